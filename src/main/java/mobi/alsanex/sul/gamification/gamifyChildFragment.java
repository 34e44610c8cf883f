package mobi.alsanex.sul.gamification;

import mobi.alsanex.sul.ChildFragment;
import mobi.alsanex.sul.SwipeDirection;
import mobi.alsanex.sul.module.BriefListModel;

/**
 * A Corporate-gamification brief card. It is the academy brief card (ChildFragment); only the pager it unlocks
 * after the brief is read is this section's own.
 */
public class gamifyChildFragment extends ChildFragment {

    public static gamifyChildFragment newInstance(BriefListModel briefListModel, String Id_brief_category_tile, int Size, int position, int ValidationNumber) {
        return withArguments(new gamifyChildFragment(), briefListModel, Id_brief_category_tile, Size, position, ValidationNumber);
    }

    @Override
    protected void allowSwipe(Object pager) {
        if (pager instanceof gamifyCustomViewPager) {
            ((gamifyCustomViewPager) pager).setAllowedSwipeDirection(SwipeDirection.all);
        }
    }
}
