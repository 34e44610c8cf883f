/*
 * Holds the eleven personal fields of a CV as strings. Gson fills them from the keys named in each
 * SerializedName, and the object travels between screens as a Parcelable. writeToParcel and the
 * Parcel constructor form a pair that must keep the same field order, and CREATOR is how Android
 * rebuilds an instance from a Parcel. No field is checked or converted here, so any of them can be
 * null.
 */
package mobi.alsanex.sul.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The personal section of a CV ("personel" in UserResumeModel). The server fills it when
 * data_flag is 2; PersonalInformationActivity creates it on the first save. Day, month and year
 * are the two- and four-digit strings of the date of birth, e.g. "07", "03", "1990".
 */
public class Personel implements Parcelable {
    /**
     * Expose only matters when the Gson instance is built to exclude fields without it; every
     * field here carries it, so all of them are read and written.
     */
    @SerializedName("first_name")
    @Expose
    private String firstName;
    /**
     * lastName has a getter but no setter here, so it is set only by Gson or by the Parcel
     * constructor.
     */
    @SerializedName("last_name")
    @Expose
    private String lastName;
    @SerializedName("mobile")
    @Expose
    private String mobile;
    @SerializedName("email")
    @Expose
    private String email;
    @SerializedName("country")
    @Expose
    private String country;
    @SerializedName("city")
    @Expose
    private String city;
    @SerializedName("street")
    @Expose
    private String street;
    @SerializedName("day")
    @Expose
    private String day;
    @SerializedName("month")
    @Expose
    private String month;
    @SerializedName("year")
    @Expose
    private String year;
    @SerializedName("about")
    @Expose
    private String about;

    /**
     * Leaves every field null; Gson can use it to create the object before it fills the fields.
     */
    public Personel() {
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

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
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

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getAbout() {
        return about;
    }

    public void setAbout(String about) {
        this.about = about;
    }

    /**
     * Zero means the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The Parcel constructor reads the fields back in this same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeString accepts null and readString returns null for it, so empty fields survive the
        // round trip.
        dest.writeString(this.firstName);
        dest.writeString(this.lastName);
        dest.writeString(this.mobile);
        dest.writeString(this.email);
        dest.writeString(this.country);
        dest.writeString(this.city);
        dest.writeString(this.street);
        dest.writeString(this.day);
        dest.writeString(this.month);
        dest.writeString(this.year);
        dest.writeString(this.about);
    }

    /**
     * Must read in the same order as writeToParcel: swapping two reads, say day and month, would
     * silently exchange their values, because a Parcel stores no field names.
     */
    protected Personel(Parcel in) {
        this.firstName = in.readString();
        this.lastName = in.readString();
        this.mobile = in.readString();
        this.email = in.readString();
        this.country = in.readString();
        this.city = in.readString();
        this.street = in.readString();
        this.day = in.readString();
        this.month = in.readString();
        this.year = in.readString();
        this.about = in.readString();
    }

    /**
     * Android looks up this public static CREATOR field to turn a parcelled Personel back into an
     * object.
     */
    public static final Parcelable.Creator<Personel> CREATOR = new Parcelable.Creator<Personel>() {
        @Override
        public Personel createFromParcel(Parcel source) {
            return new Personel(source);
        }

        @Override
        public Personel[] newArray(int size) {
            return new Personel[size];
        }
    };
}
