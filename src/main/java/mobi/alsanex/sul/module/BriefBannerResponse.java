package mobi.alsanex.sul.module;

import java.util.ArrayList;

/**
 * Reply of api/getBannerAdContent. status is "SUCCESS" when ad_master_banner holds the ad banners
 * of the current academy and category tile. Both stay null when the keys are absent.
 */
public class BriefBannerResponse {

    private String status;

    private ArrayList<BriefAdMasterBanner> ad_master_banner;

    public String getStatus() {
        return status;
    }

    public ArrayList<BriefAdMasterBanner> getAd_master_banner() {
        return ad_master_banner;
    }
}
