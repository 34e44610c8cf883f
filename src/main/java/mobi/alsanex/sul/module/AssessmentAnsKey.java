/*
 * Holds one answer-key record: an Integer id, strings for a code and the key text, an Integer
 * point value and a string in aklogo. Every field is a reference type, so any value left unset
 * reads back as null rather than zero.
 */
package mobi.alsanex.sul.module;

public class AssessmentAnsKey {
    private Integer id_ce_evalution_answer_key;
    private String key_code;
    private String answer_key;
    /**
     * Integer, so a missing point value stays null, and unboxing it into an int throws a
     * NullPointerException.
     */
    private Integer job_point;
    private String aklogo;

    public Integer getId_ce_evalution_answer_key() {
        return id_ce_evalution_answer_key;
    }

    public void setId_ce_evalution_answer_key(Integer id_ce_evalution_answer_key) {
        this.id_ce_evalution_answer_key = id_ce_evalution_answer_key;
    }

    public String getKey_code() {
        return key_code;
    }

    public void setKey_code(String key_code) {
        this.key_code = key_code;
    }

    public String getAnswer_key() {
        return answer_key;
    }

    public void setAnswer_key(String answer_key) {
        this.answer_key = answer_key;
    }

    public Integer getJob_point() {
        return job_point;
    }

    public void setJob_point(Integer job_point) {
        this.job_point = job_point;
    }

    public String getAklogo() {
        return aklogo;
    }

    public void setAklogo(String aklogo) {
        this.aklogo = aklogo;
    }
}
