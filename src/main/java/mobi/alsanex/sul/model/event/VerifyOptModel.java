package mobi.alsanex.sul.model.event;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Request body for OTP verification. It is a plain Gson model, not Parcelable.
 */
public class VerifyOptModel {
    @SerializedName("UID")
    @Expose
    private Integer uID;
    @SerializedName("id_event")
    @Expose
    private Integer idEvent;
    /**
     * Held as a String, so a code with leading zeros keeps them. The key "OTP" is all uppercase.
     */
    @SerializedName("OTP")
    @Expose
    private String oTP;

    /**
     *
     * @return
     * The UID
     */
    public Integer getUID() {
        return uID;
    }

    /**
     *
     * @param uID
     * The UID
     */
    public void setUID(Integer uID) {
        this.uID = uID;
    }

    /**
     *
     * @return
     * The idEvent
     */
    public Integer getIdEvent() {
        return idEvent;
    }

    /**
     *
     * @param idEvent
     * The id_event
     */
    public void setIdEvent(Integer idEvent) {
        this.idEvent = idEvent;
    }

    /**
     *
     * @return
     * The oTP
     */
    public String getOTP() {
        return oTP;
    }

    /**
     *
     * @param oTP
     * The OTP
     */
    public void setOTP(String oTP) {
        this.oTP = oTP;
    }
}
