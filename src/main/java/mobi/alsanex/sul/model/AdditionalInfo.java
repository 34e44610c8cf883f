/*
 * Holds three integer ids and ten free-text fields, filled by Gson from the JSON keys in each
 * SerializedName and moved between Android components as a Parcelable. writeToParcel and the
 * Parcel constructor must handle the thirteen fields in the same order, because a Parcel stores
 * values by position, not by name. CREATOR is the static hook the platform uses to rebuild
 * instances from that stream. The getters and setters do no checks, so any field may be null.
 */
package mobi.alsanex.sul.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AdditionalInfo implements Parcelable {

    /**
     * The Parcelable contract needs this public static CREATOR field; unparcelling looks it up to
     * build single instances through the Parcel constructor and arrays through newArray.
     */
    public static final Parcelable.Creator<AdditionalInfo> CREATOR = new Parcelable.Creator<AdditionalInfo>() {
        @Override
        public AdditionalInfo createFromParcel(Parcel source) {
            return new AdditionalInfo(source);
        }

        @Override
        public AdditionalInfo[] newArray(int size) {
            return new AdditionalInfo[size];
        }
    };
    /**
     * The ids are Integer rather than int, so a key missing from the JSON or a null written to the
     * Parcel stays null instead of becoming 0.
     */
    @SerializedName("id_cv_additional")
    @Expose
    private Integer idCvAdditional;
    @SerializedName("id_cv")
    @Expose
    private Integer idCv;
    @SerializedName("id_user")
    @Expose
    private Integer idUser;
    @SerializedName("skills")
    @Expose
    private String skills;
    @SerializedName("languages")
    @Expose
    private String languages;
    @SerializedName("intrests")
    @Expose
    private String intrests;
    @SerializedName("linkedin")
    @Expose
    private String linkedin;
    @SerializedName("facebook")
    @Expose
    private String facebook;
    @SerializedName("twitter")
    @Expose
    private String twitter;
    @SerializedName("blog")
    @Expose
    private String blog;
    @SerializedName("others")
    @Expose
    private String others;
    @SerializedName("refrences")
    @Expose
    private String refrences;
    @SerializedName("awards")
    @Expose
    private String awards;

    public Integer getIdCvAdditional() {
        return idCvAdditional;
    }

    public void setIdCvAdditional(Integer idCvAdditional) {
        this.idCvAdditional = idCvAdditional;
    }

    public Integer getIdCv() {
        return idCv;
    }

    public void setIdCv(Integer idCv) {
        this.idCv = idCv;
    }

    public Integer getIdUser() {
        return idUser;
    }

    public void setIdUser(Integer idUser) {
        this.idUser = idUser;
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

    public String getIntrests() {
        return intrests;
    }

    public void setIntrests(String intrests) {
        this.intrests = intrests;
    }

    public String getLinkedin() {
        return linkedin;
    }

    public void setLinkedin(String linkedin) {
        this.linkedin = linkedin;
    }

    public String getFacebook() {
        return facebook;
    }

    public void setFacebook(String facebook) {
        this.facebook = facebook;
    }

    public String getTwitter() {
        return twitter;
    }

    public void setTwitter(String twitter) {
        this.twitter = twitter;
    }

    public String getBlog() {
        return blog;
    }

    public void setBlog(String blog) {
        this.blog = blog;
    }

    public String getOthers() {
        return others;
    }

    public void setOthers(String others) {
        this.others = others;
    }

    public String getRefrences() {
        return refrences;
    }

    public void setRefrences(String refrences) {
        this.refrences = refrences;
    }

    public String getAwards() {
        return awards;
    }

    public void setAwards(String awards) {
        this.awards = awards;
    }

    /**
     * Returns 0 because none of the fields holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue is used for the Integer ids because it writes a type tag before the value and
        // can also write null, which writeInt cannot.
        dest.writeValue(this.idCvAdditional);
        dest.writeValue(this.idCv);
        dest.writeValue(this.idUser);
        // writeString accepts null and readString gives it back as null, so absent text fields
        // survive the round trip unchanged.
        dest.writeString(this.skills);
        dest.writeString(this.languages);
        dest.writeString(this.intrests);
        dest.writeString(this.linkedin);
        dest.writeString(this.facebook);
        dest.writeString(this.twitter);
        dest.writeString(this.blog);
        dest.writeString(this.others);
        dest.writeString(this.refrences);
        dest.writeString(this.awards);
    }

    /**
     * The no-argument constructor leaves every field null for Gson or a caller to fill in through
     * the setters.
     */
    public AdditionalInfo() {

    }

    /**
     * Reads the fields in exactly the order writeToParcel wrote them; adding, dropping or
     * reordering a field on one side only shifts every later value onto the wrong field.
     */
    protected AdditionalInfo(Parcel in) {
        // readValue returns the Integer or null that writeValue stored, and the cast relies on
        // writeToParcel having put an Integer in this position.
        this.idCvAdditional = (Integer) in.readValue(Integer.class.getClassLoader());
        this.idCv = (Integer) in.readValue(Integer.class.getClassLoader());
        this.idUser = (Integer) in.readValue(Integer.class.getClassLoader());
        this.skills = in.readString();
        this.languages = in.readString();
        this.intrests = in.readString();
        this.linkedin = in.readString();
        this.facebook = in.readString();
        this.twitter = in.readString();
        this.blog = in.readString();
        this.others = in.readString();
        this.refrences = in.readString();
        this.awards = in.readString();
    }
}
