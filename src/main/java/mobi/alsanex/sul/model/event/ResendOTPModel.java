package mobi.alsanex.sul.model.event;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Request body for resending an OTP. It is a plain Gson model, not Parcelable, so it cannot go
 * into an Intent or Bundle as it is.
 */
public class ResendOTPModel {
    /**
     * Keys are case-sensitive. "Email" and "UID" start with capitals, while the other keys are
     * snake_case.
     */
    @SerializedName("Email")
    @Expose
    private String email;
    @SerializedName("id_event")
    @Expose
    private Integer idEvent;
    @SerializedName("UID")
    @Expose
    private Integer uID;
    @SerializedName("user_name")
    @Expose
    private String userName;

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
     * The userName
     */
    public String getUserName() {
        return userName;
    }

    /**
     *
     * @param userName
     * The user_name
     */
    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     *
     * @return
     * The email
     */
    public String getEmail() {
        return email;
    }

    /**
     *
     * @param email
     * The Email
     */
    public void setEmail(String email) {
        this.email = email;
    }
}
