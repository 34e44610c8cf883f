package mobi.alsanex.sul.activity;

import mobi.alsanex.sul.carouselview.DynamicSlidingImage_Adapter;

/**
 * The page of a tapped study-abroad banner: the portal web screen on the URL the banner adapter
 * stored just before starting it.
 */
public class BannerWebActivity extends BannerActivityWeb {

    @Override
    protected String getPageUrl() {
        return DynamicSlidingImage_Adapter.URL;
    }
}
