/*
 * Carries one selection flag, read by Gson from the isSelected key and written to a Parcel as a
 * single byte.
 */
package mobi.alsanex.sul.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CommonSelectModel implements Parcelable {
    @SerializedName("isSelected")
    @Expose
    private boolean isSelected;

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public CommonSelectModel() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Encodes true as 1 and false as 0; the Parcel constructor treats any nonzero byte as
        // true.
        dest.writeByte(this.isSelected ? (byte) 1 : (byte) 0);
    }

    protected CommonSelectModel(Parcel in) {
        this.isSelected = in.readByte() != 0;
    }
}
