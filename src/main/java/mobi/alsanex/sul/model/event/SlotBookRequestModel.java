/*
 * Request body for booking slots, used only through Gson. It carries the user, higher-education,
 * event and seminar ids, a single slot string under the key slot, and a list of
 * RequestSeminarSlotModel objects under slots. Each list element is serialized with the keys of
 * that class. The class is not Parcelable, so it cannot be placed in an Intent as it stands.
 */
package mobi.alsanex.sul.model.event;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SlotBookRequestModel {
    @SerializedName("id_higher_education")
    @Expose
    private Integer idHigherEducation;
    @SerializedName("id_user")
    @Expose
    private Integer idUser;
    @SerializedName("slot")
    @Expose
    private String slot;
    /**
     * The field name differs from the JSON key slots. With default Gson settings a null list is
     * left out of the output, while an empty list is written as an empty array.
     */
    @SerializedName("slots")
    @Expose
    private List<RequestSeminarSlotModel> seminarSlotModelsList;
    @SerializedName("id_event")
    @Expose
    private Integer idEvent;
    @SerializedName("id_seminar")
    @Expose
    private Integer idSeminar;

    /**
     *
     * @return
     * The idHigherEducation
     */
    public Integer getIdHigherEducation() {
        return idHigherEducation;
    }

    /**
     *
     * @param idHigherEducation
     * The id_higher_education
     */
    public void setIdHigherEducation(Integer idHigherEducation) {
        this.idHigherEducation = idHigherEducation;
    }

    /**
     *
     * @return
     * The idUser
     */
    public Integer getIdUser() {
        return idUser;
    }

    /**
     *
     * @param idUser
     * The id_user
     */
    public void setIdUser(Integer idUser) {
        this.idUser = idUser;
    }

    /**
     *
     * @return
     * The slot
     */
    public String getSlot() {
        return slot;
    }

    /**
     *
     * @param slot
     * The slot
     */
    public void setSlot(String slot) {
        this.slot = slot;
    }

    /**
     *
     * @return
     * The idEvent
     */
    public Integer getIdEvent() {
        return idEvent;
    }

    /**
     *
     * @param idEvent
     * The id_event
     */
    public void setIdEvent(Integer idEvent) {
        this.idEvent = idEvent;
    }

    /**
     *
     * @return
     * The idSeminar
     */
    public Integer getIdSeminar() {
        return idSeminar;
    }

    /**
     *
     * @param idSeminar
     * The id_seminar
     */
    public void setIdSeminar(Integer idSeminar) {
        this.idSeminar = idSeminar;
    }

    public List<RequestSeminarSlotModel> getSeminarSlotModelsList() {
        return seminarSlotModelsList;
    }

    public void setSeminarSlotModelsList(List<RequestSeminarSlotModel> seminarSlotModelsList) {
        this.seminarSlotModelsList = seminarSlotModelsList;
    }
}
