/*
 * A VerticalViewPager that filters touch events by a SwipeDirection set through
 * setAllowedSwipeDirection. onTouchEvent and onInterceptTouchEvent both consult IsSwipeAllowed.
 * When it refuses, the pager neither scrolls nor intercepts the gesture from its children.
 */
package mobi.alsanex.sul.social;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

import fr.castorflex.android.verticalviewpager.VerticalViewPager;

import mobi.alsanex.sul.SwipeDirection;

public class SocialCustomViewPager extends VerticalViewPager {

    private float initialXValue;
    private boolean isMoved=false;
    private SwipeDirection direction;
    private static final String TAG = "CustomViewPager";
    boolean isUp = false;
    private boolean enabled;

    public SocialCustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.direction = SwipeDirection.all;
        this.enabled = true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {

        if (this.IsSwipeAllowed(ev)) {
            return super.onTouchEvent(ev);
        }

        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (this.IsSwipeAllowed(ev)) {
            return super.onInterceptTouchEvent(ev);
        }

        return false;
    }

    /**
     * ACTION_DOWN stores the Y position in initialXValue, and each ACTION_MOVE compares against
     * it. right blocks downward drags. left blocks any move under 200 px down, e.g. down at Y=500:
     * at 650 (diff 150) it is blocked, at 750 (diff 250) it is allowed. onlyleft blocks upward
     * drags. Other actions, and modes other than these, pass through as true.
     */
    private boolean IsSwipeAllowed(MotionEvent event) {
        if (this.direction == SwipeDirection.all) return true;

        if (direction == SwipeDirection.none)//disable any swipe
            return false;

        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            initialXValue = event.getY();
            return true;
        }

        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            try {
                float diffY = event.getY() - initialXValue;
                if (diffY > 0 && direction == SwipeDirection.right) {
                    return false;
                }else if (diffY < 200.0 && (direction == SwipeDirection.left )) {
                    return false;
                }else if (direction == SwipeDirection.onlyleft ) {
                    boolean isDown = (diffY < 0);
                    Log.e(TAG, "isDown: " + Boolean.toString(false) + "   diffY: " + diffY);
                    if (isDown) {
                        return false;
                    } else {
                        return true;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return true;
    }

    public void setAllowedSwipeDirection(SwipeDirection direction) {
        this.direction = direction;
    }

    /**
     * Checks the Y coordinate against the view's top, not against a down position. The result is
     * true only when Y is more than 100 px above the top, e.g. Y=-150 gives true and Y=150 gives
     * false.
     */
    public boolean detectSwipeToRight(MotionEvent event) {
        boolean result = false;
        try {
            float diffY = event.getY() - 0;

            if (Math.abs(diffY) > 100) {
                if (diffY > 0) {
                    result = false;
                } else {
                    result = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }




}
