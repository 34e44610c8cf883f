package mobi.alsanex.sul.module;

import java.io.Serializable;

/**
 * A third-party app offered for a brief category ("third_party_app" of a cat_mapping). It is
 * Serializable because CatMapping, and the BriefListModel that holds it, travel as Serializable.
 * logo is a file name under the third-party image folder; third_party_type picks the app to open.
 */
public class ThirdPartyList implements Serializable {
    private String id_third_party;
    private String id_mapping;
    private String third_party_type;
    private String title;
    private String description;
    private String logo;
    private String status;
    private String updated_date_time;

    public void setId_third_party(String id_third_party) {
        this.id_third_party = id_third_party;
    }

    public void setId_mapping(String id_mapping) {
        this.id_mapping = id_mapping;
    }

    public String getThird_party_type() {
        return third_party_type;
    }

    public void setThird_party_type(String third_party_type) {
        this.third_party_type = third_party_type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setUpdated_date_time(String updated_date_time) {
        this.updated_date_time = updated_date_time;
    }
}
