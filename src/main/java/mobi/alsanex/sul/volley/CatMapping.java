/*
 * A serializable data holder for one category mapping record: eleven String fields plus a list of
 * ThirdPartyList entries, each read and written through plain getters and setters with no checks
 * or conversion, and a toString that prints all twelve values in one line.
 */
package mobi.alsanex.sul.volley;

import java.io.Serializable;
import java.util.ArrayList;

import mobi.alsanex.sul.module.ThirdPartyList;

public class CatMapping implements Serializable
{
    /**
     * The setter stores the caller's list reference and the getter hands back that same object, so
     * changes made through either are seen by every holder of it. Serializing this object also
     * serializes each list element, which fails with NotSerializableException if an element's
     * class is not Serializable.
     */
    private ArrayList<ThirdPartyList> thirdPartyLists;

    public ArrayList<ThirdPartyList> getThirdPartyLists() {
        return thirdPartyLists;
    }

    public void setThirdPartyLists(ArrayList<ThirdPartyList> thirdPartyLists) {
        this.thirdPartyLists = thirdPartyLists;
    }

    /**
     * Ids, status and the update time are all kept as raw Strings, and any field never set stays
     * null.
     */
    private String CategoryImage;
    private String Heading_title;
    private String CATEGORYNAME;
    private String id_mapping;
    private String id_brief;
    private String id_category;
    private String id_org;
    private String status;
    private String type;
    private String URL;
    private String updated_date_time;

    public String getCategoryImage() {
        return CategoryImage;
    }

    public void setCategoryImage(String categoryImage) {
        CategoryImage = categoryImage;
    }

    public String getHeading_title() {
        return Heading_title;
    }

    public void setHeading_title(String heading_title) {
        Heading_title = heading_title;
    }

    public String getCATEGORYNAME() {
        return CATEGORYNAME;
    }

    public void setCATEGORYNAME(String CATEGORYNAME) {
        this.CATEGORYNAME = CATEGORYNAME;
    }

    public String getId_mapping() {
        return id_mapping;
    }

    public void setId_mapping(String id_mapping) {
        this.id_mapping = id_mapping;
    }

    public String getId_brief() {
        return id_brief;
    }

    public void setId_brief(String id_brief) {
        this.id_brief = id_brief;
    }

    public String getId_category() {
        return id_category;
    }

    public void setId_category(String id_category) {
        this.id_category = id_category;
    }

    public String getId_org() {
        return id_org;
    }

    public void setId_org(String id_org) {
        this.id_org = id_org;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getURL() {
        return URL;
    }

    public void setURL(String URL) {
        this.URL = URL;
    }

    public String getUpdated_date_time() {
        return updated_date_time;
    }

    public void setUpdated_date_time(String updated_date_time) {
        this.updated_date_time = updated_date_time;
    }

    @Override
    public String toString() {
        // String concatenation prints a null field as null, and the list through ArrayList's own
        // toString. For example, an empty list appears as third_party_app='[]' and an unset one as
        // third_party_app='null'.
        return "CatMapping{" +
                "CATEGORYNAME='" + CATEGORYNAME +'\''+
                "Heading_title='" + Heading_title + '\'' +
                "CategoryImage='" + CategoryImage + '\'' +
                "id_mapping='" + id_mapping + '\'' +
                ", id_brief='" + id_brief + '\'' +
                ", id_category='" + id_category + '\'' +
                ", id_org='" + id_org + '\'' +
                ", status='" + status + '\'' +
                ", type='" + type + '\'' +
                ", URL='" + URL + '\'' +
                ", third_party_app='" + thirdPartyLists + '\'' +
                ", updated_date_time='" + updated_date_time + '\'' +
                '}';
    }
}
