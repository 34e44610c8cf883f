/*
 * Serializable record for one question within a brief: question text, answer, a WANS string, a
 * serial number, an is_right flag, and a complexity value with its label. Every field is a String,
 * including the flag and the serial number, so callers parse or compare them as text. toString
 * lists all seven fields.
 */
package mobi.alsanex.sul.module;

import java.io.Serializable;

public class BriefDetailsModel implements Serializable {


    // Brief_details_model
    private String Question;

    private String Answer;

    private String WANS;

    private String srno;
    /**
     * Held as text rather than boolean, so a comparison must match whatever string the data
     * carries.
     */
    private String is_right;
    /**
     * The complexity value and its display label are stored separately and are not linked here, so
     * setting one leaves the other untouched.
     */
    private String question_complexity;
    private String question_complexity_label;


    public String getQuestion() {
        return Question;
    }

    public void setQuestion(String Question) {
        this.Question = Question;
    }

    public String getAnswer() {
        return Answer;
    }

    public void setAnswer(String Answer) {
        this.Answer = Answer;
    }

    public String getWANS() {
        return WANS;
    }

    public void setWANS(String WANS) {
        this.WANS = WANS;
    }

    public String getSrno() {
        return srno;
    }

    public void setSrno(String srno) {
        this.srno = srno;
    }

    public String getIs_right() {
        return is_right;
    }

    public void setIs_right(String is_right) {
        this.is_right = is_right;
    }

    public String getQuestion_complexity() {
        return question_complexity;
    }

    public void setQuestion_complexity(String question_complexity) {
        this.question_complexity = question_complexity;
    }

    public String getQuestion_complexity_label() {
        return question_complexity_label;
    }

    public void setQuestion_complexity_label(String question_complexity_label) {
        this.question_complexity_label = question_complexity_label;
    }

    @Override
    public String toString() {
        // A null field prints as null inside the quotes, for example WANS='null'.
        return "BriefDetailsModel{" +
                "Question='" + Question + '\'' +
                ", Answer='" + Answer + '\'' +
                ", WANS='" + WANS + '\'' +
                ", srno='" + srno + '\'' +
                ", is_right='" + is_right + '\'' +
                ", question_complexity='" + question_complexity + '\'' +
                ", question_complexity_label='" + question_complexity_label + '\'' +
                '}';
    }
}
