/*
 * A vertical pager that runs each touch event through IsSwipeAllowed before the VerticalViewPager
 * sees it. When the answer is false, both onTouchEvent and onInterceptTouchEvent return false
 * without calling the superclass. The pager then neither scrolls nor takes the gesture away from
 * its children. The rule comes from the direction set through setAllowedSwipeDirection, which is
 * all by default.
 */
package mobi.alsanex.sul.fintech;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

import fr.castorflex.android.verticalviewpager.VerticalViewPager;

import mobi.alsanex.sul.SwipeDirection;

public class FintechCustomViewPager extends VerticalViewPager {

    private static final String TAG = "CustomViewPager";
    private float initialXValue;
    private boolean isMoved = false;
    boolean isUp = false;
    private SwipeDirection direction;
    private boolean enabled;


    public FintechCustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.direction = SwipeDirection.all;
        this.enabled = true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (this.IsSwipeAllowed(event)) {
            return super.onTouchEvent(event);
        }

        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (this.IsSwipeAllowed(event)) {
            return super.onInterceptTouchEvent(event);
        }

        return false;
    }

    /**
     * ACTION_DOWN records the start y, and each ACTION_MOVE compares the current y with it.
     * Example: with left, a 150 px downward drag gives diffY 150, which is below 200 and is
     * refused, while at 250 px it is allowed. Any upward drag is refused. With right, any downward
     * drag is refused. With onlyleft, only upward drags are refused.
     */
    private boolean IsSwipeAllowed(MotionEvent event) {
        if (this.direction == SwipeDirection.all) return true;

        if (direction == SwipeDirection.none)//disable any swipe
            return false;

        // The start value is only set here, so a move that arrives without a preceding down is
        // measured from the last gesture's start, or from 0 at first.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            initialXValue = event.getY();
            return true;
        }

        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            try {
                float diffY = event.getY() - initialXValue;
                if (diffY > 0 && direction == SwipeDirection.right) {
                    return false;
                } else if (diffY < 200 && direction == SwipeDirection.left) {
                    return false;
                } else if (direction == SwipeDirection.onlyleft) {
                    boolean isDown = false;
                    Log.e(TAG, "isDown: " + Boolean.toString(isDown) + "   diffY: " + diffY);
                    return !(diffY < 0);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Up, cancel and other actions always pass, so a gesture can still end normally.
        return true;
    }

    public void setAllowedSwipeDirection(SwipeDirection direction) {
        this.direction = direction;
    }

    /**
     * The distance is the raw y from the view's top, not from the gesture start. It returns true
     * only when y is below -100, for example -150, and false for 150.
     */
    public boolean detectSwipeToRight(MotionEvent event) {
        final int MIN_DISTANCE = 100;
        boolean result = false;
        try {
            float diffY = event.getY() - 0;
            if (Math.abs(diffY) > MIN_DISTANCE) {
                if (!(diffY > 0)) {
                    result = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

}
