package mobi.alsanex.sul.module;

/**
 * One answer picked in a brief quiz: the question id, the chosen answer id and, in dummy, the
 * position of the chosen row.
 */
public class Submit_Model {
    private String id_question;
    private String id_answer;
    private String dummy;

    public String getId_question() {
        return id_question;
    }

    public void setId_question(String id_question) {
        this.id_question = id_question;
    }

    public String getId_answer() {
        return id_answer;
    }

    public void setId_answer(String id_answer) {
        this.id_answer = id_answer;
    }

    public String getDummy() {
        return dummy;
    }

    public void setDummy(String dummy) {
        this.dummy = dummy;
    }
}
