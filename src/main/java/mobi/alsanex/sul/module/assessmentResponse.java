/*
 * Holds a status and a message together with body, question and result payloads as untyped
 * Objects, plus a numeric result status and score.
 */
package mobi.alsanex.sul.module;

public class assessmentResponse {
    private String status;
    private String message;
    /**
     * CEBody, QTNLIST and RESULT carry no declared shape, so reading them means checking
     * instanceof and casting.
     */
    private Object CEBody;
    private Object QTNLIST;
    private Object RESULT;
    /**
     * These are boxed and may be null: unboxing RESULTSTATUS to int or RESULTSCORE to double
     * without a null check throws NullPointerException.
     */
    private Integer RESULTSTATUS;
    private Double RESULTSCORE;

    public Object getCEBody() {
        return CEBody;
    }

    public void setCEBody(Object CEBody) {
        this.CEBody = CEBody;
    }

    public Object getQTNLIST() {
        return QTNLIST;
    }

    public void setQTNLIST(Object QTNLIST) {
        this.QTNLIST = QTNLIST;
    }

    public Object getRESULT() {
        return RESULT;
    }

    public void setRESULT(Object RESULT) {
        this.RESULT = RESULT;
    }

    public Integer getRESULTSTATUS() {
        return RESULTSTATUS;
    }

    public void setRESULTSTATUS(Integer RESULTSTATUS) {
        this.RESULTSTATUS = RESULTSTATUS;
    }

    public Double getRESULTSCORE() {
        return RESULTSCORE;
    }

    public void setRESULTSCORE(Double RESULTSCORE) {
        this.RESULTSCORE = RESULTSCORE;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
