package mobi.alsanex.sul.activity;

import mobi.alsanex.sul.R;
import mobi.alsanex.sul.url.Url;

/**
 * The "How to play" guide from App Settings: a web page shown like the terms page.
 */
public class How_To_Play_Activity extends TermsConditions_Activity {

    @Override
    protected int layoutId() {
        return R.layout.activity_howto_play;
    }

    @Override
    protected int webViewId() {
        return R.id.web_descriptions_demo;
    }

    @Override
    protected String pageUrl() {
        return Url.BASE_URL + "DashboardWebView/HowToPlay";
    }
}
