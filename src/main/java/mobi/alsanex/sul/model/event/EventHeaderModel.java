package mobi.alsanex.sul.model.event;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of api/getSULEventHeader (ApiInterface.getSULEventHeader): the counts EventHomeActivity
 * shows above the event list (paid events, free events, event locations). A missing key stays
 * null.
 */
public class EventHeaderModel {

    @SerializedName("paid_event_count")
    @Expose
    private Integer paidEventCount;
    @SerializedName("free_event_count")
    @Expose
    private Integer freeEventCount;
    @SerializedName("location_count")
    @Expose
    private Integer locationCount;

    public Integer getPaidEventCount() {
        return paidEventCount;
    }

    public Integer getFreeEventCount() {
        return freeEventCount;
    }

    public Integer getLocationCount() {
        return locationCount;
    }
}
