/*
 * Gson target that copies the "STATUS" and "RESUMELINK" JSON strings into two fields. Each field
 * stays null when its key is absent from the response.
 */
package mobi.alsanex.sul.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class VideoUploadSuccessModel {

    @SerializedName("STATUS")
    @Expose
    private String sTATUS;
    @SerializedName("RESUMELINK")
    @Expose
    private String rESUMELINK;

    public String getSTATUS() {
        return sTATUS;
    }

    public void setSTATUS(String sTATUS) {
        this.sTATUS = sTATUS;
    }

    public String getRESUMELINK() {
        return rESUMELINK;
    }

    public void setRESUMELINK(String rESUMELINK) {
        this.rESUMELINK = rESUMELINK;
    }
}
