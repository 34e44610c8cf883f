/*
 * Serializable pair of strings, an answer id and its text, with a toString that shows both.
 */
package mobi.alsanex.sul.module;

import java.io.Serializable;

public class BriefAnswerModel implements Serializable {
    private String id_brief_answer;
    private String brief_answer;

    public String getId_brief_answer() {
        return id_brief_answer;
    }

    public void setId_brief_answer(String id_brief_answer) {
        this.id_brief_answer = id_brief_answer;
    }

    public String getBrief_answer() {
        return brief_answer;
    }

    public void setBrief_answer(String brief_answer) {
        this.brief_answer = brief_answer;
    }

    @Override
    public String toString() {
        // Wraps each value in single quotes, so a null field prints as the word null, for example
        // id_brief_answer='null'.
        return "BriefAnswerModel{" +
                "id_brief_answer='" + id_brief_answer + '\'' +
                ", brief_answer='" + brief_answer + '\'' +
                '}';
    }
}
