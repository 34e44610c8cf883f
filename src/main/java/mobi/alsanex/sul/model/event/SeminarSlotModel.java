/*
 * Describes one seminar slot as it comes back in JSON: start and end times both as hour and minute
 * integers and as strings, the day, serial number, speaker, description, count restriction,
 * seminar id, status and slot date. It inherits the isBooked and isOutLimit flags from
 * SlotStatusModel and, through that class, whatever CommonSelectModel holds. Parcelling is
 * layered. writeToParcel lets the parent chain write its fields first and then appends eighteen of
 * its own. The Parcel constructor calls super(in) first, so the parent consumes its part before
 * these fields are read in the same order.
 */
package mobi.alsanex.sul.model.event;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SeminarSlotModel extends SlotStatusModel {
    @SerializedName("id_slot")
    @Expose
    private Integer idSlot;
    /**
     * Times exist both as hour and minute Integers and as the strings session_start, session_end,
     * slot_start_time and slot_end_time. Nothing here derives one form from another, so each is
     * only as complete as the JSON that filled it.
     */
    @SerializedName("slot_start_time_hour")
    @Expose
    private Integer slotStartTimeHour;
    @SerializedName("slot_start_time_minute")
    @Expose
    private Integer slotStartTimeMinute;
    @SerializedName("session_start")
    @Expose
    private String sessionStart;
    @SerializedName("slot_end_time_hour")
    @Expose
    private Integer slotEndTimeHour;
    @SerializedName("slot_end_time_minute")
    @Expose
    private Integer slotEndTimeMinute;
    @SerializedName("session_end")
    @Expose
    private String sessionEnd;
    @SerializedName("day")
    @Expose
    private Integer day;
    @SerializedName("serial_no")
    @Expose
    private Integer serialNo;
    @SerializedName("speaker_name")
    @Expose
    private String speakerName;
    @SerializedName("description")
    @Expose
    private String description;
    /**
     * Boxed Integer, so a key missing from the JSON leaves null rather than 0; a caller that
     * unboxes it needs a null check first.
     */
    @SerializedName("count_restriction")
    @Expose
    private Integer countRestriction;
    @SerializedName("id_seminar")
    @Expose
    private Integer idSeminar;
    /**
     * status and updatedDateTime belong to this class; the booking flags come separately from the
     * isBooked and isOutLimit fields of SlotStatusModel.
     */
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("updated_date_time")
    @Expose
    private String updatedDateTime;
    @SerializedName("slot_start_time")
    @Expose
    private String slotStartTime;
    @SerializedName("slot_end_time")
    @Expose
    private String slotEndTime;
    @SerializedName("slot_date")
    @Expose
    private String slot_date;

    public Integer getIdSlot() {
        return idSlot;
    }

    public void setIdSlot(Integer idSlot) {
        this.idSlot = idSlot;
    }

    public Integer getSlotStartTimeHour() {
        return slotStartTimeHour;
    }

    public void setSlotStartTimeHour(Integer slotStartTimeHour) {
        this.slotStartTimeHour = slotStartTimeHour;
    }

    public Integer getSlotStartTimeMinute() {
        return slotStartTimeMinute;
    }

    public void setSlotStartTimeMinute(Integer slotStartTimeMinute) {
        this.slotStartTimeMinute = slotStartTimeMinute;
    }

    public String getSessionStart() {
        return sessionStart;
    }

    public void setSessionStart(String sessionStart) {
        this.sessionStart = sessionStart;
    }

    public Integer getSlotEndTimeHour() {
        return slotEndTimeHour;
    }

    public void setSlotEndTimeHour(Integer slotEndTimeHour) {
        this.slotEndTimeHour = slotEndTimeHour;
    }

    public Integer getSlotEndTimeMinute() {
        return slotEndTimeMinute;
    }

    public void setSlotEndTimeMinute(Integer slotEndTimeMinute) {
        this.slotEndTimeMinute = slotEndTimeMinute;
    }

    public String getSessionEnd() {
        return sessionEnd;
    }

    public void setSessionEnd(String sessionEnd) {
        this.sessionEnd = sessionEnd;
    }

    public Integer getDay() {
        return day;
    }

    public void setDay(Integer day) {
        this.day = day;
    }

    public Integer getSerialNo() {
        return serialNo;
    }

    public void setSerialNo(Integer serialNo) {
        this.serialNo = serialNo;
    }

    public String getSpeakerName() {
        return speakerName;
    }

    public void setSpeakerName(String speakerName) {
        this.speakerName = speakerName;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Integer getCountRestriction() {
        return countRestriction;
    }

    public void setCountRestriction(Integer countRestriction) {
        this.countRestriction = countRestriction;
    }

    public Integer getIdSeminar() {
        return idSeminar;
    }

    public void setIdSeminar(Integer idSeminar) {
        this.idSeminar = idSeminar;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getUpdatedDateTime() {
        return updatedDateTime;
    }

    public void setUpdatedDateTime(String updatedDateTime) {
        this.updatedDateTime = updatedDateTime;
    }

    public String getSlotStartTime() {
        return slotStartTime;
    }

    public void setSlotStartTime(String slotStartTime) {
        this.slotStartTime = slotStartTime;
    }

    public String getSlotEndTime() {
        return slotEndTime;
    }

    public void setSlotEndTime(String slotEndTime) {
        this.slotEndTime = slotEndTime;
    }

    public String getSlot_date() {
        return slot_date;
    }

    public void setSlot_date(String slot_date) {
        this.slot_date = slot_date;
    }

    /**
     * Gson creates instances through this no-argument constructor and then sets fields directly by
     * reflection, so the setters are not called while parsing.
     */
    public SeminarSlotModel() {
    }

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must stay first: the Parcel constructor calls super(in) before it reads any field of
        // this class, so the parent's values have to lead in the parcel.
        super.writeToParcel(dest, flags);
        // writeValue tags each Integer with its type, so a null hour, minute, day or id survives
        // the round trip instead of failing on unboxing.
        dest.writeValue(this.idSlot);
        dest.writeValue(this.slotStartTimeHour);
        dest.writeValue(this.slotStartTimeMinute);
        dest.writeString(this.sessionStart);
        dest.writeValue(this.slotEndTimeHour);
        dest.writeValue(this.slotEndTimeMinute);
        dest.writeString(this.sessionEnd);
        dest.writeValue(this.day);
        dest.writeValue(this.serialNo);
        dest.writeString(this.speakerName);
        dest.writeString(this.description);
        dest.writeValue(this.countRestriction);
        dest.writeValue(this.idSeminar);
        dest.writeString(this.status);
        dest.writeString(this.updatedDateTime);
        dest.writeString(this.slotStartTime);
        dest.writeString(this.slotEndTime);
        dest.writeString(this.slot_date);
    }

    protected SeminarSlotModel(Parcel in) {
        super(in);
        // Reads mirror writeToParcel line for line. A new field must be added at the same position
        // in both methods, or every later read picks up the wrong value.
        this.idSlot = (Integer) in.readValue(Integer.class.getClassLoader());
        this.slotStartTimeHour = (Integer) in.readValue(Integer.class.getClassLoader());
        this.slotStartTimeMinute = (Integer) in.readValue(Integer.class.getClassLoader());
        this.sessionStart = in.readString();
        this.slotEndTimeHour = (Integer) in.readValue(Integer.class.getClassLoader());
        this.slotEndTimeMinute = (Integer) in.readValue(Integer.class.getClassLoader());
        this.sessionEnd = in.readString();
        this.day = (Integer) in.readValue(Integer.class.getClassLoader());
        this.serialNo = (Integer) in.readValue(Integer.class.getClassLoader());
        this.speakerName = in.readString();
        this.description = in.readString();
        this.countRestriction = (Integer) in.readValue(Integer.class.getClassLoader());
        this.idSeminar = (Integer) in.readValue(Integer.class.getClassLoader());
        this.status = in.readString();
        this.updatedDateTime = in.readString();
        this.slotStartTime = in.readString();
        this.slotEndTime = in.readString();
        this.slot_date = in.readString();
    }

    /**
     * Declaring CREATOR again hides the one in SlotStatusModel, so unparcelling yields a
     * SeminarSlotModel with all its own fields rather than only the parent type.
     */
    public static final Parcelable.Creator<SeminarSlotModel> CREATOR = new Parcelable.Creator<SeminarSlotModel>() {
        @Override
        public SeminarSlotModel createFromParcel(Parcel source) {
            return new SeminarSlotModel(source);
        }

        @Override
        public SeminarSlotModel[] newArray(int size) {
            return new SeminarSlotModel[size];
        }
    };
}
