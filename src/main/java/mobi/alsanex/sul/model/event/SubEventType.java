/*
 * Links an event to one sub-event type. Gson fills the mapping id, the sub-event type id, the
 * event id, the status, the update time and the sub_event_type text from JSON. The Parcelable
 * methods let the object be passed between Android components. writeToParcel writes three Integer
 * fields and three String fields, and the Parcel constructor reads them back in one fixed order.
 * CREATOR relies on that constructor when Android rebuilds instances.
 */
package mobi.alsanex.sul.model.event;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class  SubEventType implements Parcelable {
    /**
     * Every id is a boxed Integer, so a key missing from the JSON leaves null instead of 0.
     */
    @SerializedName("id_type_mapping")
    @Expose
    private Integer idTypeMapping;
    @SerializedName("id_sub_event_type")
    @Expose
    private Integer idSubEventType;
    @SerializedName("id_event")
    @Expose
    private Integer idEvent;
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("updated_date_time")
    @Expose
    private String updatedDateTime;
    @SerializedName("sub_event_type")
    @Expose
    private String subEventType;

    /**
     *
     * @return
     * The idTypeMapping
     */
    public Integer getIdTypeMapping() {
        return idTypeMapping;
    }

    /**
     *
     * @param idTypeMapping
     * The id_type_mapping
     */
    public void setIdTypeMapping(Integer idTypeMapping) {
        this.idTypeMapping = idTypeMapping;
    }

    /**
     *
     * @return
     * The idSubEventType
     */
    public Integer getIdSubEventType() {
        return idSubEventType;
    }

    /**
     *
     * @param idSubEventType
     * The id_sub_event_type
     */
    public void setIdSubEventType(Integer idSubEventType) {
        this.idSubEventType = idSubEventType;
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
     * The status
     */
    public String getStatus() {
        return status;
    }

    /**
     *
     * @param status
     * The status
     */
    public void setStatus(String status) {
        this.status = status;
    }

    /**
     *
     * @return
     * The updatedDateTime
     */
    public String getUpdatedDateTime() {
        return updatedDateTime;
    }

    /**
     *
     * @param updatedDateTime
     * The updated_date_time
     */
    public void setUpdatedDateTime(String updatedDateTime) {
        this.updatedDateTime = updatedDateTime;
    }

    /**
     *
     * @return
     * The subEventType
     */
    public String getSubEventType() {
        return subEventType;
    }

    /**
     *
     * @param subEventType
     * The sub_event_type
     */
    public void setSubEventType(String subEventType) {
        this.subEventType = subEventType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue tags each Integer with its type, which lets a null id survive the round trip;
        // writeString accepts null in the same way.
        dest.writeValue(this.idTypeMapping);
        dest.writeValue(this.idSubEventType);
        dest.writeValue(this.idEvent);
        dest.writeString(this.status);
        dest.writeString(this.updatedDateTime);
        dest.writeString(this.subEventType);
    }

    /**
     * No-argument constructor used by Gson. The Parcel constructor below is protected, so code
     * outside the package and subclasses gets instances from here or from CREATOR.
     */
    public SubEventType() {
    }

    /**
     * The order must match writeToParcel field for field: mapping id, sub-event type id and event
     * id, then the three strings.
     */
    protected SubEventType(Parcel in) {
        this.idTypeMapping = (Integer) in.readValue(Integer.class.getClassLoader());
        this.idSubEventType = (Integer) in.readValue(Integer.class.getClassLoader());
        this.idEvent = (Integer) in.readValue(Integer.class.getClassLoader());
        this.status = in.readString();
        this.updatedDateTime = in.readString();
        this.subEventType = in.readString();
    }

    /**
     * Android looks up this static field to rebuild instances from a Parcel; newArray supplies
     * typed arrays.
     */
    public static final Parcelable.Creator<SubEventType> CREATOR = new Parcelable.Creator<SubEventType>() {
        @Override
        public SubEventType createFromParcel(Parcel source) {
            return new SubEventType(source);
        }

        @Override
        public SubEventType[] newArray(int size) {
            return new SubEventType[size];
        }
    };
}
