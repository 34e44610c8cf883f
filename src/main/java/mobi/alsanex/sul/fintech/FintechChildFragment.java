package mobi.alsanex.sul.fintech;

import mobi.alsanex.sul.ChildFragment;
import mobi.alsanex.sul.SwipeDirection;
import mobi.alsanex.sul.module.BriefListModel;

/**
 * A Fintech brief card. It is the academy brief card (ChildFragment); only the pager it unlocks
 * after the brief is read is this section's own.
 */
public class FintechChildFragment extends ChildFragment {

    public static FintechChildFragment newInstance(BriefListModel briefListModel, String Id_brief_category_tile, int Size, int position, int ValidationNumber) {
        return withArguments(new FintechChildFragment(), briefListModel, Id_brief_category_tile, Size, position, ValidationNumber);
    }

    @Override
    protected void allowSwipe(Object pager) {
        if (pager instanceof FintechCustomViewPager) {
            ((FintechCustomViewPager) pager).setAllowedSwipeDirection(SwipeDirection.all);
        }
    }
}
