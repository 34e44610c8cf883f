/*
 * Carries one assessment question's text, answer, complexity and scoring values, with an untyped
 * answerBody for any extra answer data. Scores and flags use Integer, so each may be null until
 * set.
 */
package mobi.alsanex.sul.module;

public class CeAssessmentQuestion {
    /**
     * Unboxing any of these Integer fields while it is null, for example int s = getJpscore(),
     * throws NullPointerException; check for null first.
     */
    private Integer srno;
    private Integer jpscore;
    private Integer is_right;
    private Integer question_complexity;
    private String Question;
    private String Answer;
    private String question_complexity_label;
    private String WANS;
    /**
     * Declared as Object, so readers must cast it to the type that was stored, and a wrong cast
     * fails with ClassCastException at runtime.
     */
    private Object answerBody;

    public String getQuestion() {
        return Question;
    }

    public void setQuestion(String question) {
        Question = question;
    }

    public String getAnswer() {
        return Answer;
    }

    public void setAnswer(String answer) {
        Answer = answer;
    }

    public String getWANS() {
        return WANS;
    }

    public void setWANS(String WANS) {
        this.WANS = WANS;
    }

    public Integer getSrno() {
        return srno;
    }

    public void setSrno(Integer srno) {
        this.srno = srno;
    }

    public Integer getJpscore() {
        return jpscore;
    }

    public void setJpscore(Integer jpscore) {
        this.jpscore = jpscore;
    }

    public Integer getIs_right() {
        return is_right;
    }

    public void setIs_right(Integer is_right) {
        this.is_right = is_right;
    }

    public Integer getQuestion_complexity() {
        return question_complexity;
    }

    public void setQuestion_complexity(Integer question_complexity) {
        this.question_complexity = question_complexity;
    }

    public String getQuestion_complexity_label() {
        return question_complexity_label;
    }

    public void setQuestion_complexity_label(String question_complexity_label) {
        this.question_complexity_label = question_complexity_label;
    }

    public Object getAnswerBody() {
        return answerBody;
    }

    public void setAnswerBody(Object answerBody) {
        this.answerBody = answerBody;
    }
}
