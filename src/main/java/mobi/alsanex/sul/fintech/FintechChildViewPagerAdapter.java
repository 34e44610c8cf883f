/*
 * Supplies the pages of a pager, one FintechChildFragment per BriefListModel in the list given to
 * the constructor, handing each page its model, the category tile id, the size, its own position
 * and the validation number. getCount follows the list's size. upDate changes one model's swipe
 * flag and then calls notifyDataSetChanged. Because getItemPosition answers POSITION_NONE, that
 * call makes the pager drop and re-add every page instead of keeping them in place.
 */
package mobi.alsanex.sul.fintech;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.List;

import mobi.alsanex.sul.module.BriefListModel;
import mobi.alsanex.sul.module.BriefModel;

public class FintechChildViewPagerAdapter extends FragmentPagerAdapter {
    private static final String TAG = "ChildViewPagerAdapter";
    BriefListModel briefModel;
    List<BriefListModel> briefListModelArrayList;
    String Id_brief_category_tile;
    int ValidationNumber;
    int Size;
    BriefListModel briefListModels;
    List<BriefModel> model;
    ArrayList<String> strings;

    /**
     * The caller's list is kept by reference, so entries the caller adds or removes later change
     * getCount at the next notifyDataSetChanged.
     */
    public FintechChildViewPagerAdapter(FragmentManager fm, List<BriefListModel> briefModels, String Id_brief_category_tile, int Size, int ValidationNumber) {
        super(fm);
        this.briefListModelArrayList = briefModels;
        this.Id_brief_category_tile = Id_brief_category_tile;
        this.ValidationNumber = ValidationNumber;
        this.Size = Size;
    }

    /**
     * position must be a valid index into the list, or get throws IndexOutOfBoundsException before
     * any refresh happens.
     */
    public void upDate(int position,boolean status){
        briefListModelArrayList.get(position).setSwipeEnable(status);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return briefListModelArrayList.size();
    }

    @Override
    public Fragment getItem(int position) {
        return FintechChildFragment.newInstance(briefListModelArrayList.get(position), Id_brief_category_tile, Size, position, ValidationNumber);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return "Child Fragment " + position;
    }

    @Override
    public int getItemPosition(Object object) {
        // Every page is reported as gone, so each notifyDataSetChanged rebuilds all pages and no
        // page is left showing stale swipe state.
        return PagerAdapter.POSITION_NONE;
    }
}
