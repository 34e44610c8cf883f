package mobi.alsanex.sul.own_business;

import mobi.alsanex.sul.ChildFragment;
import mobi.alsanex.sul.SwipeDirection;
import mobi.alsanex.sul.module.BriefListModel;

/**
 * A Own-business brief card. It is the academy brief card (ChildFragment); only the pager it unlocks
 * after the brief is read is this section's own.
 */
public class OwnBusinessChildFragment extends ChildFragment {

    public static OwnBusinessChildFragment newInstance(BriefListModel briefListModel, String Id_brief_category_tile, int Size, int position, int ValidationNumber) {
        return withArguments(new OwnBusinessChildFragment(), briefListModel, Id_brief_category_tile, Size, position, ValidationNumber);
    }

    @Override
    protected void allowSwipe(Object pager) {
        if (pager instanceof OwnBusinessCustomViewPager) {
            ((OwnBusinessCustomViewPager) pager).setAllowedSwipeDirection(SwipeDirection.all);
        }
    }
}
