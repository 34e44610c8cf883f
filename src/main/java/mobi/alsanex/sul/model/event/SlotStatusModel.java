/*
 * Adds booked and out-of-limit flags to CommonSelectModel. Gson fills them from isBooked and
 * isOutLimit, and they travel through a Parcel just after the parent's fields.
 */
package mobi.alsanex.sul.model.event;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import mobi.alsanex.sul.model.CommonSelectModel;

public class SlotStatusModel extends CommonSelectModel{
    @SerializedName("isBooked")
    @Expose
    private boolean isBooked;
    @SerializedName("isOutLimit")
    @Expose
    private boolean isOutLimit;

    public boolean isBooked() {
        return isBooked;
    }

    public void setBooked(boolean booked) {
        isBooked = booked;
    }

    public boolean isOutLimit() {
        return isOutLimit;
    }

    public void setOutLimit(boolean outLimit) {
        isOutLimit = outLimit;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Each flag is stored as one byte, 1 for true and 0 for false; the Parcel constructor
        // reads them back in this same order and treats any non-zero byte as true.
        dest.writeByte(isBooked ? (byte) 1 : (byte) 0);
        dest.writeByte(isOutLimit ? (byte) 1 : (byte) 0);
    }

    public SlotStatusModel() {
    }

    /**
     * Subclasses call this first, so these two bytes sit between the data of CommonSelectModel and
     * the fields of the subclass.
     */
    protected SlotStatusModel(Parcel in) {
        super(in);
        this.isBooked = in.readByte() != 0;
        this.isOutLimit = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<SlotStatusModel> CREATOR = new Parcelable.Creator<SlotStatusModel>() {
        @Override
        public SlotStatusModel createFromParcel(Parcel source) {
            return new SlotStatusModel(source);
        }

        @Override
        public SlotStatusModel[] newArray(int size) {
            return new SlotStatusModel[size];
        }
    };
}
