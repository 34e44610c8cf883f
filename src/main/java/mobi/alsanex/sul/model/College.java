package mobi.alsanex.sul.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One entry of the "College" list of UserResumeModel. No screen reads or edits these entries (there is
 * no editor for this section), so the class carries no fields: Gson reads each entry as an empty
 * object, and the list only keeps its length through parcelling.
 */
public class College implements Parcelable {

    public College() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    protected College(Parcel in) {
    }

    public static final Parcelable.Creator<College> CREATOR = new Parcelable.Creator<College>() {
        @Override
        public College createFromParcel(Parcel source) {
            return new College(source);
        }

        @Override
        public College[] newArray(int size) {
            return new College[size];
        }
    };
}
