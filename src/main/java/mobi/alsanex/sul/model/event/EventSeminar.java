/*
 * Holds one seminar record received as JSON through Gson, with each field bound to the JSON key
 * named in its @SerializedName annotation, and lets that record pass between Android components as
 * a Parcel. writeToParcel flattens the fields in one fixed sequence, and the Parcel constructor,
 * reached through CREATOR, reads them back in that same sequence, so the two must always change
 * together. The two nested lists are parcelled through their element types' own CREATOR objects.
 * No field is validated or derived; getters and setters only expose the stored values.
 */
package mobi.alsanex.sul.model.event;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class EventSeminar implements Parcelable
{

    /**
     * Numeric fields are boxed Integers so a missing or null JSON value stays null instead of
     * becoming 0; the parcel code below keeps that null by using writeValue/readValue rather than
     * writeInt/readInt.
     */
    @SerializedName("id_seminar")
    @Expose
    private Integer idSeminar;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("objective")
    @Expose
    private String objective;
    @SerializedName("stream")
    @Expose
    private String stream;
    /**
     * Start time, end time and duration are kept as the raw strings from JSON; nothing in this
     * class parses them or checks them against each other.
     */
    @SerializedName("seminar_start_time")
    @Expose
    private String seminarStartTime;
    @SerializedName("seminar_end_time")
    @Expose
    private String seminarEndTime;
    @SerializedName("seminar_duration")
    @Expose
    private String seminarDuration;
    @SerializedName("speaker_name")
    @Expose
    private String speakerName;
    @SerializedName("speaker_organisation")
    @Expose
    private String speakerOrganisation;
    @SerializedName("location")
    @Expose
    private String location;
    @SerializedName("user_count")
    @Expose
    private Integer userCount;
    @SerializedName("seminar_status")
    @Expose
    private String seminarStatus;
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("update_date_time")
    @Expose
    private String updateDateTime;
    @SerializedName("fest_type")
    @Expose
    private Integer festType;
    @SerializedName("time_interval")
    @Expose
    private Integer timeInterval;
    /**
     * Left null when the JSON has no slots key, since Gson only assigns keys that are present, so
     * callers must handle a null list as well as an empty one.
     */
    @SerializedName("slots")
    @Expose
    private List<SeminarSlotModel> slots = null;
    @Expose
    @SerializedName("is_registered")
    private Integer isRegistered;
    @Expose
    @SerializedName("slot_registered")
    private String slotRegistered;

    /**
     * Second slot list with its own element type; it is parcelled after slotRegistered, last of
     * all the fields.
     */
    @Expose
    @SerializedName("semslots")
    private List<RegisterSeminarSlotModel> semslots=null;

    /**
     * Android looks up this static field by the name CREATOR to rebuild instances and arrays from
     * a Parcel; newArray only allocates, leaving every element null.
     */
    public final static Parcelable.Creator<EventSeminar> CREATOR = new Creator<EventSeminar>() {

        @Override
        public EventSeminar createFromParcel(Parcel in) {
            return new EventSeminar(in);
        }

        @Override
        public EventSeminar[] newArray(int size) {
            return (new EventSeminar[size]);
        }

    };

    /**
     * Empty constructor for building an instance by hand or through Gson; every field starts null.
     */
    public EventSeminar() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them; Parcel data carries no
     * field names, so inserting, removing or reordering a line on only one side shifts every later
     * read onto the wrong value.
     */
    protected EventSeminar(Parcel in) {
        // readValue returns the boxed value or null, following the type tag that writeValue wrote.
        this.idSeminar = ((Integer) in.readValue((Integer.class.getClassLoader())));
        this.title = in.readString();
        this.objective = in.readString();
        this.stream = in.readString();
        this.seminarStartTime = in.readString();
        this.seminarEndTime = in.readString();
        this.seminarDuration = in.readString();
        this.speakerName = in.readString();
        this.speakerOrganisation = in.readString();
        this.location = in.readString();
        this.userCount = ((Integer) in.readValue((Integer.class.getClassLoader())));
        this.seminarStatus = in.readString();
        this.status = in.readString();
        this.updateDateTime = in.readString();
        this.festType = ((Integer) in.readValue((Integer.class.getClassLoader())));
        this.timeInterval = ((Integer) in.readValue((Integer.class.getClassLoader())));
        // Returns null when a null list was written, otherwise a new ArrayList built with
        // SeminarSlotModel.CREATOR.
        this.slots = in.createTypedArrayList(SeminarSlotModel.CREATOR);
        this.isRegistered = ((Integer) in.readValue((Integer.class.getClassLoader())));
        this.slotRegistered = in.readString();
        this.semslots = in.createTypedArrayList(RegisterSeminarSlotModel.CREATOR);
    }

    public Integer getIdSeminar() {
        return idSeminar;
    }

    public void setIdSeminar(Integer idSeminar) {
        this.idSeminar = idSeminar;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getObjective() {
        return objective;
    }

    public void setObjective(String objective) {
        this.objective = objective;
    }

    public String getStream() {
        return stream;
    }

    public void setStream(String stream) {
        this.stream = stream;
    }

    public String getSeminarStartTime() {
        return seminarStartTime;
    }

    public void setSeminarStartTime(String seminarStartTime) {
        this.seminarStartTime = seminarStartTime;
    }

    public String getSeminarEndTime() {
        return seminarEndTime;
    }

    public void setSeminarEndTime(String seminarEndTime) {
        this.seminarEndTime = seminarEndTime;
    }

    public String getSeminarDuration() {
        return seminarDuration;
    }

    public void setSeminarDuration(String seminarDuration) {
        this.seminarDuration = seminarDuration;
    }

    public String getSpeakerName() {
        return speakerName;
    }

    public void setSpeakerName(String speakerName) {
        this.speakerName = speakerName;
    }

    public String getSpeakerOrganisation() {
        return speakerOrganisation;
    }

    public void setSpeakerOrganisation(String speakerOrganisation) {
        this.speakerOrganisation = speakerOrganisation;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public Integer getUserCount() {
        return userCount;
    }

    public void setUserCount(Integer userCount) {
        this.userCount = userCount;
    }

    public String getSeminarStatus() {
        return seminarStatus;
    }

    public void setSeminarStatus(String seminarStatus) {
        this.seminarStatus = seminarStatus;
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

    public Integer getFestType() {
        return festType;
    }

    public void setFestType(Integer festType) {
        this.festType = festType;
    }

    public Integer getTimeInterval() {
        return timeInterval;
    }

    public void setTimeInterval(Integer timeInterval) {
        this.timeInterval = timeInterval;
    }

    public List<SeminarSlotModel> getSlots() {
        return slots;
    }

    public void setSlots(List<SeminarSlotModel> slots) {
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

    public List<RegisterSeminarSlotModel> getSemslots() {
        return semslots;
    }

    public void setSemslots(List<RegisterSeminarSlotModel> semslots) {
        this.semslots = semslots;
    }

    /**
     * Zero means no file descriptors are written into the Parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue writes a type tag before the value, so a null Integer comes back as null;
        // writeInt would throw when unboxing null.
        dest.writeValue(idSeminar);
        dest.writeString(title);
        dest.writeString(objective);
        dest.writeString(stream);
        dest.writeString(seminarStartTime);
        dest.writeString(seminarEndTime);
        dest.writeString(seminarDuration);
        dest.writeString(speakerName);
        dest.writeString(speakerOrganisation);
        dest.writeString(location);
        dest.writeValue(userCount);
        dest.writeString(seminarStatus);
        dest.writeString(status);
        dest.writeString(updateDateTime);
        dest.writeValue(festType);
        dest.writeValue(timeInterval);
        // writeTypedList writes a negative length for a null list, which createTypedArrayList
        // turns back into null; a non-null list is written as its size followed by each element's
        // own writeToParcel output.
        dest.writeTypedList(slots);
        dest.writeValue(isRegistered);
        dest.writeString(slotRegistered);
        dest.writeTypedList(semslots);
    }

}
