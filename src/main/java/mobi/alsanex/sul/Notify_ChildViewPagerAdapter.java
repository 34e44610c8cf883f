/*
 * Pages through a list of BriefListModel items, making one Notify_ChildFragment per item from that
 * item, its position and the category id, size and validation number shared by all pages. upDate
 * changes an item's swipe flag and then notifies the pager. Because getItemPosition answers
 * POSITION_NONE, the pager treats every page as changed.
 */
package mobi.alsanex.sul;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

import mobi.alsanex.sul.module.BriefListModel;
import mobi.alsanex.sul.module.BriefModel;

public class Notify_ChildViewPagerAdapter extends FragmentPagerAdapter {
    private static final String TAG = "Notify_ChildViewPagerAdapter";
    List<BriefModel> model;
    String Id_brief_category_tile;
    int Size;
    int ValidationNumber;
    ArrayList<String> strings;
    BriefListModel briefModel;
    BriefListModel briefListModels;
    /**
     * Held by reference, so upDate changes the caller's objects and the page count follows the
     * caller's list.
     */
    List<BriefListModel> briefListModelArrayList;

    public Notify_ChildViewPagerAdapter(FragmentManager fm, List<BriefListModel> briefListModelArrayList, String Id_brief_category_tile,
                                        int Size, int ValidationNumber) {
        super(fm);
        this.briefListModelArrayList = briefListModelArrayList;
        this.Id_brief_category_tile = Id_brief_category_tile;
        this.ValidationNumber = ValidationNumber;
        this.Size = Size;
    }

    /**
     * The position must be within the list, or get throws IndexOutOfBoundsException.
     */
    public void upDate(int position, boolean isSwipeEnable) {
        briefListModelArrayList.get(position).setSwipeEnable(isSwipeEnable);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return briefListModelArrayList.size();
    }

    @Override
    public Fragment getItem(int position) {
        return Notify_ChildFragment.newInstance(briefListModelArrayList.get(position), Id_brief_category_tile, Size, position, ValidationNumber);
    }

    @Override
    public int getItemPosition(Object object) {
        // Marks every page as changed on each notifyDataSetChanged, so no page keeps its old
        // place.
        return POSITION_NONE;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles follow the position, for example "Child Fragment 0" for the first page.
        return "Child Fragment " + position;
    }
}
