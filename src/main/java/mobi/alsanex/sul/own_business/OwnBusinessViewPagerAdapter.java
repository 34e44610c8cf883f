/*
 * Provides two pages: Own_Business_Fragment at position 0, and at position 1 an
 * OwnBusinessViewParentFragment built from the constructor's code and description. As a
 * FragmentStatePagerAdapter it saves and restores page state, and POSITION_NONE makes every
 * refresh recreate the pages.
 */
package mobi.alsanex.sul.own_business;

import android.os.Parcelable;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import mobi.alsanex.sul.activity.Own_Business_Fragment;

public class OwnBusinessViewPagerAdapter extends FragmentStatePagerAdapter {
    public static int NUM_COUNT = 2;
    private static final String TAG = "ViewPagerAdapter";
    String Encc;
    String TEXT;
    String tile_description;
    String Id_brief_category_tile;

    public OwnBusinessViewPagerAdapter(FragmentManager fm, String Encc, String tile_description) {
        super(fm);
        this.Encc = Encc;
        this.tile_description = tile_description;
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
        // A NullPointerException while restoring is caught and ignored, so restoration stops there
        // instead of crashing.
        try {
            super.restoreState(state, loader);
        } catch (NullPointerException e) {

        }
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return new Own_Business_Fragment();
            case 1:
                // TEXT and Id_brief_category_tile are never assigned in this class, so they arrive
                // as null.
                return OwnBusinessViewParentFragment.newInstance(Encc, Id_brief_category_tile, TEXT, tile_description);
            default:
                return null;
        }


    }

    @Override
    public int getCount() {
        return NUM_COUNT;
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
