/*
 * Holds one event-type mapping entry read from JSON through Gson, binding each field to its
 * annotated key, and lets it travel between Android components as a Parcel. writeToParcel and the
 * Parcel constructor handle the six fields in the same fixed order, with the three Integer ids
 * first and the three strings after them.
 */
package mobi.alsanex.sul.model.event;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class EventType implements Parcelable {

    /**
     * Ids are boxed Integers so an absent JSON key stays null, and writeValue/readValue carry that
     * null through the Parcel.
     */
    @SerializedName("id_type_mapping")
    @Expose
    private Integer idTypeMapping;
    @SerializedName("id_event_type")
    @Expose
    private Integer idEventType;
    @SerializedName("id_event")
    @Expose
    private Integer idEvent;
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("updated_date_time")
    @Expose
    private String updatedDateTime;
    @SerializedName("event_type")
    @Expose
    private String eventType;


    public Integer getIdTypeMapping() {
        return idTypeMapping;
    }

    public void setIdTypeMapping(Integer idTypeMapping) {
        this.idTypeMapping = idTypeMapping;
    }

    public Integer getIdEventType() {
        return idEventType;
    }

    public void setIdEventType(Integer idEventType) {
        this.idEventType = idEventType;
    }

    public Integer getIdEvent() {
        return idEvent;
    }

    public void setIdEvent(Integer idEvent) {
        this.idEvent = idEvent;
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

    public String getEventType() {
        return eventType;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    @Override
    public int describeContents() {
        return 0;
    }


    /**
     * The order must match the Parcel constructor field for field, because the Parcel holds values
     * without names; swapping two Integer writes would silently exchange ids on the reading side.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(idTypeMapping);
        dest.writeValue(idEventType);
        dest.writeValue(idEvent);
        dest.writeString(status);
        dest.writeString(updatedDateTime);
        dest.writeString(eventType);
    }

    public EventType() {
    }

    /**
     * Mirrors writeToParcel; each readValue yields null wherever a null was written.
     */
    protected EventType(Parcel in) {
        this.idTypeMapping = (Integer) in.readValue(Integer.class.getClassLoader());
        this.idEventType = (Integer) in.readValue(Integer.class.getClassLoader());
        this.idEvent = (Integer) in.readValue(Integer.class.getClassLoader());
        this.status = in.readString();
        this.updatedDateTime = in.readString();
        this.eventType = in.readString();
    }

    /**
     * Required by the Android Parcelable contract under this exact name; newArray returns an array
     * whose slots are all null.
     */
    public static final Parcelable.Creator<EventType> CREATOR = new Parcelable.Creator<EventType>() {
        @Override
        public EventType createFromParcel(Parcel source) {
            return new EventType(source);
        }

        @Override
        public EventType[] newArray(int size) {
            return new EventType[size];
        }
    };
}
