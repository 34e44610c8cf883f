/*
 * Holds a STATUS string and a list of OurBanner items; the list is null until setBanner runs, so
 * check it before iterating.
 */
package mobi.alsanex.sul.module;

import java.util.ArrayList;

public class OurBannerResponse {

    private String STATUS;

    public String getSTATUS() {
        return STATUS;
    }

    public void setSTATUS(String STATUS) {
        this.STATUS = STATUS;
    }

    public ArrayList<OurBanner> getBanner() {
        return Banner;
    }

    public void setBanner(ArrayList<OurBanner> banner) {
        Banner = banner;
    }

    private ArrayList<OurBanner> Banner;
}
