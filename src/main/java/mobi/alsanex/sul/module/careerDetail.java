/*
 * Groups one evaluation tile: organization id, tile name, code, description, image path and
 * sequence order, the careerCategoryList entries under it, and reattempt and cooling-period state.
 * careerResponse holds a list of these, so the nesting runs from careerResponse to careerDetail to
 * careerCategoryList.
 */
package mobi.alsanex.sul.module;

import java.util.ArrayList;

public class careerDetail {
    private Integer id_organization;
    private String ce_evaluation_tile;
    private String image_path;
    private String description;
    private String ce_evaluation_code;
    private Integer sequence_order;
    /**
     * The getter returns this same list and the setter stores the given list without copying, so
     * adding to or removing from either reference changes what this object holds. It is null until
     * set.
     */
    private ArrayList<careerCategoryList> CECategory;
    /**
     * These Booleans are null when not supplied; test them with Boolean.TRUE.equals rather than by
     * unboxing, to avoid a NullPointerException.
     */
    private Boolean reattempt;
    private Boolean cooling_period;
    /**
     * The expiry is kept as raw text; nothing in this class parses it or checks it against
     * cooling_period.
     */
    private String cooling_period_expiry;

    public Integer getId_organization() {
        return id_organization;
    }

    public void setId_organization(Integer id_organization) {
        this.id_organization = id_organization;
    }

    public String getCe_evaluation_tile() {
        return ce_evaluation_tile;
    }

    public void setCe_evaluation_tile(String ce_evaluation_tile) {
        this.ce_evaluation_tile = ce_evaluation_tile;
    }

    public String getCe_evaluation_code() {
        return ce_evaluation_code;
    }

    public void setCe_evaluation_code(String ce_evaluation_code) {
        this.ce_evaluation_code = ce_evaluation_code;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Integer getSequence_order() {
        return sequence_order;
    }

    public void setSequence_order(Integer sequence_order) {
        this.sequence_order = sequence_order;
    }

    public String getImage_path() {
        return image_path;
    }

    public void setImage_path(String image_path) {
        this.image_path = image_path;
    }

    public ArrayList<careerCategoryList> getCECategory() {
        return CECategory;
    }

    public void setCECategory(ArrayList<careerCategoryList> CECategory) {
        this.CECategory = CECategory;
    }

    public Boolean getReattempt() {
        return reattempt;
    }

    public void setReattempt(Boolean reattempt) {
        this.reattempt = reattempt;
    }

    public Boolean getCooling_period() {
        return cooling_period;
    }

    public void setCooling_period(Boolean cooling_period) {
        this.cooling_period = cooling_period;
    }

    public String getCooling_period_expiry() {
        return cooling_period_expiry;
    }

    public void setCooling_period_expiry(String cooling_period_expiry) {
        this.cooling_period_expiry = cooling_period_expiry;
    }
}
