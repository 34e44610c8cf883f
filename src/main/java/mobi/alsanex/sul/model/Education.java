package mobi.alsanex.sul.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One entry of the "education" list of UserResumeModel. No screen reads or edits these entries (there is
 * no editor for this section), so the class carries no fields: Gson reads each entry as an empty
 * object, and the list only keeps its length through parcelling.
 */
public class Education implements Parcelable {

    public Education() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    protected Education(Parcel in) {
    }

    public static final Parcelable.Creator<Education> CREATOR = new Parcelable.Creator<Education>() {
        @Override
        public Education createFromParcel(Parcel source) {
            return new Education(source);
        }

        @Override
        public Education[] newArray(int size) {
            return new Education[size];
        }
    };
}
