package mobi.alsanex.sul;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.List;

import mobi.alsanex.sul.module.BriefListModel;

/**
 * Pager of the read / unread brief cards. These lists carry no category tile and no validation
 * number.
 */
public class ChildViewPagerAdapter_ReadUnread extends ChildViewPagerAdapter {

    public ChildViewPagerAdapter_ReadUnread(FragmentManager fm, List<BriefListModel> briefListModelArrayList, int Size) {
        super(fm, briefListModelArrayList, null, Size, 0);
    }

    @Override
    public Fragment getItem(int position) {
        return ChildFragment_ReadUnRead.newInstance(briefListModelArrayList.get(position), Id_brief_category_tile, Size, position, ValidationNumber);
    }
}
