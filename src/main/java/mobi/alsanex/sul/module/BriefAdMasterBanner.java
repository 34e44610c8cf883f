/*
 * Has the same banner configuration shape as BannerResponse, but with snake_case names, a boxed
 * position and typed lists: bannerbody holds BriefBanner items and banner_ad holds BriefBannerAd
 * entries. Accessors pass values straight through, so both lists are shared with whoever set them.
 */
package mobi.alsanex.sul.module;

import java.util.ArrayList;

public class BriefAdMasterBanner {

    private Integer id_banner_config;

    private String banner_name;

    private Integer banner_location;

    /**
     * Integer here, unlike the int in BannerResponse, so an absent position stays null instead of
     * becoming 0.
     */
    private Integer banner_position;

    /**
     * Status and updated_date_time stay raw strings and are not parsed.
     */
    private String status;
    private String updated_date_time;
    private Integer banner_type;

    /**
     * Stays null until set, so callers that iterate it must check for null first.
     */
    private ArrayList<BriefBanner> bannerbody;
    /**
     * Each BriefBannerAd also has an id_banner_config field, and nothing here checks that it
     * matches this record's id.
     */
    private ArrayList<BriefBannerAd> banner_ad;

    public Integer getId_banner_config() {
        return id_banner_config;
    }

    public void setId_banner_config(Integer id_banner_config) {
        this.id_banner_config = id_banner_config;
    }

    public String getBanner_name() {
        return banner_name;
    }

    public void setBanner_name(String banner_name) {
        this.banner_name = banner_name;
    }

    public Integer getBanner_location() {
        return banner_location;
    }

    public void setBanner_location(Integer banner_location) {
        this.banner_location = banner_location;
    }

    public Integer getBanner_position() {
        return banner_position;
    }

    public void setBanner_position(Integer banner_position) {
        this.banner_position = banner_position;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getUpdated_date_time() {
        return updated_date_time;
    }

    public void setUpdated_date_time(String updated_date_time) {
        this.updated_date_time = updated_date_time;
    }

    public Integer getBanner_type() {
        return banner_type;
    }

    public void setBanner_type(Integer banner_type) {
        this.banner_type = banner_type;
    }

    public ArrayList<BriefBanner> getBannerbody() {
        return bannerbody;
    }

    public void setBannerbody(ArrayList<BriefBanner> bannerbody) {
        this.bannerbody = bannerbody;
    }

    public ArrayList<BriefBannerAd> getBanner_ad() {
        return banner_ad;
    }

    public void setBanner_ad(ArrayList<BriefBannerAd> banner_ad) {
        this.banner_ad = banner_ad;
    }
}
