/*
 * Groups one date string with the SeminarSlotModel entries listed under it, plus a selection
 * marker, for local use only: it has no Gson annotations and is not Parcelable.
 */
package mobi.alsanex.sul.model.event;

import java.util.List;

public class MultiSlotModel {
    String date;
    List<SeminarSlotModel> registerSeminarSlotModel;
    /**
     * Starts at 0, and only setIsSelected changes it; the class does not change it anywhere else.
     */
    int isSelected = 0;

    public MultiSlotModel(String date, List<SeminarSlotModel> registerSeminarSlotModel) {
        this.date = date;
        this.registerSeminarSlotModel = registerSeminarSlotModel;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public List<SeminarSlotModel> getRegisterSeminarSlotModel() {
        return registerSeminarSlotModel;
    }

    public void setRegisterSeminarSlotModel(List<SeminarSlotModel> registerSeminarSlotModel) {
        this.registerSeminarSlotModel = registerSeminarSlotModel;
    }

    public int getIsSelected() {
        return isSelected;
    }

    public void setIsSelected(int isSelected) {
        this.isSelected = isSelected;
    }
}
