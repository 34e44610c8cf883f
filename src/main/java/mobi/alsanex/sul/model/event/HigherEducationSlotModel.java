/*
 * Describes one slot of a higher-education seminar, read from JSON by Gson and passed between
 * components as a Parcelable that builds on CommonSelectModel. Parceling is layered: the parent
 * writes and reads its own state first, then this class handles its seven fields in the same order
 * on both sides. The short constructors build slots locally from a label and, optionally, a
 * speaker, and leave the ids, day and status null.
 */
package mobi.alsanex.sul.model.event;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import mobi.alsanex.sul.model.CommonSelectModel;

public class HigherEducationSlotModel extends CommonSelectModel {

    @SerializedName("slot_id")
    @Expose
    private Integer slotId;
    /**
     * The JSON key is slot while the Java field is slotBooking, and getSlotBooking and
     * setSlotBooking are its only accessors.
     */
    @SerializedName("slot")
    @Expose
    private String slotBooking;
    @SerializedName("day")
    @Expose
    private Integer day;
    @SerializedName("id_seminar")
    @Expose
    private Integer idSeminar;
    @SerializedName("speaker_name")
    @Expose
    private String speakerName;
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("update_date_time")
    @Expose
    private String updateDateTime;

    public HigherEducationSlotModel(String slotBooking) {
        this.slotBooking = slotBooking;
    }

    public HigherEducationSlotModel() {
    }

    public HigherEducationSlotModel(String slotBooking, String speakerName) {
        this.slotBooking = slotBooking;
        this.speakerName = speakerName;
    }

    public Integer getSlotId() {
        return slotId;
    }

    public void setSlotId(Integer slotId) {
        this.slotId = slotId;
    }

    public Integer getDay() {
        return day;
    }

    public void setDay(Integer day) {
        this.day = day;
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

    public Integer getIdSeminar() {
        return idSeminar;
    }

    public void setIdSeminar(Integer idSeminar) {
        this.idSeminar = idSeminar;
    }

    public String getSpeakerName() {
        return speakerName;
    }

    public void setSpeakerName(String speakerName) {
        this.speakerName = speakerName;
    }

    public String getSlotBooking() {
        return slotBooking;
    }

    public void setSlotBooking(String slotBooking) {
        this.slotBooking = slotBooking;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The parent's state must be written first, because the Parcel constructor calls super(in)
        // before it reads anything here; swapping the order would misalign every field.
        super.writeToParcel(dest, flags);
        dest.writeValue(this.slotId);
        dest.writeString(this.slotBooking);
        dest.writeValue(this.day);
        dest.writeValue(this.idSeminar);
        dest.writeString(this.speakerName);
        dest.writeString(this.status);
        dest.writeString(this.updateDateTime);
    }

    /**
     * Mirrors writeToParcel: the parent's fields first, then slotId, slotBooking, day, idSeminar,
     * speakerName, status and updateDateTime.
     */
    protected HigherEducationSlotModel(Parcel in) {
        super(in);
        this.slotId = (Integer) in.readValue(Integer.class.getClassLoader());
        this.slotBooking = in.readString();
        this.day = (Integer) in.readValue(Integer.class.getClassLoader());
        this.idSeminar = (Integer) in.readValue(Integer.class.getClassLoader());
        this.speakerName = in.readString();
        this.status = in.readString();
        this.updateDateTime = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Declared here so that createFromParcel runs this class's constructor, which reads both the
     * parent's fields and the slot fields.
     */
    public static final Parcelable.Creator<HigherEducationSlotModel> CREATOR = new Parcelable.Creator<HigherEducationSlotModel>() {
        @Override
        public HigherEducationSlotModel createFromParcel(Parcel source) {
            return new HigherEducationSlotModel(source);
        }

        @Override
        public HigherEducationSlotModel[] newArray(int size) {
            return new HigherEducationSlotModel[size];
        }
    };
}
