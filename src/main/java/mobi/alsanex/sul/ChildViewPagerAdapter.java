package mobi.alsanex.sul;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

import mobi.alsanex.sul.module.BriefListModel;

/**
 * Pager of brief cards, one per list entry. Every page gets the same tile id, size and validation
 * number, plus its own index. The caller's list is kept by reference, not copied.
 */
public class ChildViewPagerAdapter extends FragmentStatePagerAdapter {
    private static final String TAG = "ChildViewPagerAdapter";
    List<BriefListModel> briefListModelArrayList;
    String Id_brief_category_tile;
    int Size;
    int ValidationNumber;

    public ChildViewPagerAdapter(FragmentManager fm, List<BriefListModel> briefListModelArrayList, String Id_brief_category_tile, int Size, int ValidationNumber) {
        super(fm);
        this.briefListModelArrayList = briefListModelArrayList;
        this.Id_brief_category_tile = Id_brief_category_tile;
        this.Size = Size;
        this.ValidationNumber = ValidationNumber;
    }

    @Override
    public int getCount() {
        return briefListModelArrayList.size();
    }

    @Override
    public Fragment getItem(int position) {
        return ChildFragment.newInstance(briefListModelArrayList.get(position), Id_brief_category_tile, Size, position, ValidationNumber);
    }
}
