/*
 * Holds one event record as Gson reads it from JSON and passes it between Android components as a
 * Parcelable. Each field is tied to a snake_case JSON key by @SerializedName, and four nested
 * lists are filled from JSON arrays of event types, sub-event types, seminars and higher-education
 * entries. writeToParcel and the Parcel constructor move the same fields in one fixed order, and
 * that order differs from the declaration order: the seminar and highereducation lists go last.
 * The static CREATOR connects that constructor to Android's unparceling, and the no-argument
 * constructor leaves every field null for Gson to fill.
 */
package mobi.alsanex.sul.model.event;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Every numeric field is a boxed Integer, so a key missing from the JSON, or a JSON null, stays
 * null rather than becoming 0; callers that unbox these values must check for null first.
 */
public class EventsModel implements Parcelable {

    @SerializedName("id_event")
    @Expose
    private Integer idEvent;
    @SerializedName("event_title")
    @Expose
    private String eventTitle;
    @SerializedName("event_objective")
    @Expose
    private String eventObjective;
    @SerializedName("event_logo")
    @Expose
    private String eventLogo;
    @SerializedName("is_registration_needed")
    @Expose
    private Integer isRegistrationNeeded;
    /**
     * All dates and times are kept as the raw JSON strings; nothing in this class parses or checks
     * them, so any format handling belongs to the code that reads them.
     */
    @SerializedName("registration_start_date")
    @Expose
    private String registrationStartDate;
    @SerializedName("registration_end_date")
    @Expose
    private String registrationEndDate;
    @SerializedName("event_start_date")
    @Expose
    private String eventStartDate;
    @SerializedName("event_end_date")
    @Expose
    private String eventEndDate;
    @SerializedName("event_duration")
    @Expose
    private String eventDuration;
    @SerializedName("location_text")
    @Expose
    private String locationText;
    @SerializedName("state")
    @Expose
    private String state;
    @SerializedName("city")
    @Expose
    private String city;
    @SerializedName("address")
    @Expose
    private String address;
    @SerializedName("is_event_closed")
    @Expose
    private Integer isEventClosed;
    @SerializedName("user_count")
    @Expose
    private Integer userCount;
    @SerializedName("is_college_restricted")
    @Expose
    private Integer isCollegeRestricted;
    @SerializedName("id_college")
    @Expose
    private Integer idCollege;
    @SerializedName("is_paid_event")
    @Expose
    private Integer isPaidEvent;
    /**
     * Held as an Integer, so a JSON number with a fractional part makes Gson's parse fail instead
     * of being rounded.
     */
    @SerializedName("amount")
    @Expose
    private Integer amount;
    @SerializedName("is_org_specified")
    @Expose
    private Integer isOrgSpecified;
    @SerializedName("id_org")
    @Expose
    private Integer idOrg;
    @SerializedName("is_sponsor_available")
    @Expose
    private Integer isSponsorAvailable;
    @SerializedName("id_sponsor")
    @Expose
    private Integer idSponsor;
    @SerializedName("sponsor_logo")
    @Expose
    private String sponsorLogo;
    @SerializedName("event_status")
    @Expose
    private String eventStatus;
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("updated_date_time")
    @Expose
    private String updatedDateTime;
    /**
     * Explicitly null, so when the JSON has no event_type key the list stays null and callers must
     * null-check it before iterating; when the key is present Gson builds an ArrayList for it.
     */
    @SerializedName("event_type")
    @Expose
    private List<EventType> eventType = null;
    @SerializedName("sub_event_type")
    @Expose
    private List<SubEventType> subEventType = null;
    /**
     * Unlike eventType and subEventType, this list and highereducation are parceled with writeList
     * and readList, so a null list here comes back from a Parcel as an empty ArrayList.
     */
    @SerializedName("seminar")
    @Expose
    private List<EventSeminar> seminar = null;
    @SerializedName("highereducation")
    @Expose
    private List<EventHigherEducation> highereducation = null;
    @SerializedName("sponsor")
    @Expose
    private String sponsor;
    @SerializedName("register_status")
    @Expose
    private Integer registerStatus;

    /**
     * These name fields are separate from the id and raw location fields (idCollege, state, city);
     * both forms are stored and parceled, and neither is derived from the other in this class.
     */
    @SerializedName("college_name")
    @Expose
    private String collegeName;
    @SerializedName("state_name")
    @Expose
    private String stateName;
    @SerializedName("city_name")
    @Expose
    private String cityName;

    @SerializedName("registration_date_status")
    @Expose
    private Integer registrationDateStatus;
    @SerializedName("registration_count_exceed_status")
    @Expose
    private Integer registrationCountExceedStatus;
    @SerializedName("registration_user_status")
    @Expose
    private Integer registrationUserStatus;

    @SerializedName("contact_name")
    @Expose
    private String contactName;

    @SerializedName("contact_number")
    @Expose
    private String contactNumber;

    public Integer getIdEvent() {
        return idEvent;
    }

    public void setIdEvent(Integer idEvent) {
        this.idEvent = idEvent;
    }

    public String getEventTitle() {
        return eventTitle;
    }

    public void setEventTitle(String eventTitle) {
        this.eventTitle = eventTitle;
    }

    public String getEventObjective() {
        return eventObjective;
    }

    public void setEventObjective(String eventObjective) {
        this.eventObjective = eventObjective;
    }

    public String getEventLogo() {
        return eventLogo;
    }

    public void setEventLogo(String eventLogo) {
        this.eventLogo = eventLogo;
    }

    public Integer getIsRegistrationNeeded() {
        return isRegistrationNeeded;
    }

    public void setIsRegistrationNeeded(Integer isRegistrationNeeded) {
        this.isRegistrationNeeded = isRegistrationNeeded;
    }

    public String getRegistrationStartDate() {
        return registrationStartDate;
    }

    public void setRegistrationStartDate(String registrationStartDate) {
        this.registrationStartDate = registrationStartDate;
    }

    public String getRegistrationEndDate() {
        return registrationEndDate;
    }

    public void setRegistrationEndDate(String registrationEndDate) {
        this.registrationEndDate = registrationEndDate;
    }

    public String getEventStartDate() {
        return eventStartDate;
    }

    public void setEventStartDate(String eventStartDate) {
        this.eventStartDate = eventStartDate;
    }

    public String getEventEndDate() {
        return eventEndDate;
    }

    public void setEventEndDate(String eventEndDate) {
        this.eventEndDate = eventEndDate;
    }

    public String getEventDuration() {
        return eventDuration;
    }

    public void setEventDuration(String eventDuration) {
        this.eventDuration = eventDuration;
    }

    public String getLocationText() {
        return locationText;
    }

    public void setLocationText(String locationText) {
        this.locationText = locationText;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public Integer getIsEventClosed() {
        return isEventClosed;
    }

    public void setIsEventClosed(Integer isEventClosed) {
        this.isEventClosed = isEventClosed;
    }

    public Integer getUserCount() {
        return userCount;
    }

    public void setUserCount(Integer userCount) {
        this.userCount = userCount;
    }

    public Integer getIsCollegeRestricted() {
        return isCollegeRestricted;
    }

    public void setIsCollegeRestricted(Integer isCollegeRestricted) {
        this.isCollegeRestricted = isCollegeRestricted;
    }

    public Integer getIdCollege() {
        return idCollege;
    }

    public void setIdCollege(Integer idCollege) {
        this.idCollege = idCollege;
    }

    public Integer getIsPaidEvent() {
        return isPaidEvent;
    }

    public void setIsPaidEvent(Integer isPaidEvent) {
        this.isPaidEvent = isPaidEvent;
    }

    public Integer getAmount() {
        return amount;
    }

    public void setAmount(Integer amount) {
        this.amount = amount;
    }

    public Integer getIsOrgSpecified() {
        return isOrgSpecified;
    }

    public void setIsOrgSpecified(Integer isOrgSpecified) {
        this.isOrgSpecified = isOrgSpecified;
    }

    public Integer getIdOrg() {
        return idOrg;
    }

    public void setIdOrg(Integer idOrg) {
        this.idOrg = idOrg;
    }

    public Integer getIsSponsorAvailable() {
        return isSponsorAvailable;
    }

    public void setIsSponsorAvailable(Integer isSponsorAvailable) {
        this.isSponsorAvailable = isSponsorAvailable;
    }

    public Integer getIdSponsor() {
        return idSponsor;
    }

    public void setIdSponsor(Integer idSponsor) {
        this.idSponsor = idSponsor;
    }

    public String getSponsorLogo() {
        return sponsorLogo;
    }

    public void setSponsorLogo(String sponsorLogo) {
        this.sponsorLogo = sponsorLogo;
    }

    public String getEventStatus() {
        return eventStatus;
    }

    public void setEventStatus(String eventStatus) {
        this.eventStatus = eventStatus;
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

    /**
     * Returns the stored list itself, so a caller that changes it also changes this model; the
     * list setters likewise keep the reference they are given.
     */
    public List<EventType> getEventType() {
        return eventType;
    }

    public void setEventType(List<EventType> eventType) {
        this.eventType = eventType;
    }

    public List<SubEventType> getSubEventType() {
        return subEventType;
    }

    public void setSubEventType(List<SubEventType> subEventType) {
        this.subEventType = subEventType;
    }


    public String getSponsor() {
        return sponsor;
    }

    public void setSponsor(String sponsor) {
        this.sponsor = sponsor;
    }

    public Integer getRegisterStatus() {
        return registerStatus;
    }

    public void setRegisterStatus(Integer registerStatus) {
        this.registerStatus = registerStatus;
    }

    public String getCollegeName() {
        return collegeName;
    }

    public void setCollegeName(String collegeName) {
        this.collegeName = collegeName;
    }

    public String getStateName() {
        return stateName;
    }

    public void setStateName(String stateName) {
        this.stateName = stateName;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public Integer getRegistrationDateStatus() {
        return registrationDateStatus;
    }

    public void setRegistrationDateStatus(Integer registrationDateStatus) {
        this.registrationDateStatus = registrationDateStatus;
    }

    public Integer getRegistrationCountExceedStatus() {
        return registrationCountExceedStatus;
    }

    public void setRegistrationCountExceedStatus(Integer registrationCountExceedStatus) {
        this.registrationCountExceedStatus = registrationCountExceedStatus;
    }

    public Integer getRegistrationUserStatus() {
        return registrationUserStatus;
    }

    public void setRegistrationUserStatus(Integer registrationUserStatus) {
        this.registrationUserStatus = registrationUserStatus;
    }

    public String getContactName() {
        return contactName;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public String getContactNumber() {
        return contactNumber;
    }

    public void setContactNumber(String contactNumber) {
        this.contactNumber = contactNumber;
    }

    public List<EventSeminar> getSeminar() {
        return seminar;
    }

    public void setSeminar(List<EventSeminar> seminar) {
        this.seminar = seminar;
    }

    public List<EventHigherEducation> getHighereducation() {
        return highereducation;
    }

    public void setHighereducation(List<EventHigherEducation> highereducation) {
        this.highereducation = highereducation;
    }

    /**
     * Gson uses this constructor when it is present, so the field initialisers, including the null
     * lists, apply before JSON values are assigned.
     */
    public EventsModel() {
    }

    @Override
    public int describeContents() {
        // 0 means the parceled data contains no file descriptors, and none of the fields here
        // holds one.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Integer fields go through writeValue, which writes a type tag before the value and so
        // can carry null, whereas writeInt needs a non-null int; the constructor must call
        // readValue at the same position.
        dest.writeValue(this.idEvent);
        dest.writeString(this.eventTitle);
        dest.writeString(this.eventObjective);
        dest.writeString(this.eventLogo);
        dest.writeValue(this.isRegistrationNeeded);
        dest.writeString(this.registrationStartDate);
        dest.writeString(this.registrationEndDate);
        dest.writeString(this.eventStartDate);
        dest.writeString(this.eventEndDate);
        dest.writeString(this.eventDuration);
        dest.writeString(this.locationText);
        dest.writeString(this.state);
        dest.writeString(this.city);
        dest.writeString(this.address);
        dest.writeValue(this.isEventClosed);
        dest.writeValue(this.userCount);
        dest.writeValue(this.isCollegeRestricted);
        dest.writeValue(this.idCollege);
        dest.writeValue(this.isPaidEvent);
        dest.writeValue(this.amount);
        dest.writeValue(this.isOrgSpecified);
        dest.writeValue(this.idOrg);
        dest.writeValue(this.isSponsorAvailable);
        dest.writeValue(this.idSponsor);
        dest.writeString(this.sponsorLogo);
        dest.writeString(this.eventStatus);
        dest.writeString(this.status);
        dest.writeString(this.updatedDateTime);
        // writeTypedList writes a count, or -1 for a null list, and then each element's own
        // writeToParcel without a class name, which is why the reader has to supply
        // EventType.CREATOR and SubEventType.CREATOR.
        dest.writeTypedList(this.eventType);
        dest.writeTypedList(this.subEventType);
        dest.writeString(this.sponsor);
        dest.writeValue(this.registerStatus);
        dest.writeString(this.collegeName);
        dest.writeString(this.stateName);
        dest.writeString(this.cityName);
        dest.writeValue(this.registrationDateStatus);
        dest.writeValue(this.registrationCountExceedStatus);
        dest.writeValue(this.registrationUserStatus);
        dest.writeString(this.contactName);
        dest.writeString(this.contactNumber);
        // writeList sends each element through writeValue, which records the element's type with
        // it, so the reader only needs a class loader that can resolve EventSeminar and
        // EventHigherEducation.
        dest.writeList(this.seminar);
        dest.writeList(this.highereducation);
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them, because a Parcel carries no
     * field names. For example, if a string were added after eventTitle on the write side only,
     * eventObjective would receive that string and every later read would pick up its neighbour's
     * data.
     */
    protected EventsModel(Parcel in) {
        // The class loader is used to resolve the tagged value; Integer is a core type, so its own
        // loader is enough, and a null written by writeValue reads back as null.
        this.idEvent = (Integer) in.readValue(Integer.class.getClassLoader());
        this.eventTitle = in.readString();
        this.eventObjective = in.readString();
        this.eventLogo = in.readString();
        this.isRegistrationNeeded = (Integer) in.readValue(Integer.class.getClassLoader());
        this.registrationStartDate = in.readString();
        this.registrationEndDate = in.readString();
        this.eventStartDate = in.readString();
        this.eventEndDate = in.readString();
        this.eventDuration = in.readString();
        this.locationText = in.readString();
        this.state = in.readString();
        this.city = in.readString();
        this.address = in.readString();
        this.isEventClosed = (Integer) in.readValue(Integer.class.getClassLoader());
        this.userCount = (Integer) in.readValue(Integer.class.getClassLoader());
        this.isCollegeRestricted = (Integer) in.readValue(Integer.class.getClassLoader());
        this.idCollege = (Integer) in.readValue(Integer.class.getClassLoader());
        this.isPaidEvent = (Integer) in.readValue(Integer.class.getClassLoader());
        this.amount = (Integer) in.readValue(Integer.class.getClassLoader());
        this.isOrgSpecified = (Integer) in.readValue(Integer.class.getClassLoader());
        this.idOrg = (Integer) in.readValue(Integer.class.getClassLoader());
        this.isSponsorAvailable = (Integer) in.readValue(Integer.class.getClassLoader());
        this.idSponsor = (Integer) in.readValue(Integer.class.getClassLoader());
        this.sponsorLogo = in.readString();
        this.eventStatus = in.readString();
        this.status = in.readString();
        this.updatedDateTime = in.readString();
        // Returns null when -1 was written for a null list, so a null eventType survives the round
        // trip as null.
        this.eventType = in.createTypedArrayList(EventType.CREATOR);
        this.subEventType = in.createTypedArrayList(SubEventType.CREATOR);
        this.sponsor = in.readString();
        this.registerStatus = (Integer) in.readValue(Integer.class.getClassLoader());
        this.collegeName = in.readString();
        this.stateName = in.readString();
        this.cityName = in.readString();
        this.registrationDateStatus = (Integer) in.readValue(Integer.class.getClassLoader());
        this.registrationCountExceedStatus = (Integer) in.readValue(Integer.class.getClassLoader());
        this.registrationUserStatus = (Integer) in.readValue(Integer.class.getClassLoader());
        this.contactName = in.readString();
        this.contactNumber = in.readString();
        // The assignment inside the call creates an empty list first, and readList appends into
        // it; a count of -1 from a null list adds nothing, which leaves an empty list rather than
        // null.
        in.readList(this.seminar = new ArrayList(), EventSeminar.class.getClassLoader());
        in.readList(this.highereducation = new ArrayList(), EventHigherEducation.class.getClassLoader());
    }

    /**
     * Android looks up this public static field by name when it rebuilds an EventsModel from a
     * Parcel, such as an Intent extra; createFromParcel delegates to the protected constructor
     * above.
     */
    public static final Parcelable.Creator<EventsModel> CREATOR = new Parcelable.Creator<EventsModel>() {
        @Override
        public EventsModel createFromParcel(Parcel source) {
            return new EventsModel(source);
        }

        @Override
        public EventsModel[] newArray(int size) {
            // Returns an array of nulls of the requested size, which Parcel fills when it reads
            // arrays of this type.
            return new EventsModel[size];
        }
    };
}
