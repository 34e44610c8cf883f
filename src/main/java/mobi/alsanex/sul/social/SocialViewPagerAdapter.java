/*
 * Feeds a two-page pager. Page 0 is an Own_Business_Fragment, and page 1 is a
 * SocialViewParentFragment built from the ENC value, category tile id and text given to the
 * constructor.
 */
package mobi.alsanex.sul.social;

import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import mobi.alsanex.sul.activity.Own_Business_Fragment;

public class SocialViewPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * Public, static and mutable, so changing it affects every instance. Any position beyond 1
     * makes getItem return null.
     */
    public static int NUM_COUNT = 2;
    private static final String TAG = "ViewPagerAdapter";
    String Encc, Id_brief_category_tile, TEXT;

    public SocialViewPagerAdapter(FragmentManager fm, String Encc, String Id_brief_category_tile, String TEXT) {
        super(fm);
        this.Encc = Encc;
        this.Id_brief_category_tile = Id_brief_category_tile;
        this.TEXT = TEXT;
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
        // A NullPointerException while restoring saved pages is swallowed, so the pager continues
        // with whatever state was restored instead of crashing.
        try {
            super.restoreState(state, loader);
        } catch (NullPointerException e) {
        }
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;
        switch (position) {
            case 0:
                fragment = new Own_Business_Fragment();

                break;
            case 1:
                fragment = SocialViewParentFragment.newInstance(this.Encc, this.Id_brief_category_tile, TEXT);
                break;
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return NUM_COUNT;
    }

    /**
     * With this state adapter, POSITION_NONE makes each data-set change destroy the pages and
     * rebuild them through getItem.
     */
    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }
}
