package mobi.alsanex.sul;

import android.os.Parcelable;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import mobi.alsanex.sul.fragment.Tile_Fragment;

/**
 * The academy brief pager: page 0 is the tile dashboard (Tile_Fragment), page 1 the briefs of
 * one category tile (ViewParentFragment). The Social, Fintech, gamify, StudyAbroad and
 * OwnBusiness pager adapters follow this one.
 */
public class ViewPagerAdapter extends FragmentStatePagerAdapter {
    private static final String TAG = "ViewPagerAdapter";
    public static int NUM_COUNT = 2;
    String Encc, Id_brief_category_tile, TEXT;

    public ViewPagerAdapter(FragmentManager fm, String Encc, String Id_brief_category_tile, String TEXT) {
        super(fm);
        this.Encc = Encc;
        this.Id_brief_category_tile = Id_brief_category_tile;
        this.TEXT = TEXT;
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
        try {
            super.restoreState(state, loader);
        } catch (NullPointerException e) {
        }
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return new Tile_Fragment();
            case 1:
                return ViewParentFragment.newInstance(Encc, Id_brief_category_tile, TEXT);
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
