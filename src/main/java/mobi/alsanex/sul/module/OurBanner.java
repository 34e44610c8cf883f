package mobi.alsanex.sul.module;

/**
 * One slide of the own-business banner list (api/getBannerList). A slide without a name is shown
 * but not clickable.
 */
public class OurBanner {

    private String banner_name;

    private String banner_image;

    public String getBanner_name() {
        return banner_name;
    }

    public String getBanner_image() {
        return banner_image;
    }
}
