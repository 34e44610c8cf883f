/*
 * Holds one banner ad entry: its own id, the banner config id it belongs to, ids for an academic
 * tile and a brief category tile, a brief number, a status string and an update time string. All
 * numbers are boxed, so any that was never set reads back null.
 */
package mobi.alsanex.sul.module;

public class BriefBannerAd {

    private Integer id_banner_ad_config;

    /**
     * Same name and type as id_banner_config in BriefAdMasterBanner, whose banner_ad list holds
     * entries of this class.
     */
    private Integer id_banner_config;

    private Integer id_academic_tile;

    private Integer id_brief_category_tile;

    /**
     * Integer rather than int, so unboxing a null brief_number into an int throws a
     * NullPointerException.
     */
    private Integer brief_number;

    private String status;

    private String updated_date_time;

    public Integer getId_banner_ad_config() {
        return id_banner_ad_config;
    }

    public void setId_banner_ad_config(Integer id_banner_ad_config) {
        this.id_banner_ad_config = id_banner_ad_config;
    }

    public Integer getId_banner_config() {
        return id_banner_config;
    }

    public void setId_banner_config(Integer id_banner_config) {
        this.id_banner_config = id_banner_config;
    }

    public Integer getId_academic_tile() {
        return id_academic_tile;
    }

    public void setId_academic_tile(Integer id_academic_tile) {
        this.id_academic_tile = id_academic_tile;
    }

    public Integer getId_brief_category_tile() {
        return id_brief_category_tile;
    }

    public void setId_brief_category_tile(Integer id_brief_category_tile) {
        this.id_brief_category_tile = id_brief_category_tile;
    }

    public Integer getBrief_number() {
        return brief_number;
    }

    public void setBrief_number(Integer brief_number) {
        this.brief_number = brief_number;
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
}
