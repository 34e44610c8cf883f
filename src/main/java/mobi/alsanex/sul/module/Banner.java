package mobi.alsanex.sul.module;

/**
 * One slide of a banner carousel (an entry of "bannerbody"). A slide without id_banner_body is
 * shown but not clickable; banner_url is the page a tap opens.
 */
public class Banner {

    private Integer id_banner_body;

    private String banner_image;

    private String banner_url;

    public Integer getId_banner_body() {
        return id_banner_body;
    }

    public String getBanner_image() {
        return banner_image;
    }

    public String getBanner_url() {
        return banner_url;
    }
}
