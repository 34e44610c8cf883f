package mobi.alsanex.sul.viewpagerindicator;

import androidx.viewpager.widget.ViewPager;

/**
 * A view that shows the position of a bound ViewPager. Page changes reach the indicator first,
 * then the listener given to setOnPageChangeListener.
 */
public interface PageIndicator extends ViewPager.OnPageChangeListener {

    void setViewPager(ViewPager view);

    void setOnPageChangeListener(ViewPager.OnPageChangeListener listener);
}
