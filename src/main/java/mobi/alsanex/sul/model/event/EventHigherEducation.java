/*
 * Describes one higher-education event, decoded by Gson from its JSON keys and passed between
 * Android components as a Parcelable. Gson fills it through the no-argument constructor, including
 * the list of HigherEducationSlotModel entries, which must implement Parcelable for writeTypedList
 * and CREATOR to work. writeToParcel and the protected Parcel constructor move all thirteen fields
 * in one shared order, and that order differs from the declaration order. CREATOR leads the
 * framework back into that constructor. Missing JSON keys leave fields null, and each parcel call
 * used here keeps null as null.
 */
package mobi.alsanex.sul.model.event;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class EventHigherEducation implements Parcelable {
    @SerializedName("id_higher_education")
    @Expose
    private Integer idHigherEducation;

    @SerializedName("message_to_display")
    @Expose
    private String messageToDisplay;
    @SerializedName("redirect_url")
    @Expose
    private String redirectUrl;
    @SerializedName("event_name")
    @Expose
    private String eventName;
    /**
     * Start and end times are kept as raw strings. This class does no parsing and no ordering
     * check, so an end time earlier than the start time passes through unchanged.
     */
    @SerializedName("higher_education_start_time")
    @Expose
    private String higherEducationStartTime;
    @SerializedName("higher_education_end_time")
    @Expose
    private String higherEducationEndTime;
    /**
     * Nullable Integer: a missing "time_interval" key leaves null, and unboxing that null to int
     * throws NullPointerException.
     */
    @SerializedName("time_interval")
    @Expose
    private Integer timeInterval;
    @SerializedName("location")
    @Expose
    private String location;
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("update_date_time")
    @Expose
    private String updateDateTime;
    /**
     * An Integer flag rather than a boolean. Nothing here ties it to slotRegistered, so a value in
     * one field tells nothing about the other.
     */
    @SerializedName("is_registered")
    @Expose
    private Integer isRegistered;
    @SerializedName("slot_registered")
    @Expose
    private String slotRegistered;
    /**
     * Null, not empty, when the JSON has no "slots" key, so code that loops over it needs a null
     * check first.
     */
    @SerializedName("slots")
    @Expose
    private List<HigherEducationSlotModel> slots = null;

    public EventHigherEducation() {
    }


    public Integer getIdHigherEducation() {
        return idHigherEducation;
    }

    public void setIdHigherEducation(Integer idHigherEducation) {
        this.idHigherEducation = idHigherEducation;
    }

    public String getMessageToDisplay() {
        return messageToDisplay;
    }

    public void setMessageToDisplay(String messageToDisplay) {
        this.messageToDisplay = messageToDisplay;
    }

    public String getRedirectUrl() {
        return redirectUrl;
    }

    public void setRedirectUrl(String redirectUrl) {
        this.redirectUrl = redirectUrl;
    }

    public String getEventName() {
        return eventName;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public String getHigherEducationStartTime() {
        return higherEducationStartTime;
    }

    public void setHigherEducationStartTime(String higherEducationStartTime) {
        this.higherEducationStartTime = higherEducationStartTime;
    }

    public String getHigherEducationEndTime() {
        return higherEducationEndTime;
    }

    public void setHigherEducationEndTime(String higherEducationEndTime) {
        this.higherEducationEndTime = higherEducationEndTime;
    }

    public Integer getTimeInterval() {
        return timeInterval;
    }

    public void setTimeInterval(Integer timeInterval) {
        this.timeInterval = timeInterval;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getUpdateDateTime() {
        return updateDateTime;
    }

    public void setUpdateDateTime(String updateDateTime) {
        this.updateDateTime = updateDateTime;
    }


    /**
     * Hands back the internal list itself, so a caller's edits change this object's slots
     * directly.
     */
    public List<HigherEducationSlotModel> getSlots() {
        return slots;
    }

    public void setSlots(List<HigherEducationSlotModel> slots) {
        this.slots = slots;
    }

    public Integer getIsRegistered() {
        return isRegistered;
    }

    public void setIsRegistered(Integer isRegistered) {
        this.isRegistered = isRegistered;
    }

    public String getSlotRegistered() {
        return slotRegistered;
    }

    public void setSlotRegistered(String slotRegistered) {
        this.slotRegistered = slotRegistered;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes slots, then isRegistered, then slotRegistered, although the fields are declared as
     * isRegistered, slotRegistered, slots. Parcel keeps no names, so all that matters is agreement
     * with the read order in the Parcel constructor. Moving one write without its matching read
     * shifts every value after it.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(this.idHigherEducation);
        dest.writeString(this.messageToDisplay);
        dest.writeString(this.redirectUrl);
        dest.writeString(this.eventName);
        dest.writeString(this.higherEducationStartTime);
        dest.writeString(this.higherEducationEndTime);
        dest.writeValue(this.timeInterval);
        dest.writeString(this.location);
        dest.writeString(this.status);
        dest.writeString(this.updateDateTime);
        dest.writeTypedList(this.slots);
        dest.writeValue(this.isRegistered);
        dest.writeString(this.slotRegistered);
    }

    /**
     * Reads back in writeToParcel's order. The casts are needed because readValue returns Object,
     * and slots is rebuilt as a new ArrayList through HigherEducationSlotModel.CREATOR.
     */
    protected EventHigherEducation(Parcel in) {
        this.idHigherEducation = (Integer) in.readValue(Integer.class.getClassLoader());
        this.messageToDisplay = in.readString();
        this.redirectUrl = in.readString();
        this.eventName = in.readString();
        this.higherEducationStartTime = in.readString();
        this.higherEducationEndTime = in.readString();
        this.timeInterval = (Integer) in.readValue(Integer.class.getClassLoader());
        this.location = in.readString();
        this.status = in.readString();
        this.updateDateTime = in.readString();
        this.slots = in.createTypedArrayList(HigherEducationSlotModel.CREATOR);
        this.isRegistered = (Integer) in.readValue(Integer.class.getClassLoader());
        this.slotRegistered = in.readString();
    }

    /**
     * Must stay public, static and named CREATOR, because the framework finds it by that name when
     * it recreates this object from a Parcel.
     */
    public static final Creator<EventHigherEducation> CREATOR = new Creator<EventHigherEducation>() {
        @Override
        public EventHigherEducation createFromParcel(Parcel source) {
            return new EventHigherEducation(source);
        }

        @Override
        public EventHigherEducation[] newArray(int size) {
            return new EventHigherEducation[size];
        }
    };
}
