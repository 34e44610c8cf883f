package mobi.alsanex.sul.fragment;

import mobi.alsanex.sul.activity.BannerActivityWeb;

/**
 * The page behind a brief banner ad: the portal web screen on the "image_url" extra that
 * BriefDialogFragment put on the intent it starts this with.
 */
public class BriefBannerWeb extends BannerActivityWeb {

    @Override
    protected String getPageUrl() {
        return getIntent().getStringExtra("image_url");
    }
}
