/*
 * Describes one banner configuration: name, location, position, status, update time and type, plus
 * a list of Banner items in bannerbody and an untyped bannerAd value. Accessors pass values
 * straight through, so lists and objects handed in are stored by reference and shared with the
 * caller.
 */
package mobi.alsanex.sul.module;

import java.util.ArrayList;

public class BannerResponse {

    private Integer idBannerConfig;

    private String bannerName;

    private Integer bannerLocation;

    /**
     * The only primitive field here, so an unset position reads as 0, while the boxed location and
     * type read as null.
     */
    private int bannerPosition;

    /**
     * Status and update time are kept as raw strings, with no parsing or format check in this
     * class.
     */
    private String status;
    private String updatedDateTime;
    private Integer bannerType;

    private ArrayList<Banner> bannerbody;
    /**
     * Declared as Object, so callers must check its runtime type before casting it.
     */
    private Object bannerAd;

    public Integer getIdBannerConfig() {
        return idBannerConfig;
    }

    public void setIdBannerConfig(Integer idBannerConfig) {
        this.idBannerConfig = idBannerConfig;
    }

    public String getBannerName() {
        return bannerName;
    }

    public void setBannerName(String bannerName) {
        this.bannerName = bannerName;
    }

    public Integer getBannerLocation() {
        return bannerLocation;
    }

    public void setBannerLocation(Integer bannerLocation) {
        this.bannerLocation = bannerLocation;
    }

    public int getBannerPosition() {
        return bannerPosition;
    }

    public void setBannerPosition(int bannerPosition) {
        this.bannerPosition = bannerPosition;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getUpdatedDateTime() {
        return updatedDateTime;
    }

    public void setUpdatedDateTime(String updatedDateTime) {
        this.updatedDateTime = updatedDateTime;
    }

    public Integer getBannerType() {
        return bannerType;
    }

    public void setBannerType(Integer bannerType) {
        this.bannerType = bannerType;
    }

    public ArrayList<Banner> getBannerbody() {
        return bannerbody;
    }

    public void setBannerbody(ArrayList<Banner> bannerbody) {
        this.bannerbody = bannerbody;
    }

    public Object getBannerAd() {
        return bannerAd;
    }

    public void setBannerAd(Object bannerAd) {
        this.bannerAd = bannerAd;
    }
}
