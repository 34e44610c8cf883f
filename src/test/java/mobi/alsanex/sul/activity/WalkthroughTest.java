/*
 * Checks the onboarding Walkthrough_Activity when it is opened as the launcher entry. Next walks
 * through a ViewPager of eleven slides and becomes START with Skip hidden on the last slide. Both
 * START and Skip start LoginActivity.
 */
package mobi.alsanex.sul.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;

import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import mobi.alsanex.sul.R;

@RunWith(RobolectricTestRunner.class)
public class WalkthroughTest {
    private Activity launch() {
        // Builds the activity with a MAIN/LAUNCHER intent, the same way the launcher icon opens
        // it.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        return Robolectric.buildActivity(Walkthrough_Activity.class, launcher).setup().get();
    }

    @Test
    public void nextWalksTheSlidesThenStartOpensLogin() {
        Activity activity = launch();
        ViewPager pager = activity.findViewById(R.id.viewpager);
        Button next = activity.findViewById(R.id.next);
        assertEquals(11, pager.getAdapter().getCount());
        // Ten clicks move from slide 0 to slide 10, the last of eleven, and each click must
        // advance exactly one page.
        for (int i = 1; i < 11; i++) {
            next.performClick();
            assertEquals(i, pager.getCurrentItem());
        }
        assertEquals("START", next.getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.skip).getVisibility());
        next.performClick();
        // On the last slide, Next starts LoginActivity and finishes the walkthrough, so it is
        // removed from the back stack.
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void skipOpensLogin() {
        Activity activity = launch();
        activity.findViewById(R.id.skip).performClick();
        // Skip is checked on the first slide, straight after launch.
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
