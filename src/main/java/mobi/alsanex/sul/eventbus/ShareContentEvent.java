/*
 * Mutable value object describing a share action: a link-click flag, type, size, count, brief
 * category title id, validation number and a BriefListModel. It is filled through the full
 * constructor or through setters, and read back through getters.
 */
package mobi.alsanex.sul.eventbus;

import mobi.alsanex.sul.module.BriefListModel;

public class ShareContentEvent {

    private boolean isLinkClick;
    private String size;
    private String pCount;
    private String brief_category_title_id;
    private String validationNo;
    private BriefListModel briefListModel;
    private String type;

    /**
     * The parameter order differs from the field order: type comes second, ahead of size. Since
     * five of the parameters are Strings, swapping two of them still compiles and silently stores
     * values in the wrong fields.
     */
    public ShareContentEvent(boolean isLinkClick, String type, String size, String pCount, String brief_category_title_id, String validationNo, BriefListModel briefListModel) {
        this.isLinkClick = isLinkClick;
        this.type = type;
        this.size = size;
        this.pCount = pCount;
        this.brief_category_title_id = brief_category_title_id;
        this.validationNo = validationNo;
        this.briefListModel = briefListModel;
    }

    /**
     * Leaves every reference field null and isLinkClick false.
     */
    public ShareContentEvent() {

    }

    /**
     * The accessors for isLinkClick are named isLinkClick and setLinkClick.
     */
    public boolean isLinkClick() {
        return isLinkClick;
    }

    public void setLinkClick(boolean linkClick) {
        isLinkClick = linkClick;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    /**
     * The lowercase "p" after "get" follows the field name pCount.
     */
    public String getpCount() {
        return pCount;
    }

    public void setpCount(String pCount) {
        this.pCount = pCount;
    }

    public String getBrief_category_title_id() {
        return brief_category_title_id;
    }

    public void setBrief_category_title_id(String brief_category_title_id) {
        this.brief_category_title_id = brief_category_title_id;
    }

    public String getValidationNo() {
        return validationNo;
    }

    public void setValidationNo(String validationNo) {
        this.validationNo = validationNo;
    }

    public BriefListModel getBriefListModel() {
        return briefListModel;
    }

    public void setBriefListModel(BriefListModel briefListModel) {
        this.briefListModel = briefListModel;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
