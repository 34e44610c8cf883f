/*
 * Top-level wrapper pairing a status string with a list of careerDetail entries; both start null
 * and are stored by reference.
 */
package mobi.alsanex.sul.module;

import java.util.ArrayList;

public class careerResponse {
    private String STATUS;
    private ArrayList<careerDetail> DETAIL;

    public String getSTATUS() {
        return STATUS;
    }

    public void setSTATUS(String STATUS) {
        this.STATUS = STATUS;
    }

    public ArrayList<careerDetail> getDETAIL() {
        return DETAIL;
    }

    public void setDETAIL(ArrayList<careerDetail> DETAIL) {
        this.DETAIL = DETAIL;
    }
}
