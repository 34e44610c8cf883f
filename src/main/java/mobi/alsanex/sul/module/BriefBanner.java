package mobi.alsanex.sul.module;

/**
 * A "bannerbody" slide of a brief's ad banner (BriefAdMasterBanner). It is the same slide as
 * Banner: image and target url.
 */
public class BriefBanner extends Banner {
}
