/*
 * Holds one user's resume as Gson reads it from, or writes it to, JSON, and carries it between
 * Android components as a Parcelable. Gson creates the object through the no-argument constructor
 * and fills each field from its @SerializedName key. writeToParcel and the protected Parcel
 * constructor copy every field to and from a Parcel in one fixed sequence. The nested College,
 * Personel, Education, AdditionalInfo and ProjectList objects travel through their own Parcelable
 * code, so each of those types must implement Parcelable. A field whose JSON key is absent stays
 * null, and both parcel paths keep that null as null.
 */
package mobi.alsanex.sul.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class UserResumeModel implements Parcelable {
    /**
     * Boxed Integer rather than int, so a missing "UID" key leaves null instead of 0. Unboxing it
     * into an int, for example in a comparison with a literal, throws NullPointerException when it
     * is null.
     */
    @SerializedName("UID")
    @Expose
    private Integer uID;

    @SerializedName("OID")
    @Expose
    private Integer oID;
    @SerializedName("ProfilePicture")
    @Expose
    private String profilePicture;
    @SerializedName("ProfilePictureEXTN")
    @Expose
    private String profilePictureEXTN;
    @SerializedName("FirstName")
    @Expose
    private String firstName;
    @SerializedName("LastName")
    @Expose
    private String lastName;
    @SerializedName("Phone")
    @Expose
    private String phone;
    @SerializedName("Email")
    @Expose
    private String email;
    @SerializedName("Country")
    @Expose
    private String country;
    @SerializedName("City")
    @Expose
    private String city;
    @SerializedName("Street")
    @Expose
    private String street;
    /**
     * The four date-of-birth fields are independent strings. Nothing in this class derives one
     * from another or checks that DOB agrees with DOB_Date, DOB_Month and DOB_Year, so a caller
     * that changes one must update the rest itself.
     */
    @SerializedName("DOB_Date")
    @Expose
    private String dOBDate;
    @SerializedName("DOB")
    @Expose
    private String dOB;
    @SerializedName("DOB_Month")
    @Expose
    private String dOBMonth;
    @SerializedName("DOB_Year")
    @Expose
    private String dOBYear;
    @SerializedName("AboutYourself")
    @Expose
    private String aboutYourself;
    /**
     * Parcelled with writeTypedList and rebuilt by createTypedArrayList. After a round trip this
     * is therefore an ArrayList of new College instances, even if Gson or a setter supplied some
     * other List type.
     */
    @SerializedName("College")
    @Expose
    private List<College> college;


    /**
     * A single string, separate from project_list below; this class does nothing to keep the two
     * in step.
     */
    @SerializedName("Project")
    @Expose
    private String project;
    @SerializedName("Skills")
    @Expose
    private String skills;
    @SerializedName("Languages")
    @Expose
    private String languages;
    @SerializedName("Interest")
    @Expose
    private String interest;
    @SerializedName("LinkedIn")
    @Expose
    private String linkedIn;
    @SerializedName("FaceBook")
    @Expose
    private String faceBook;
    @SerializedName("Twitter")
    @Expose
    private String twitter;

    @SerializedName("PersonalBlog")
    @Expose
    private String personalBlog;
    @SerializedName("Other")
    @Expose
    private String other;
    @SerializedName("References")
    @Expose
    private String references;
    @SerializedName("Awards")
    @Expose
    private String awards;
    /**
     * cvType and dataFlag are plain integer codes whose meaning is not defined here. Like uID they
     * are nullable boxed values.
     */
    @SerializedName("cv_type")
    @Expose
    private Integer cvType;

    /**
     * Nested object read from the "personel" JSON key. It is parcelled with writeParcelable, which
     * also records the class name so that readParcelable can rebuild it with Personel's class
     * loader.
     */
    @SerializedName("personel")
    @Expose
    private Personel personel;


    /**
     * Explicitly null until Gson or setEducation fills it. A null list comes back from the parcel
     * as null, because writeTypedList writes a -1 length that createTypedArrayList turns back into
     * null.
     */
    @SerializedName("education")
    @Expose
    private List<Education> education = null;
    @SerializedName("additional_info")
    @Expose
    private AdditionalInfo additionalInfo;
    @SerializedName("project_list")
    @Expose
    private List<ProjectList> projectList = null;
    @SerializedName("data_flag")
    @Expose
    private Integer dataFlag;

    /**
     * Gson creates the object through this constructor and then assigns the fields reflectively.
     * The Parcel constructor below is the one CREATOR uses.
     */
    public UserResumeModel() {
    }

    public Integer getUID() {
        return uID;
    }

    public void setUID(Integer uID) {
        this.uID = uID;
    }

    public Integer getOID() {
        return oID;
    }

    public void setOID(Integer oID) {
        this.oID = oID;
    }

    public String getProfilePicture() {
        return profilePicture;
    }

    public void setProfilePicture(String profilePicture) {
        this.profilePicture = profilePicture;
    }

    public String getProfilePictureEXTN() {
        return profilePictureEXTN;
    }

    public void setProfilePictureEXTN(String profilePictureEXTN) {
        this.profilePictureEXTN = profilePictureEXTN;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public String getDOBDate() {
        return dOBDate;
    }

    public void setDOBDate(String dOBDate) {
        this.dOBDate = dOBDate;
    }

    public String getDOB() {
        return dOB;
    }

    public void setDOB(String dOB) {
        this.dOB = dOB;
    }

    public String getDOBMonth() {
        return dOBMonth;
    }

    public void setDOBMonth(String dOBMonth) {
        this.dOBMonth = dOBMonth;
    }

    public String getDOBYear() {
        return dOBYear;
    }

    public void setDOBYear(String dOBYear) {
        this.dOBYear = dOBYear;
    }

    public String getAboutYourself() {
        return aboutYourself;
    }

    public void setAboutYourself(String aboutYourself) {
        this.aboutYourself = aboutYourself;
    }

    /**
     * Returns the stored list itself, not a copy, so changes a caller makes to it show up in this
     * model and in anything parcelled from it afterwards.
     */
    public List<College> getCollege() {
        return college;
    }

    public void setCollege(List<College> college) {
        this.college = college;
    }

    public String getProject() {
        return project;
    }

    public void setProject(String project) {
        this.project = project;
    }

    public String getSkills() {
        return skills;
    }

    public void setSkills(String skills) {
        this.skills = skills;
    }

    public String getLanguages() {
        return languages;
    }

    public void setLanguages(String languages) {
        this.languages = languages;
    }

    public String getInterest() {
        return interest;
    }

    public void setInterest(String interest) {
        this.interest = interest;
    }

    public String getLinkedIn() {
        return linkedIn;
    }

    public void setLinkedIn(String linkedIn) {
        this.linkedIn = linkedIn;
    }

    public String getFaceBook() {
        return faceBook;
    }

    public void setFaceBook(String faceBook) {
        this.faceBook = faceBook;
    }

    public String getTwitter() {
        return twitter;
    }

    public void setTwitter(String twitter) {
        this.twitter = twitter;
    }

    public String getPersonalBlog() {
        return personalBlog;
    }

    public void setPersonalBlog(String personalBlog) {
        this.personalBlog = personalBlog;
    }

    public String getOther() {
        return other;
    }

    public void setOther(String other) {
        this.other = other;
    }

    public String getReferences() {
        return references;
    }

    public void setReferences(String references) {
        this.references = references;
    }

    public String getAwards() {
        return awards;
    }

    public void setAwards(String awards) {
        this.awards = awards;
    }

    public Integer getCvType() {
        return cvType;
    }

    public void setCvType(Integer cvType) {
        this.cvType = cvType;
    }

    public Personel getPersonel() {
        return personel;
    }

    public void setPersonel(Personel personel) {
        this.personel = personel;
    }

    public List<Education> getEducation() {
        return education;
    }

    public void setEducation(List<Education> education) {
        this.education = education;
    }

    public AdditionalInfo getAdditionalInfo() {
        return additionalInfo;
    }

    public void setAdditionalInfo(AdditionalInfo additionalInfo) {
        this.additionalInfo = additionalInfo;
    }

    public List<ProjectList> getProjectList() {
        return projectList;
    }

    public void setProjectList(List<ProjectList> projectList) {
        this.projectList = projectList;
    }

    public Integer getDataFlag() {
        return dataFlag;
    }

    public void setDataFlag(Integer dataFlag) {
        this.dataFlag = dataFlag;
    }

    /**
     * Returns 0, declaring that the parcelled contents hold no special objects such as file
     * descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the fields in one fixed sequence, which the Parcel constructor must read back in
     * exactly the same order and with matching methods. Parcel stores no field names, so adding a
     * field means a write here and a read at the same position below; otherwise every later value
     * is read from the wrong place. Integers go through writeValue, which tags the type and allows
     * null, unlike writeInt.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(this.uID);
        dest.writeValue(this.oID);
        dest.writeString(this.profilePicture);
        dest.writeString(this.profilePictureEXTN);
        dest.writeString(this.firstName);
        dest.writeString(this.lastName);
        dest.writeString(this.phone);
        dest.writeString(this.email);
        dest.writeString(this.country);
        dest.writeString(this.city);
        dest.writeString(this.street);
        dest.writeString(this.dOBDate);
        dest.writeString(this.dOB);
        dest.writeString(this.dOBMonth);
        dest.writeString(this.dOBYear);
        dest.writeString(this.aboutYourself);
        dest.writeTypedList(this.college);
        dest.writeString(this.project);
        dest.writeString(this.skills);
        dest.writeString(this.languages);
        dest.writeString(this.interest);
        dest.writeString(this.linkedIn);
        dest.writeString(this.faceBook);
        dest.writeString(this.twitter);
        dest.writeString(this.personalBlog);
        dest.writeString(this.other);
        dest.writeString(this.references);
        dest.writeString(this.awards);
        // writeValue stores a type tag ahead of the number, so a null cvType is written as a null
        // marker and read back as null rather than 0.
        dest.writeValue(this.cvType);
        // Passing flags through gives the nested object the same write flags as this one.
        dest.writeParcelable(this.personel, flags);
        dest.writeTypedList(this.education);
        dest.writeParcelable(this.additionalInfo, flags);
        dest.writeTypedList(this.projectList);
        dest.writeValue(this.dataFlag);
    }

    /**
     * Mirrors writeToParcel step for step. The Integer casts are needed because readValue returns
     * Object.
     */
    protected UserResumeModel(Parcel in) {
        this.uID = (Integer) in.readValue(Integer.class.getClassLoader());
        this.oID = (Integer) in.readValue(Integer.class.getClassLoader());
        this.profilePicture = in.readString();
        this.profilePictureEXTN = in.readString();
        this.firstName = in.readString();
        this.lastName = in.readString();
        this.phone = in.readString();
        this.email = in.readString();
        this.country = in.readString();
        this.city = in.readString();
        this.street = in.readString();
        this.dOBDate = in.readString();
        this.dOB = in.readString();
        this.dOBMonth = in.readString();
        this.dOBYear = in.readString();
        this.aboutYourself = in.readString();
        // Builds each element with College.CREATOR. Reading with the wrong creator, or out of
        // order, would misalign every field after this one.
        this.college = in.createTypedArrayList(College.CREATOR);
        this.project = in.readString();
        this.skills = in.readString();
        this.languages = in.readString();
        this.interest = in.readString();
        this.linkedIn = in.readString();
        this.faceBook = in.readString();
        this.twitter = in.readString();
        this.personalBlog = in.readString();
        this.other = in.readString();
        this.references = in.readString();
        this.awards = in.readString();
        this.cvType = (Integer) in.readValue(Integer.class.getClassLoader());
        this.personel = in.readParcelable(Personel.class.getClassLoader());
        this.education = in.createTypedArrayList(Education.CREATOR);
        this.additionalInfo = in.readParcelable(AdditionalInfo.class.getClassLoader());
        this.projectList = in.createTypedArrayList(ProjectList.CREATOR);
        this.dataFlag = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    /**
     * The Android framework looks up this public static field by the exact name CREATOR when it
     * unparcels, so the name must not change. createFromParcel hands off to the protected
     * constructor, and newArray allocates the typed array used when these objects are parcelled as
     * an array.
     */
    public static final Parcelable.Creator<UserResumeModel> CREATOR = new Parcelable.Creator<UserResumeModel>() {
        @Override
        public UserResumeModel createFromParcel(Parcel source) {
            return new UserResumeModel(source);
        }

        @Override
        public UserResumeModel[] newArray(int size) {
            return new UserResumeModel[size];
        }
    };
}
