/*
 * Holds the five strings of one CV project. Gson reads them from JSON under the SerializedName
 * keys, and the object is passed between components as a Parcelable. writeToParcel and the Parcel
 * constructor must agree on field order, and CREATOR rebuilds instances. No field is validated, so
 * any of them may be null.
 */
package mobi.alsanex.sul.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One project of a CV ("project_list" in UserResumeModel). The company the project was done for
 * is held in college; dates are kept as the text the user typed.
 */
public class ProjectList implements Parcelable {
    @SerializedName("college")
    @Expose
    private String college;
    @SerializedName("project_title")
    @Expose
    private String projectTitle;
    @SerializedName("start_date")
    @Expose
    private String startDate;
    @SerializedName("end_date")
    @Expose
    private String endDate;
    @SerializedName("summary")
    @Expose
    private String summary;

    /**
     * Leaves every field null; Gson can build the object through it before setting the fields.
     */
    public ProjectList() {
    }

    public String getCollege() {
        return college;
    }

    public void setCollege(String college) {
        this.college = college;
    }

    public String getProjectTitle() {
        return projectTitle;
    }

    public void setProjectTitle(String projectTitle) {
        this.projectTitle = projectTitle;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The Parcel constructor reads the fields back in this same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here is college, title, start, end, summary; a Parcel keeps no field names, so
        // the constructor relies on this sequence alone.
        dest.writeString(this.college);
        dest.writeString(this.projectTitle);
        dest.writeString(this.startDate);
        dest.writeString(this.endDate);
        dest.writeString(this.summary);
    }

    /**
     * Swapping two reads, for example startDate and endDate, would exchange those dates without
     * any error.
     */
    protected ProjectList(Parcel in) {
        this.college = in.readString();
        this.projectTitle = in.readString();
        this.startDate = in.readString();
        this.endDate = in.readString();
        this.summary = in.readString();
    }

    /**
     * Android finds this public static field by name to recreate ProjectList objects and typed
     * arrays of them.
     */
    public static final Parcelable.Creator<ProjectList> CREATOR = new Parcelable.Creator<ProjectList>() {
        @Override
        public ProjectList createFromParcel(Parcel source) {
            return new ProjectList(source);
        }

        @Override
        public ProjectList[] newArray(int size) {
            return new ProjectList[size];
        }
    };
}
