/*
 * Holds two strings that Gson reads from the JSON keys STATUS and RESUMELINK; it has the same
 * shape as ProfileResponse with a different second key, and a missing key leaves its field null.
 */
package mobi.alsanex.sul.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UserResumeCreatedModel {
    @SerializedName("STATUS")
    @Expose
    private String sTATUS;
    @SerializedName("RESUMELINK")
    @Expose
    private String rESUMELINK;

    /**
     * 
     * @return
     *     The sTATUS
     */
    public String getSTATUS() {
        // Returns the STATUS text unchanged; nothing here checks or interprets its value.
        return sTATUS;
    }

    /**
     * 
     * @param sTATUS
     *     The STATUS
     */
    public void setSTATUS(String sTATUS) {
        this.sTATUS = sTATUS;
    }

    /**
     * 
     * @return
     *     The rESUMELINK
     */
    public String getRESUMELINK() {
        // Returns the RESUMELINK text as received, or null when the key was absent.
        return rESUMELINK;
    }

    /**
     * 
     * @param rESUMELINK
     *     The RESUMELINK
     */
    public void setRESUMELINK(String rESUMELINK) {
        this.rESUMELINK = rESUMELINK;
    }
}
