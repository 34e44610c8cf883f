/*
 * Supplies one SocialChildFragment page per BriefListModel in the given list. Each page receives
 * its model, the category tile id, Size, its position and the validation number. upDate flips a
 * model's swipe flag, and getItemPosition makes the pager re-instantiate every page after the
 * change.
 */
package mobi.alsanex.sul.social;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

import mobi.alsanex.sul.module.BriefListModel;
import mobi.alsanex.sul.module.BriefModel;

public class SocialChildViewPagerAdapter extends FragmentPagerAdapter {
    private static final String TAG = "ChildViewPagerAdapter";
    List<BriefListModel> briefListModelArrayList;
    BriefListModel briefListModels, briefModel;
    String Id_brief_category_tile;
    int Size, ValidationNumber;

    ArrayList<String> strings;
    List<BriefModel> model;

    public SocialChildViewPagerAdapter(FragmentManager fm, List<BriefListModel> briefListModelArrayList, String Id_brief_category_tile, int Size, int VN) {
        super(fm);
        this.briefListModelArrayList = briefListModelArrayList;
        this.Id_brief_category_tile = Id_brief_category_tile;
        this.ValidationNumber = VN;
        this.Size = Size;
    }


    /**
     * postion must be a valid index into the list, or List.get throws. notifyDataSetChanged
     * together with POSITION_NONE makes the pager drop and re-add each page so the new flag takes
     * effect.
     */
    public void upDate(int postion, boolean enable) {
        this.briefListModelArrayList.get(postion).setSwipeEnable(enable);
        notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        return briefListModelArrayList.size();
    }

    @Override
    public Fragment getItem(int position) {
        // Size and ValidationNumber are passed through unchanged. Only the model and position
        // differ between pages.
        return SocialChildFragment.newInstance((BriefListModel) this.briefListModelArrayList.get(position), this.Id_brief_category_tile, this.Size, position, ValidationNumber);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return "Child Fragment " + position;
    }

    /**
     * Reporting every page as gone makes each notifyDataSetChanged rebuild all attached pages
     * instead of keeping them.
     */
    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }

}
