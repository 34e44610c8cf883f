/*
 * Supplies one pager page per BriefListModel entry, each a gamifyChildFragment built from the
 * entry at that index plus the tile id, size and validation number given at construction. The list
 * is held by reference, so the caller and upDate work on the same entries; upDate changes one
 * entry's swipe flag and asks the pager to refresh.
 */
package mobi.alsanex.sul.gamification;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

import mobi.alsanex.sul.module.BriefListModel;
import mobi.alsanex.sul.module.BriefModel;

public class gamifyChildViewPagerAdapter extends FragmentPagerAdapter {
    private static final String TAG = "ChildViewPagerAdapter";
    List<BriefListModel> briefListModelArrayList;
    List<BriefModel> model;
    BriefListModel briefModel, briefListModels;
    String Id_brief_category_tile;
    int Size, ValidationNumber;

    ArrayList<String> strings ;







    public gamifyChildViewPagerAdapter(FragmentManager fm, List<BriefListModel> briefListModels, String id_brief_category_tile, int size, int validationNumber) {
        super(fm);

        this.briefListModelArrayList = briefListModels;
        this.Id_brief_category_tile = id_brief_category_tile;
        this.ValidationNumber = validationNumber;
        this.Size = size;

    }




    /**
     * position must be a valid index into the list or List.get throws; the refresh is requested
     * only after the flag has been set.
     */
    public void upDate(int position, boolean isClickable){
        briefListModelArrayList.get(position).setSwipeEnable(isClickable);
        notifyDataSetChanged();
    }





    @Override
    public int getCount() {
        return briefListModelArrayList.size();
    }

    @Override
    public Fragment getItem(int index) {
        return gamifyChildFragment.newInstance(briefListModelArrayList.get(index), Id_brief_category_tile, Size, index, ValidationNumber);
    }

    @Override
    public CharSequence getPageTitle(int position) {

        // Titles count from zero, so page 0 is titled "Child Fragment 0".
        return "Child Fragment " + (position);
    }

    @Override
    public int getItemPosition(Object object) {
        // Reporting every page as changed makes the pager drop and re-add its current pages on
        // each notifyDataSetChanged, including the one from upDate.
        return POSITION_NONE;
    }
}
