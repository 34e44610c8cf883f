/*
 * Vertical pager that filters touches by a SwipeDirection set through setAllowedSwipeDirection,
 * starting at all. onTouchEvent and onInterceptTouchEvent both pass an event to the pager only
 * when IsSwipeAllowed returns true. Otherwise they return false, so the pager neither scrolls nor
 * takes the gesture from its children. IsSwipeAllowed records Y at ACTION_DOWN and measures later
 * moves against it.
 */
package mobi.alsanex.sul.studyAbroad;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

import fr.castorflex.android.verticalviewpager.VerticalViewPager;

import mobi.alsanex.sul.SwipeDirection;

public class StudyAbroadCustomViewPager extends VerticalViewPager {
    /**
     * Holds the Y coordinate from the last ACTION_DOWN, not X.
     */
    private float initialXValue; // Touch Y
    private boolean isMoved = false;
    private SwipeDirection direction; // Touch direction
    private boolean enabled;
    boolean isUp = false;
    private final static String TAG = "CustomViewPager";

    public StudyAbroadCustomViewPager(Context context, AttributeSet attrs) {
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
         * all allows and none blocks everything; other modes judge only moves, and any other
         * action returns true. Example with a down at y=500: for right, a move to 510 (diff 10) is
         * blocked; for left, a move to 650 (diff 150) is blocked but one to 750 (diff 250) passes;
         * for onlyleft, a move to 450 (diff -50) is blocked.
         */
        private boolean IsSwipeAllowed(MotionEvent event) {
            if (this.direction == SwipeDirection.all) return true;

            if (direction == SwipeDirection.none)//disable any swipe
                return false;

            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                initialXValue = event.getY();
                return true;
            }
            if(event.getAction() == MotionEvent.ACTION_MOVE) {
                try {
                    float diffX = event.getY() - initialXValue ;
                    if (diffX > 0 && direction == SwipeDirection.right) {
                        // swipe from left to right detected
                        return false;
                    } else if (diffX < 200 && direction == SwipeDirection.left) {
                        // swipe from right to left detected
                        return false;

                    } if(direction == SwipeDirection.onlyleft) {
                        boolean isDown =  (diffX < 0);
                        Log.e("CustomViewPager", "isDown: "+ Boolean.toString(false)+"   diffY: "+diffX);
                        return !isDown;
                    }
                }catch (Exception e){e.printStackTrace();}
            }

            // Reached by moves no rule blocked, by exceptions caught above, and by non-down,
            // non-move actions.
            return true;
        }

        public void setAllowedSwipeDirection(SwipeDirection direction) {
            this.direction = direction;
        }



        /**
         * Compares the event's Y with zero, not with a stored start: true only when Y is below
         * -100, e.g. -150 gives true and 150 or -50 give false.
         */
        public boolean detectSwipeToRight(MotionEvent motionEvent) {

            boolean result = false;

            try {

                float diffX = motionEvent.getY() - 0;

                if (Math.abs(diffX) > 100 && !(diffX > 0)) {

                    result = true;
                }
            } catch (Exception exception) {

                exception.printStackTrace();
            }
            return result;
        }



}
