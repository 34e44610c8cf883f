/*
 * Supplies one page per BriefListModel, building each page with
 * OwnBusinessChildFragment.newInstance from that model, its position and the tile id, Size and
 * ValidationNumber given at construction. The list is held by reference, so upDate changes the
 * caller's model and then refreshes the pager.
 */
package mobi.alsanex.sul.own_business;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

import mobi.alsanex.sul.module.BriefListModel;
import mobi.alsanex.sul.module.BriefModel;

public class OwnBusinessChildViewPagerAdapter extends FragmentPagerAdapter {

    private static final String TAG = "ChildViewPagerAdapter";

    List<BriefListModel>briefListModelArrayList;
    BriefListModel briefListModels;
    List<BriefModel> model;
    ArrayList<String>strings;
    BriefListModel briefModel;
    String Id_brief_category_tile;

    public OwnBusinessChildViewPagerAdapter(FragmentManager fm, List<BriefListModel> briefListModelArrayList, String Id_brief_category_tile, int Size, int ValidationNumber) {
        super(fm);
        this.briefListModelArrayList = briefListModelArrayList;
        this.Id_brief_category_tile = Id_brief_category_tile;
        this.ValidationNumber = ValidationNumber;
        this.Size = Size;
    }


    /**
     * Position must be a valid index into the list, or get throws IndexOutOfBoundsException before
     * any refresh happens.
     */
    public void upDate(int position, boolean swipeEnable) {
        briefListModelArrayList.get(position).setSwipeEnable(swipeEnable);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return briefListModelArrayList.size();
    }

    int ValidationNumber, Size;
    @Override
    public Fragment getItem(int position) {
        return OwnBusinessChildFragment.newInstance(briefListModelArrayList.get(position), Id_brief_category_tile, Size, position, ValidationNumber);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return "Child Fragment " + position;
    }

    /**
     * POSITION_NONE marks every page as changed, so notifyDataSetChanged makes the pager tear down
     * and re-instantiate all current pages.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
