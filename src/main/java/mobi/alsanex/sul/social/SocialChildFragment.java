package mobi.alsanex.sul.social;

import mobi.alsanex.sul.ChildFragment;
import mobi.alsanex.sul.SwipeDirection;
import mobi.alsanex.sul.module.BriefListModel;

/**
 * A Social-entrepreneurship brief card. It is the academy brief card (ChildFragment); only the pager it unlocks
 * after the brief is read is this section's own.
 */
public class SocialChildFragment extends ChildFragment {

    public static SocialChildFragment newInstance(BriefListModel briefListModel, String Id_brief_category_tile, int Size, int position, int ValidationNumber) {
        return withArguments(new SocialChildFragment(), briefListModel, Id_brief_category_tile, Size, position, ValidationNumber);
    }

    @Override
    protected void allowSwipe(Object pager) {
        if (pager instanceof SocialCustomViewPager) {
            ((SocialCustomViewPager) pager).setAllowedSwipeDirection(SwipeDirection.all);
        }
    }
}
