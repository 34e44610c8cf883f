/*
 * Serializable holder for one brief question: an id, the question text and its BriefAnswerModel
 * list. It has plain getters and setters, and toString prints all three fields.
 */
package mobi.alsanex.sul;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import mobi.alsanex.sul.module.BriefAnswerModel;

public class BriefQuestionModel_Test implements Serializable{

    private String id_brief_question;
    private String brief_question;
    /**
     * Starts as an empty list rather than null, so callers can add answers before any setter runs.
     */
    private List<BriefAnswerModel> briefAnswerModels = new ArrayList<>();

    public String getId_brief_question() {
        return id_brief_question;
    }

    public void setId_brief_question(String id_brief_question) {
        this.id_brief_question = id_brief_question;
    }

    public String getBrief_question() {
        return brief_question;
    }

    public void setBrief_question(String brief_question) {
        this.brief_question = brief_question;
    }

    public List<BriefAnswerModel> getBriefAnswerModels() {
        return briefAnswerModels;
    }

    /**
     * Stores the given reference as is, so the caller's list, or a null, becomes this object's
     * list.
     */
    public void setBriefAnswerModels(List<BriefAnswerModel> briefAnswerModels) {
        this.briefAnswerModels = briefAnswerModels;
    }

    @Override
    public String toString() {
        return "BriefQuestionModel_Test{" +
                "id_brief_question='" + id_brief_question + '\'' +
                ", brief_question='" + brief_question + '\'' +
                ", briefAnswerModels=" + briefAnswerModels +
                '}';
    }
}
