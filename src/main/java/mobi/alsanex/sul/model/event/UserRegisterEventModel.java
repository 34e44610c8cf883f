/*
 * Holds a user's registration for an event. Gson maps the user, college, state, city and event
 * ids, the new-college and register-status codes, and the name, email, college, state and city
 * text. The Parcelable methods carry the same twelve values across Android components.
 * writeToParcel writes the seven Integers first and then the five Strings, and the protected
 * Parcel constructor reads them back in exactly that order. CREATOR wraps that constructor for the
 * framework.
 */
package mobi.alsanex.sul.model.event;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UserRegisterEventModel implements Parcelable {
    /**
     * The Java field is uID, the JSON key is UID, and the accessors are getUID and setUID; Gson
     * matches on the annotation, not on the field name.
     */
    @SerializedName("UID")
    @Expose
    private Integer uID;
    @SerializedName("id_college")
    @Expose
    private Integer idCollege;
    @SerializedName("id_state")
    @Expose
    private Integer idState;
    @SerializedName("id_city")
    @Expose
    private Integer idCity;
    @SerializedName("id_event")
    @Expose
    private Integer idEvent;
    /**
     * isNewCollege and registerStatus are Integers, not booleans. Code that tests them compares
     * numbers and must handle null when the key was absent.
     */
    @SerializedName("is_new_college")
    @Expose
    private Integer isNewCollege;
    @SerializedName("register_status")
    @Expose
    private Integer registerStatus;
    @SerializedName("user_name")
    @Expose
    private String userName;
    /**
     * The key Email is capitalised, unlike the other keys. Gson matches keys by exact case, so a
     * lower-case email in the JSON would not fill this field.
     */
    @SerializedName("Email")
    @Expose
    private String email;
    @SerializedName("college_name")
    @Expose
    private String collegeName;
    /**
     * The state and city strings travel alongside the numeric idState and idCity; nothing in this
     * class keeps the text and the ids in step.
     */
    @SerializedName("state")
    @Expose
    private String state;
    @SerializedName("city")
    @Expose
    private String city;

    /**
     * @return The uID
     */
    public Integer getUID() {
        return uID;
    }

    /**
     * @param uID The UID
     */
    public void setUID(Integer uID) {
        this.uID = uID;
    }

    /**
     * @return The idCollege
     */
    public Integer getIdCollege() {
        return idCollege;
    }

    /**
     * @param idCollege The id_college
     */
    public void setIdCollege(Integer idCollege) {
        this.idCollege = idCollege;
    }

    /**
     * @return The idState
     */
    public Integer getIdState() {
        return idState;
    }

    /**
     * @param idState The id_state
     */
    public void setIdState(Integer idState) {
        this.idState = idState;
    }

    /**
     * @return The idCity
     */
    public Integer getIdCity() {
        return idCity;
    }

    /**
     * @param idCity The id_city
     */
    public void setIdCity(Integer idCity) {
        this.idCity = idCity;
    }

    /**
     * @return The idEvent
     */
    public Integer getIdEvent() {
        return idEvent;
    }

    /**
     * @param idEvent The id_event
     */
    public void setIdEvent(Integer idEvent) {
        this.idEvent = idEvent;
    }

    /**
     * @return The isNewCollege
     */
    public Integer getIsNewCollege() {
        return isNewCollege;
    }

    /**
     * @param isNewCollege The is_new_college
     */
    public void setIsNewCollege(Integer isNewCollege) {
        this.isNewCollege = isNewCollege;
    }

    /**
     * @return The registerStatus
     */
    public Integer getRegisterStatus() {
        return registerStatus;
    }

    /**
     * @param registerStatus The register_status
     */
    public void setRegisterStatus(Integer registerStatus) {
        this.registerStatus = registerStatus;
    }

    /**
     * @return The userName
     */
    public String getUserName() {
        return userName;
    }

    /**
     * @param userName The user_name
     */
    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * @return The email
     */
    public String getEmail() {
        return email;
    }

    /**
     * @param email The Email
     */
    public void setEmail(String email) {
        this.email = email;
    }

    /**
     * @return The collegeName
     */
    public String getCollegeName() {
        return collegeName;
    }

    /**
     * @param collegeName The college_name
     */
    public void setCollegeName(String collegeName) {
        this.collegeName = collegeName;
    }

    /**
     * @return The state
     */
    public String getState() {
        return state;
    }

    /**
     * @param state The state
     */
    public void setState(String state) {
        this.state = state;
    }

    /**
     * @return The city
     */
    public String getCity() {
        return city;
    }

    /**
     * @param city The city
     */
    public void setCity(String city) {
        this.city = city;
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
        // The seven Integers go through writeValue, which keeps null; the Parcel constructor must
        // read them in this same sequence, ending with registerStatus before the strings.
        dest.writeValue(this.uID);
        dest.writeValue(this.idCollege);
        dest.writeValue(this.idState);
        dest.writeValue(this.idCity);
        dest.writeValue(this.idEvent);
        dest.writeValue(this.isNewCollege);
        dest.writeValue(this.registerStatus);
        dest.writeString(this.userName);
        dest.writeString(this.email);
        dest.writeString(this.collegeName);
        dest.writeString(this.state);
        dest.writeString(this.city);
    }

    /**
     * Used by Gson, and by callers that build a request field by field through the setters.
     */
    public UserRegisterEventModel() {
    }

    /**
     * Mirrors writeToParcel. A field inserted in one method but not the other shifts every later
     * read by one value, so a String could end up cast as an Integer.
     */
    protected UserRegisterEventModel(Parcel in) {
        this.uID = (Integer) in.readValue(Integer.class.getClassLoader());
        this.idCollege = (Integer) in.readValue(Integer.class.getClassLoader());
        this.idState = (Integer) in.readValue(Integer.class.getClassLoader());
        this.idCity = (Integer) in.readValue(Integer.class.getClassLoader());
        this.idEvent = (Integer) in.readValue(Integer.class.getClassLoader());
        this.isNewCollege = (Integer) in.readValue(Integer.class.getClassLoader());
        this.registerStatus = (Integer) in.readValue(Integer.class.getClassLoader());
        this.userName = in.readString();
        this.email = in.readString();
        this.collegeName = in.readString();
        this.state = in.readString();
        this.city = in.readString();
    }

    /**
     * Creator without the Parcelable prefix resolves to Parcelable.Creator because the class
     * implements Parcelable and so inherits that nested type; Android reads this field to rebuild
     * instances.
     */
    public static final Creator<UserRegisterEventModel> CREATOR = new Creator<UserRegisterEventModel>() {
        @Override
        public UserRegisterEventModel createFromParcel(Parcel source) {
            return new UserRegisterEventModel(source);
        }

        @Override
        public UserRegisterEventModel[] newArray(int size) {
            return new UserRegisterEventModel[size];
        }
    };
}
