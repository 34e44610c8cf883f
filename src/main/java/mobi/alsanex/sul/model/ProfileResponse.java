/*
 * Holds two strings that Gson reads from the JSON keys STATUS and DPLink; the accessors pass them
 * through unchanged, and a missing key leaves its field null.
 */
package mobi.alsanex.sul.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ProfileResponse {
    @SerializedName("STATUS")
    @Expose
    private String sTATUS;
    @SerializedName("DPLink")
    @Expose
    private String dPLink;

    public String getSTATUS() {
        return sTATUS;
    }

    public void setSTATUS(String sTATUS) {
        this.sTATUS = sTATUS;
    }

    public String getDPLink() {
        return dPLink;
    }

    public void setDPLink(String dPLink) {
        this.dPLink = dPLink;
    }
}
