/*
 * Supplies one StudyAbroadChildFragment per BriefListModel in the list it is given. Each page gets
 * the category tile id, the size, its own position and the validation number. Because
 * getItemPosition returns POSITION_NONE, each notifyDataSetChanged, such as the one upDate makes,
 * rebuilds every page from the current list. The list is kept by reference, so the caller's later
 * edits show up on the next rebuild.
 */
package mobi.alsanex.sul.studyAbroad;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

import mobi.alsanex.sul.module.BriefListModel;
import mobi.alsanex.sul.module.BriefModel;

public class StudyAbroadChildViewPagerAdapter extends FragmentPagerAdapter {
    private final static String TAG = "ChildViewPagerAdapter";
    List<BriefModel> model;
    ArrayList<String> strings;
    BriefListModel briefListModels;
    BriefListModel briefModel;
    List<BriefListModel> briefListModelArrayList;
    String Id_brief_category_tile;
    int ValidationNumber, Size;

    public StudyAbroadChildViewPagerAdapter(FragmentManager fm, List<BriefListModel> briefListModelArrayList, String Id_brief_category_tile, int Size, int ValidationNumber) {
        super(fm);
        this.briefListModelArrayList = briefListModelArrayList;
        this.Id_brief_category_tile = Id_brief_category_tile;
        this.ValidationNumber = ValidationNumber;
        this.Size = Size;
    }

    @Override
    public int getCount() {
        return briefListModelArrayList.size();
    }


    @Override
    public Fragment getItem(int position) {
        // The position is passed through, so each child knows its index among Size pages.
        return StudyAbroadChildFragment.newInstance(briefListModelArrayList.get(position), Id_brief_category_tile, Size, position, ValidationNumber);
    }

    /**
     * When  notifyDataSetChanged() is called, Android will get the correct position
     * of any existing fragment using getItemPosition().
     * <p>
     * Always returns POSITION_NONE so every fragment is recreated.
     */

    @Override
    public int getItemPosition(@NonNull Object object) {

        return POSITION_NONE;
    }

    /**
     * Changes the swipe flag on the model itself before rebuilding; position must lie inside the
     * list or get throws IndexOutOfBoundsException.
     */
    public void upDate(int position, boolean swipeEnable) {
        briefListModelArrayList.get(position).setSwipeEnable(swipeEnable);
        notifyDataSetChanged();

    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles are positional only, e.g. position 2 gives "Child Fragment 2".
        return "Child Fragment " + position;
    }


}
