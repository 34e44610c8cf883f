package mobi.alsanex.sul.model.event;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of the event registration and OTP calls. status is "SUCCESS" or "FAILED" (compared
 * ignoring case), message is the text shown to the user, and otpStatus tells after a registration
 * whether a verification code was mailed ("SENT") or none is needed ("DECLINED").
 */
public class EventCommonResponseModel {
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("otp_status")
    @Expose
    private String otpStatus;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public String getOtpStatus() {
        return otpStatus;
    }
}
