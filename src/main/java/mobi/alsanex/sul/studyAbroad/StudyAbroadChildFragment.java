package mobi.alsanex.sul.studyAbroad;

import android.content.Intent;

import mobi.alsanex.sul.ChildFragment;
import mobi.alsanex.sul.SwipeDirection;
import mobi.alsanex.sul.module.BriefListModel;

/**
 * A study-abroad brief card. It is the academy brief card (ChildFragment); its pager and its
 * register-interest page are this section's own.
 */
public class StudyAbroadChildFragment extends ChildFragment {

    public static StudyAbroadChildFragment newInstance(BriefListModel briefListModel, String Id_brief_category_tile, int Size, int position, int ValidationNumber) {
        return withArguments(new StudyAbroadChildFragment(), briefListModel, Id_brief_category_tile, Size, position, ValidationNumber);
    }

    @Override
    protected void allowSwipe(Object pager) {
        if (pager instanceof StudyAbroadCustomViewPager) {
            ((StudyAbroadCustomViewPager) pager).setAllowedSwipeDirection(SwipeDirection.all);
        }
    }

    @Override
    protected void openRegisterInterest() {
        startActivity(new Intent(getContext(), StudyAbroadBriefRegisterInterestWeb.class));
    }
}
