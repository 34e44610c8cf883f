/*
 * Vertical pager that filters touch events by a SwipeDirection setting before the base pager sees
 * them. Both onTouchEvent and onInterceptTouchEvent ask IsSwipeAllowed; when it refuses, the pager
 * neither intercepts nor consumes the event, so no paging happens. The direction starts as all and
 * is changed through setAllowedSwipeDirection.
 */
package mobi.alsanex.sul.gamification;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

import fr.castorflex.android.verticalviewpager.VerticalViewPager;

import mobi.alsanex.sul.SwipeDirection;

public class gamifyCustomViewPager extends VerticalViewPager {
    private static final String TAG = "CustomViewPager";
    private float initialXValue;
    private boolean isMoved = false;
    boolean isUp = false;
    private SwipeDirection direction;
    private boolean enabled = true;
    public gamifyCustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.direction = SwipeDirection.all;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean isSwipeAllowed = IsSwipeAllowed(event);
        if (isSwipeAllowed) {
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
     * For all and none the answer is fixed. Otherwise ACTION_DOWN stores the touch Y in
     * initialXValue, ACTION_MOVE compares the current Y with it (Y grows downward on screen), and
     * every other action is allowed.
     */
    private boolean IsSwipeAllowed(MotionEvent event) {
        if (this.direction == SwipeDirection.all) return true;

        if (this.direction == SwipeDirection.none)//disable any swipe
            return false;

        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            initialXValue = event.getY();
            return true;
        }

        if (event.getAction() == MotionEvent.ACTION_MOVE) {

            try {
                float diffY = event.getY() - initialXValue;
                // right blocks any downward drag. With left, a move passes only once it is at
                // least 200 px below the down point: down at 500 and now at 650 gives 150,
                // blocked; now at 750 gives 250, allowed.
                if (diffY > 0 && direction == SwipeDirection.right) {
                    //downward movement blocked
                    return false;
                } else if (diffY < 200 && direction == SwipeDirection.left) {
                    //anything short of a long downward movement blocked
                    return false;
                }else if(direction == SwipeDirection.onlyleft){
                    Log.e(TAG, "isDown: " + Boolean.toString(false) + "   diffY: " + diffY);
                    // onlyleft allows zero or downward drift and blocks upward drags; any
                    // direction not matched here falls through to true.
                    return !(diffY < 0);
                }

            } catch (Exception exception) {
                exception.printStackTrace();
            }

        }
        return true;
    }
    /**
     * Measures the event's own Y from zero, not from the stored down point, and returns true only
     * when that Y is below -100.
     */
    public boolean detectSwipeToRight(MotionEvent event) {
        try {
            float diffY = event.getY() - 0;
            return Math.abs(diffY) > 100 && !(diffY > 0);

        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return false;
    }




    public void setAllowedSwipeDirection(SwipeDirection direction) {
        this.direction = direction;
    }
}
