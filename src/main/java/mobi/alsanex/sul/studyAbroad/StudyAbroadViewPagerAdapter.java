/*
 * Two-page adapter. Position 0 is a new StudyAbroadFragment, position 1 a
 * StudyAbroadViewParentFragment built from Encc, the tile id and TEXT, and any other position
 * returns null. POSITION_NONE makes notifyDataSetChanged rebuild both pages.
 */
package mobi.alsanex.sul.studyAbroad;

import android.os.Parcelable;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import mobi.alsanex.sul.fragment.StudyAbroadFragment;

public class StudyAbroadViewPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * Mutable and static: getCount reads it on each call, and values above 2 would make getItem
     * return null for the extra positions.
     */
    public static int NUM_COUNT = 2;
    private final static String TAG = "ViewPagerAdapter";

    String TEXT, Encc, Id_brief_category_tile;

    public StudyAbroadViewPagerAdapter(FragmentManager fm, String Encc, String Id_brief_category_tile) {
        super(fm);
        this.Encc = Encc;
        this.Id_brief_category_tile = Id_brief_category_tile;
    }

    @Override
    public void restoreState(Parcelable bundle, ClassLoader classLoader) {
        try {
            // A NullPointerException while restoring saved page state is swallowed instead of
            // crashing the host.
            super.restoreState(bundle, classLoader);
        } catch (NullPointerException e) {

        }
    }

    @Override
    public Fragment getItem(int position) {

        switch (position) {
            case 0:
                return new StudyAbroadFragment();
            case 1:
                return StudyAbroadViewParentFragment.newInstance(Encc,Id_brief_category_tile,TEXT);
        }
        return null;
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
