/*
 * Serves a two-page pager: page 0 is an Own_Business_Fragment, page 1 a gamifyViewParentFragment
 * built from the enc, tile id and text passed to the constructor. The page count comes from the
 * static NUM_COUNT, shared by every instance.
 */
package mobi.alsanex.sul.gamification;

import android.os.Parcelable;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import mobi.alsanex.sul.activity.Own_Business_Fragment;

public class gamifyViewPagerAdapter extends FragmentStatePagerAdapter {
    private static final String TAG = "ViewPagerAdapter";
    public static int NUM_COUNT = 2;
    String  Id_brief_category_tile, Encc, TEXT;





    public gamifyViewPagerAdapter(FragmentManager fm, String enc, String Id_brief_category_tile, String text) {
        super(fm);

        Encc = enc;
        this.Id_brief_category_tile = Id_brief_category_tile;
        this.TEXT = text;
    }


    /**
     * Only a NullPointerException from the superclass restore is caught; any other exception still
     * propagates.
     */
    public void restoreState(Parcelable state, ClassLoader loader){
        try {
            super.restoreState(state, loader);

        } catch (NullPointerException npe) {
            // a failed state restore is ignored
        }

    }


    @Override
    public Fragment getItem(int item) {
        Fragment fragment = null;
        // Only indices 0 and 1 produce a fragment; any other index returns null.
        switch (item) {
            case 0:
                fragment = new Own_Business_Fragment();
                break;
            case 1:
                fragment=gamifyViewParentFragment.newInstance(Encc, Id_brief_category_tile, TEXT);

                break;
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return NUM_COUNT;
    }


    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes notifyDataSetChanged remove every page and rebuild it through
        // getItem.
        return POSITION_NONE;
    }
}
