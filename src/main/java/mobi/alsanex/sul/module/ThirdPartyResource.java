/*
 * Carries one resource record: string ids for swipe, brief, category, organization and heading,
 * plus a type, a status, a URL and an update time. It also holds three Object-typed values for
 * category name, heading title and category image. It implements Serializable so instances can be
 * written with Java object serialization. Accessors are plain reads and writes, and toString dumps
 * every field.
 */
package mobi.alsanex.sul.module;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class structure, and adding,
 * removing or retyping a field makes earlier serialized instances fail to load. Serialization also
 * throws NotSerializableException if any of the three Object fields holds a value whose class is
 * not Serializable.
 */
public class ThirdPartyResource implements Serializable
{
    private String id_swipe;
    private String id_brief;
    private String id_category;
    private String id_org;
    private String status;
    private String type;
    private String URL;
    private String updated_date_time;
    /**
     * These are Object-typed, so callers must check and cast the runtime type before using them as
     * text or images.
     */
    private Object CATEGORYNAME;
    private String id_category_heading;
    private Object Heading_title;
    private Object CategoryImage;


    public String getId_swipe() {
        return id_swipe;
    }

    public void setId_swipe(String id_swipe) {
        this.id_swipe = id_swipe;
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

    public Object getCATEGORYNAME() {
        return CATEGORYNAME;
    }

    public void setCATEGORYNAME(Object CATEGORYNAME) {
        this.CATEGORYNAME = CATEGORYNAME;
    }

    public String getId_category_heading() {
        return id_category_heading;
    }

    public void setId_category_heading(String id_category_heading) {
        this.id_category_heading = id_category_heading;
    }

    public Object getHeading_title() {
        return Heading_title;
    }

    /**
     * The field is capitalised and the parameter is not, so the assignment needs no this prefix;
     * giving them the same case would make it assign the parameter to itself.
     */
    public void setHeading_title(Object heading_title) {
        Heading_title = heading_title;
    }

    public Object getCategoryImage() {
        return CategoryImage;
    }

    public void setCategoryImage(Object categoryImage) {
        CategoryImage = categoryImage;
    }



    @Override
    public String toString() {
        return "ThirdPartyResource{" +
                "id_swipe=" + id_swipe +
                ", id_brief=" + id_brief +
                ", id_category=" + id_category +
                ", id_org=" + id_org +
                ", status='" + status + '\'' +
                ", type=" + type +
                ", URL='" + URL + '\'' +
                ", updated_date_time='" + updated_date_time + '\'' +
                ", CATEGORYNAME=" + CATEGORYNAME +
                ", id_category_heading=" + id_category_heading +
                ", Heading_title=" + Heading_title +
                ", CategoryImage=" + CategoryImage +
                '}';
    }
}
