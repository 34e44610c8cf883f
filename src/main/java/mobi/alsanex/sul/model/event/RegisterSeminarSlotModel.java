/*
 * Holds one registration of a user against a seminar slot, as Gson maps it from JSON keys and as
 * it travels between Android components in a Parcel. Its ten fields are written by writeToParcel
 * and read back by the Parcel constructor in the same fixed order, with boxed Integers sent
 * through writeValue and readValue so that nulls are kept. CREATOR lets Android rebuild instances
 * from a Parcel, and the no-argument constructor gives Gson an empty object to fill.
 */
package mobi.alsanex.sul.model.event;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RegisterSeminarSlotModel implements Parcelable {

    @SerializedName("id_register")
    @Expose
    private Integer idRegister;
    @SerializedName("id_seminar")
    @Expose
    private Integer idSeminar;
    @SerializedName("id_user")
    @Expose
    private Integer idUser;
    /**
     * Boxed, so a registration whose JSON has no rating keeps null here rather than 0.
     */
    @SerializedName("ratings")
    @Expose
    private Integer ratings;
    @SerializedName("feedback")
    @Expose
    private String feedback;
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("update_date_time")
    @Expose
    private String updateDateTime;
    @SerializedName("slot")
    @Expose
    private String slot;
    @SerializedName("slot_id")
    @Expose
    private Integer slotId;
    /**
     * The field name matches the JSON key slot_date, and its accessors are getSlot_date and
     * setSlot_date, unlike the camelCase names of the other fields.
     */
    @SerializedName("slot_date")
    @Expose
    private String slot_date;

    public Integer getIdRegister() {
        return idRegister;
    }

    public void setIdRegister(Integer idRegister) {
        this.idRegister = idRegister;
    }

    public Integer getIdSeminar() {
        return idSeminar;
    }

    public void setIdSeminar(Integer idSeminar) {
        this.idSeminar = idSeminar;
    }

    public Integer getIdUser() {
        return idUser;
    }

    public void setIdUser(Integer idUser) {
        this.idUser = idUser;
    }

    public Integer getRatings() {
        return ratings;
    }

    public void setRatings(Integer ratings) {
        this.ratings = ratings;
    }

    public String getFeedback() {
        return feedback;
    }

    public void setFeedback(String feedback) {
        this.feedback = feedback;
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

    public String getSlot() {
        return slot;
    }

    public void setSlot(String slot) {
        this.slot = slot;
    }

    public Integer getSlotId() {
        return slotId;
    }

    public void setSlotId(Integer slotId) {
        this.slotId = slotId;
    }

    public String getSlot_date() {
        return slot_date;
    }

    public void setSlot_date(String slot_date) {
        this.slot_date = slot_date;
    }

    public RegisterSeminarSlotModel() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Integer fields use writeValue, which tags each value with its type and so can carry
        // null; the matching readValue calls must appear at the same positions in the constructor.
        dest.writeValue(this.idRegister);
        dest.writeValue(this.idSeminar);
        dest.writeValue(this.idUser);
        dest.writeValue(this.ratings);
        dest.writeString(this.feedback);
        dest.writeString(this.status);
        dest.writeString(this.updateDateTime);
        dest.writeString(this.slot);
        dest.writeValue(this.slotId);
        dest.writeString(this.slot_date);
    }

    /**
     * A Parcel carries no field names, so this constructor must read in writeToParcel's order;
     * reading slotId before slot, for example, would misread both values and shift slot_date as
     * well.
     */
    protected RegisterSeminarSlotModel(Parcel in) {
        this.idRegister = (Integer) in.readValue(Integer.class.getClassLoader());
        this.idSeminar = (Integer) in.readValue(Integer.class.getClassLoader());
        this.idUser = (Integer) in.readValue(Integer.class.getClassLoader());
        this.ratings = (Integer) in.readValue(Integer.class.getClassLoader());
        this.feedback = in.readString();
        this.status = in.readString();
        this.updateDateTime = in.readString();
        this.slot = in.readString();
        this.slotId = (Integer) in.readValue(Integer.class.getClassLoader());
        this.slot_date = in.readString();
    }

    /**
     * Android looks up this public static field by name when it unparcels a
     * RegisterSeminarSlotModel, and newArray returns an array of nulls for Parcel to fill.
     */
    public static final Parcelable.Creator<RegisterSeminarSlotModel> CREATOR = new Parcelable.Creator<RegisterSeminarSlotModel>() {
        @Override
        public RegisterSeminarSlotModel createFromParcel(Parcel source) {
            return new RegisterSeminarSlotModel(source);
        }

        @Override
        public RegisterSeminarSlotModel[] newArray(int size) {
            return new RegisterSeminarSlotModel[size];
        }
    };
}
