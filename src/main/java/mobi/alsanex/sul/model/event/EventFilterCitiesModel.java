/*
 * Pairs two strings, a city id and a city name, and lets the pair travel between Android
 * components as a Parcelable.
 */
package mobi.alsanex.sul.model.event;

import android.os.Parcel;
import android.os.Parcelable;

public class EventFilterCitiesModel implements Parcelable {
    private String idCities;
    private String nameCities;

    public EventFilterCitiesModel(String idCities, String nameCities) {
        this.idCities = idCities;
        this.nameCities = nameCities;
    }

    /**
     * The no-argument form leaves both fields null. writeString accepts null and readString
     * returns it, so such an instance still survives a round trip.
     */
    public EventFilterCitiesModel() {

    }

    public String getIdCities() {
        return idCities;
    }

    public void setIdCities(String idCities) {
        this.idCities = idCities;
    }

    public String getNameCities() {
        return nameCities;
    }

    public void setNameCities(String nameCities) {
        this.nameCities = nameCities;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the id and then the name, and the Parcel constructor reads them in that same order.
     * Swapping either side alone would silently exchange the id and the name.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.idCities);
        dest.writeString(this.nameCities);
    }

    protected EventFilterCitiesModel(Parcel in) {
        this.idCities = in.readString();
        this.nameCities = in.readString();
    }
    public static final Creator<EventFilterCitiesModel> CREATOR = new Creator<EventFilterCitiesModel>() {
        @Override
        public EventFilterCitiesModel createFromParcel(Parcel source) {
            return new EventFilterCitiesModel(source);
        }

        @Override
        public EventFilterCitiesModel[] newArray(int size) {
            return new EventFilterCitiesModel[size];
        }
    };
}
