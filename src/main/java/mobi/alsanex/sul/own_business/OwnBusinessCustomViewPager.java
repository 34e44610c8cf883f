/*
 * Vertical pager that filters touch events through IsSwipeAllowed before handing them to
 * VerticalViewPager, both when intercepting events meant for children and when handling its own
 * touches. The allowed direction defaults to all and changes through setAllowedSwipeDirection. The
 * Y position of the last ACTION_DOWN is kept in a field, and each ACTION_MOVE is compared against
 * it.
 */
package mobi.alsanex.sul.own_business;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

import fr.castorflex.android.verticalviewpager.VerticalViewPager;

import mobi.alsanex.sul.SwipeDirection;

public class OwnBusinessCustomViewPager extends VerticalViewPager {
    private static final String TAG = "CustomViewPager";
    private boolean isMoved=false;
    private float initialXValue;
    boolean isUp=false;
    private SwipeDirection direction = SwipeDirection.all;
    private boolean enabled ;

    public OwnBusinessCustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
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

    private boolean IsSwipeAllowed(MotionEvent event) {
        if(direction == SwipeDirection.all)return true;

        if(direction == SwipeDirection.none )return false;

        if (event.getAction()==MotionEvent.ACTION_DOWN ) {

            initialXValue = event.getY();
            return true;
        }

        // diffY is positive when the finger has moved down. With right, any downward drag is
        // refused. With left, a move is refused until it is at least 200 pixels below the start:
        // down at 100 and now at 250 gives 150, which is still refused. With onlyleft, only a
        // diffY of zero or more is allowed.
        if (event.getAction()==MotionEvent.ACTION_MOVE ) {
            try
            {
                float diffY = event.getY() - initialXValue;

                if (diffY > 0 && direction == SwipeDirection.right)
                {
                    return false;
                }
                if (diffY < 200 && direction == SwipeDirection.left)
                {
                    return false;
                }
                if(direction == SwipeDirection.onlyleft)
                {
                    boolean isDown=diffY < 0;

                        Log.e(TAG, "isDown: "+false+"   diffY: "+diffY );
                        return !isDown;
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
     * Returns true only when the event's Y is below -100, measured from zero rather than from a
     * stored start; an exception is printed and yields false.
     */
    public boolean detectSwipeToRight(MotionEvent event)
    {
        boolean result = false;
        try
        {
            float diffY = event.getY() - 0;
            if (Math.abs(diffY) > 100 && !(diffY >0)) {
                result = true;
            }
        }
        catch (Exception exception)
        {
            exception.printStackTrace();
        }
        return result;
    }

}
