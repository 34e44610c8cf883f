/*
 * Holds one seminar slot as sent in a booking request. Gson reads and writes its eight fields
 * through their SerializedName keys, and the Parcelable methods copy the same fields into and out
 * of an Android Parcel so the object can travel in an Intent or Bundle. writeToParcel and the
 * Parcel constructor must visit the fields in one shared order, and CREATOR is what Android uses
 * to rebuild the object. Instances are the elements of the slots list in SlotBookRequestModel.
 */
package mobi.alsanex.sul.model.event;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RequestSeminarSlotModel implements Parcelable {
    @SerializedName("slot_id")
    @Expose
    private Integer slotId;
    /**
     * The Java name differs from the JSON key: this field is read and written under slot.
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
    /**
     * Maps the key update_date_time, while SeminarSlotModel maps its own field to
     * updated_date_time, so a value has to be copied by hand between the two classes.
     */
    @SerializedName("update_date_time")
    @Expose
    private String updateDateTime;
    @SerializedName("slot_date")
    @Expose
    private String slot_date;

    /**
     * Sets only the slot text and leaves every other field null; Gson leaves null fields out of
     * its JSON unless it is built to serialize nulls.
     */
    public RequestSeminarSlotModel(String slotBooking) {
        this.slotBooking = slotBooking;
    }

    public RequestSeminarSlotModel() {
    }

    /**
     * @return The slotId
     */
    public Integer getSlotId() {
        return slotId;
    }

    /**
     * @param slotId The slot_id
     */
    public void setSlotId(Integer slotId) {
        this.slotId = slotId;
    }

    /**
     * @return The day
     */
    public Integer getDay() {
        return day;
    }

    /**
     * @param day The day
     */
    public void setDay(Integer day) {
        this.day = day;
    }

    /**
     * @return The status
     */
    public String getStatus() {
        return status;
    }

    /**
     * @param status The status
     */
    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * @return The updateDateTime
     */
    public String getUpdateDateTime() {
        return updateDateTime;
    }

    /**
     * @param updateDateTime The update_date_time
     */
    public void setUpdateDateTime(String updateDateTime) {
        this.updateDateTime = updateDateTime;
    }

    /**
     * @return The idSeminar
     */
    public Integer getIdSeminar() {
        return idSeminar;
    }

    /**
     * @param idSeminar The id_seminar
     */
    public void setIdSeminar(Integer idSeminar) {
        this.idSeminar = idSeminar;
    }

    /**
     * @return The speakerName
     */
    public String getSpeakerName() {
        return speakerName;
    }

    /**
     * @param speakerName The speaker_name
     */
    public void setSpeakerName(String speakerName) {
        this.speakerName = speakerName;
    }

    public String getSlotBooking() {
        return slotBooking;
    }

    public void setSlotBooking(String slotBooking) {
        this.slotBooking = slotBooking;
    }

    public String getSlot_date() {
        return slot_date;
    }

    public void setSlot_date(String slot_date) {
        this.slot_date = slot_date;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Integers go through writeValue, which writes a type tag before the value, so a null
        // Integer comes back as null; writeString also accepts null.
        dest.writeValue(slotId);
        dest.writeString(slotBooking);
        dest.writeValue(day);
        dest.writeValue(idSeminar);
        dest.writeString(speakerName);
        dest.writeString(status);
        dest.writeString(updateDateTime);
        dest.writeString(slot_date);

    }

    /**
     * Reads in exactly the order writeToParcel wrote; swapping two reads, or adding a field on one
     * side only, shifts every later value. readValue returns Object, so each Integer is cast back.
     */
    protected RequestSeminarSlotModel(Parcel in) {
        slotId = (Integer) in.readValue(Integer.class.getClassLoader());
        slotBooking = in.readString();
        day = (Integer) in.readValue(Integer.class.getClassLoader());
        idSeminar = (Integer) in.readValue(Integer.class.getClassLoader());
        speakerName = in.readString();
        status = in.readString();
        updateDateTime = in.readString();
        slot_date = in.readString();

    }

    /**
     * Android finds this static field by name to rebuild instances from a Parcel; newArray lets it
     * create typed arrays of them.
     */
    public static final Parcelable.Creator<RequestSeminarSlotModel> CREATOR = new Parcelable.Creator<RequestSeminarSlotModel>() {
        @Override
        public RequestSeminarSlotModel createFromParcel(Parcel source) {
            return new RequestSeminarSlotModel(source);
        }

        @Override
        public RequestSeminarSlotModel[] newArray(int size) {
            return new RequestSeminarSlotModel[size];
        }
    };
}
