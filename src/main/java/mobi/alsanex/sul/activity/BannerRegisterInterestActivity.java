package mobi.alsanex.sul.activity;

import android.os.Bundle;

/**
 * Registers interest from a start-business hub banner on the portal page of BannerActivityWeb,
 * titled with the tapped banner's name (Own_Business_Fragment.ourBanner).
 */
public class BannerRegisterInterestActivity extends BannerActivityWeb {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(Own_Business_Fragment.ourBanner.getBanner_name());
    }
}
