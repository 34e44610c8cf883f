// Stand-in for castorflex's VerticalViewPager, written for this app, with only the members the app calls.
package fr.castorflex.android.verticalviewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager whose pages move vertically. Touches are handed to ViewPager with x and y swapped
 * (scaled to the view's size), so a vertical drag pages; a page transformer then cancels the
 * horizontal slide and moves each page vertically instead.
 */
public class VerticalViewPager extends ViewPager {

    public VerticalViewPager(Context context) {
        this(context, null);
    }

    public VerticalViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setPageTransformer(true, null);
        setOverScrollMode(OVER_SCROLL_NEVER);
    }

    /**
     * The given transformer runs first, then the vertical one, so pages always move vertically.
     * A null transformer leaves only the vertical one.
     */
    @Override
    public void setPageTransformer(boolean reverseDrawingOrder, PageTransformer transformer, int pageLayerType) {
        PageTransformer vertical = transformer instanceof VerticalTransformer
                ? transformer : new VerticalTransformer(transformer);
        super.setPageTransformer(reverseDrawingOrder, vertical, pageLayerType);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        swapXY(ev);
        boolean intercepted = super.onInterceptTouchEvent(ev);
        swapXY(ev);
        return intercepted;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        swapXY(ev);
        boolean handled = super.onTouchEvent(ev);
        swapXY(ev);
        return handled;
    }

    /** Swaps x and y, each scaled to the other dimension. Doing it twice restores the event. */
    private void swapXY(MotionEvent ev) {
        float width = getWidth();
        float height = getHeight();
        if (width <= 0 || height <= 0) {
            return;
        }
        float newX = ev.getY() / height * width;
        float newY = ev.getX() / width * height;
        ev.setLocation(newX, newY);
    }

    private static final class VerticalTransformer implements PageTransformer {

        private final PageTransformer inner;

        VerticalTransformer(PageTransformer inner) {
            this.inner = inner;
        }

        @Override
        public void transformPage(View page, float position) {
            if (inner != null) {
                inner.transformPage(page, position);
            } else {
                // Without a caller's transformer, only the neighbouring pages are visible.
                page.setAlpha(position < -1 || position > 1 ? 0f : 1f);
            }
            // Cancel ViewPager's horizontal slide and move the page vertically instead.
            page.setTranslationX(page.getWidth() * -position);
            page.setTranslationY(page.getHeight() * position);
        }
    }
}
