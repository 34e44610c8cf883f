/*
 * Supplies a pager that builds each page as a Notify_ViewParentFragment from the three strings
 * given to the constructor. With NUM_COUNT at 1 there is a single page.
 */
package mobi.alsanex.sul;

import android.os.Parcelable;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

public class Notify_ViewPagerAdapter extends FragmentStatePagerAdapter {
    String TEXT;
    String Encc;
    String Id_brief_category_tile;
    /**
     * Public and static, so a change here alters the page count of every instance.
     */
    public static int NUM_COUNT = 1;
    private static final String TAG="Notify_ViewPagerAdapter";

    public Notify_ViewPagerAdapter(FragmentManager fm, String Encc, String Id_brief_category_tile, String TEXT) {
        super(fm);
        this.Encc = Encc;
        this.Id_brief_category_tile = Id_brief_category_tile;
        this.TEXT = TEXT;
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
        try {
            // A NullPointerException thrown while restoring saved page state is swallowed, so the
            // pager carries on without that state instead of crashing.
            super.restoreState(state, loader);
        } catch (NullPointerException e) {
        }
    }

    @Override
    public Fragment getItem(int position) {
        return Notify_ViewParentFragment.newInstance(Encc, Id_brief_category_tile, TEXT);
    }

    @Override
    public int getCount() {
        return NUM_COUNT;
    }

    @Override
    public int getItemPosition(Object object) {
        // Marks every page as changed, so notifyDataSetChanged rebuilds the pages from getItem.
        return POSITION_NONE;
    }
}
