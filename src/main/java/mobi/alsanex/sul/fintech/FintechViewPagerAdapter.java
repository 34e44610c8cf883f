/*
 * Backs a two-page pager: page 0 is an Own_Business_Fragment and page 1 is a
 * FintechViewParentFragment built from the enc value, category tile id and text passed to the
 * constructor. NUM_COUNT is static and public, so it is shared by every instance. Any position
 * without a case makes getItem return null. Because getItemPosition returns POSITION_NONE,
 * notifyDataSetChanged recreates both pages.
 */
package mobi.alsanex.sul.fintech;

import android.os.Parcelable;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.PagerAdapter;

import mobi.alsanex.sul.activity.Own_Business_Fragment;

public class FintechViewPagerAdapter extends FragmentStatePagerAdapter {

    public static int NUM_COUNT = 2;
    String Encc;
    String TEXT;
    String Id_brief_category_tile;

    private static final String TAG = "ViewPagerAdapter";

    public FintechViewPagerAdapter(FragmentManager fm, String enc, String Id_brief_categ, String text) {
        super(fm);
        this.Encc = enc;
        this.Id_brief_category_tile = Id_brief_categ;
        this.TEXT = text;
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
        // If restoring saved fragment state throws NullPointerException, the pager carries on
        // without the restored pages instead of crashing.
        try {
            super.restoreState(state,loader);
        } catch (NullPointerException e) {
            // a NullPointerException while restoring state is ignored
        }
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return new Own_Business_Fragment();
            case 1:
                return FintechViewParentFragment.newInstance(Encc, Id_brief_category_tile,TEXT);

        }

        return null;
    }

    @Override
    public int getCount() {
        return NUM_COUNT;
    }

    @Override
    public int getItemPosition(Object object) {
        return PagerAdapter.POSITION_NONE;
    }
}
