/*
 * Supplies three fixed pages to a state-saving fragment pager. Position 0 is a Tile_Fragment,
 * position 1 is a ParentFragment built from No and TXT, and position 2 is an
 * UnRead_Sub_ViewParentFragment built from No alone.
 */
package mobi.alsanex.sul;

import android.os.Parcelable;
import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import mobi.alsanex.sul.fragment.Tile_Fragment;

public class ParentViewPagerAdapter extends FragmentStatePagerAdapter {
    private static final String TAG = "ParentViewPagerAdapter";
    /**
     * This field is public, static and mutable, so a change alters the page count of every
     * instance the next time getCount is called.
     */
    public static int NUM_COUNT = 3;
    String No;
    String TXT;
    String cat_Type;
    String cat_url;
    String cat_category;
    private String className="com.paathshala.m2ost.activity.CategoryActivity";
    public ParentViewPagerAdapter(FragmentManager fm,String No, String TXT) {
        super(fm);
        this.No = No;
        this.TXT = TXT;
    }
    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
        try {
            // A NullPointerException while restoring is swallowed, so the adapter continues
            // without its saved fragment state instead of crashing.
            super.restoreState(state, loader);
        }catch (NullPointerException e){}
    }
    @Override
    public Fragment getItem(int position) {
        Fragment fragment;
        //returns an instance of Fragment corresponding to the specified position
        switch (position){
            case 0:
                fragment = new Tile_Fragment();
                return fragment;
            case 2:
                Log.e("URLs----->", className );
                fragment = UnRead_Sub_ViewParentFragment.newInstance(No);
                return fragment;

            case 1:
                fragment = ParentFragment.newInstance(No,TXT);
                return fragment;

            default:
                // Positions beyond 0–2 give null, so NUM_COUNT must not exceed 3.
                return null;
        }
    }
    @Override
    public int getCount() {
        return NUM_COUNT;
    }
    @Override
    public int getItemPosition(Object object) {
        // Returning POSITION_NONE makes each notifyDataSetChanged remove every current page and
        // request a fresh one from getItem.
        return POSITION_NONE;
    }
}
