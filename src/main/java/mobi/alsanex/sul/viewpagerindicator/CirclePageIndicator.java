/*
 * Renders a row of dots for a ViewPager along the axis chosen by orientation, and sizes itself to
 * fit that row. Style comes from XML attributes, and each one falls back to a resource default.
 * setViewPager registers the view as the pager's listener and seeds the page fields. The three
 * pager callbacks then update currentPage, snapPage, pageOffset and scrollState, and onDraw reads
 * these to place the filled dot. Each callback is passed on to the optional extra listener after
 * the indicator's own update.
 */
package mobi.alsanex.sul.viewpagerindicator;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import mobi.alsanex.sul.R;

/**
 * Draws one circle per page of the bound ViewPager, spaced three radii apart, and fills the
 * circle of the current page. Unless snap is set, the filled circle follows the scroll.
 */
public class CirclePageIndicator extends View implements PageIndicator {

    /**
     * Circle radius in pixels, as getDimension returns it; both the layout and the measured size
     * are multiples of it.
     */
    private float radius;
    private final Paint paintPageFill = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint paintStroke = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint paintFill = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager viewPager;
    private ViewPager.OnPageChangeListener listener;
    /**
     * Page the scroll is on, as last reported by onPageScrolled or onPageSelected; it is drawn
     * when snap is off.
     */
    private int currentPage;
    /**
     * Last page taken by onPageSelected, or the pager's item at binding; it is drawn instead of
     * currentPage when snap is on.
     */
    private int snapPage;
    /**
     * Fraction of the way from currentPage to the next page, from onPageScrolled; it lets the
     * filled dot slide between circles.
     */
    private float pageOffset;
    /**
     * Latest ViewPager scroll state, kept only for the check in onPageSelected.
     */
    private int scrollState;
    /**
     * LinearLayout.HORIZONTAL lays the circles left to right; any other value lays them top to
     * bottom.
     */
    private int orientation;
    private boolean centered;
    private boolean snap;

    public CirclePageIndicator(Context context) {
        this(context, null);
    }

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.vpiCirclePageIndicatorStyle);
    }

    public CirclePageIndicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // In a layout editor the styled attributes are not read, so radius stays 0 and the paints
        // keep their defaults.
        if (isInEditMode()) return;

        final Resources res = getResources();
        // Each attribute below falls back to its resource default when neither the XML nor the
        // defStyle theme attribute gives one; the array is recycled only after the last read.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CirclePageIndicator, defStyle, 0);
        centered = a.getBoolean(R.styleable.CirclePageIndicator_centered, res.getBoolean(R.bool.default_circle_indicator_centered));
        orientation = a.getInt(R.styleable.CirclePageIndicator_android_orientation, res.getInteger(R.integer.default_circle_indicator_orientation));
        paintPageFill.setStyle(Paint.Style.FILL);
        paintPageFill.setColor(a.getColor(R.styleable.CirclePageIndicator_pageColor, res.getColor(R.color.default_circle_indicator_page_color)));
        paintStroke.setStyle(Paint.Style.STROKE);
        paintStroke.setColor(a.getColor(R.styleable.CirclePageIndicator_strokeColor, res.getColor(R.color.default_circle_indicator_stroke_color)));
        paintStroke.setStrokeWidth(a.getDimension(R.styleable.CirclePageIndicator_strokeWidth, res.getDimension(R.dimen.default_circle_indicator_stroke_width)));
        paintFill.setStyle(Paint.Style.FILL);
        paintFill.setColor(a.getColor(R.styleable.CirclePageIndicator_fillColor, res.getColor(R.color.default_circle_indicator_fill_color)));
        radius = a.getDimension(R.styleable.CirclePageIndicator_radius, res.getDimension(R.dimen.default_circle_indicator_radius));
        snap = a.getBoolean(R.styleable.CirclePageIndicator_snap, res.getBoolean(R.bool.default_circle_indicator_snap));
        Drawable background = a.getDrawable(R.styleable.CirclePageIndicator_android_background);
        // The background is replaced only when the attribute is present.
        if (background != null) setBackground(background);
        a.recycle();
    }

    public void setRadius(float radius) {
        this.radius = radius;
        // The measured size depends on radius, so a new layout pass is needed as well as the
        // redraw.
        requestLayout();
        invalidate();
    }

    @Override
    public void setViewPager(ViewPager view) {
        // Binding the same pager again returns early, so the listener is not added twice.
        if (viewPager == view) return;
        // Detaches from the previous pager so that its page changes no longer move these dots.
        if (viewPager != null) viewPager.removeOnPageChangeListener(this);
        viewPager = view;
        viewPager.addOnPageChangeListener(this);
        // Both page fields start at the pager's current item, so the first draw is right before
        // any callback arrives.
        currentPage = snapPage = viewPager.getCurrentItem();
        requestLayout();
        invalidate();
    }

    @Override
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.listener = listener;
    }

    private int pageCount() {
        // Zero when no pager or no adapter is bound; onDraw then draws nothing.
        PagerAdapter adapter = viewPager == null ? null : viewPager.getAdapter();
        return adapter == null ? 0 : adapter.getCount();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        final int count = pageCount();
        if (count == 0) return;
        // Clamps currentPage after the adapter has shrunk below it: currentPage 4 with 3 pages
        // becomes 2.
        if (currentPage >= count) currentPage = count - 1;

        // The long axis runs along the row of circles and the short axis across it; the two
        // branches map both axes onto x and y.
        int longSize, longPaddingBefore, longPaddingAfter, shortPaddingBefore;
        if (orientation == LinearLayout.HORIZONTAL) {
            longSize = getWidth();
            longPaddingBefore = getPaddingLeft();
            longPaddingAfter = getPaddingRight();
            shortPaddingBefore = getPaddingTop();
        } else {
            longSize = getHeight();
            longPaddingBefore = getPaddingTop();
            longPaddingAfter = getPaddingBottom();
            shortPaddingBefore = getPaddingLeft();
        }

        final float threeRadius = radius * 3;
        // Circle centres sit one radius inside the leading padding of the short axis.
        final float shortOffset = shortPaddingBefore + radius;
        float longOffset = longPaddingBefore + radius;
        if (centered) {
            // Shifts the row toward the middle of the padded long axis, counting each circle as 3r
            // wide: width 300, no padding, radius 10 and three pages give 10 + 150 − 45 = 115, so
            // the centres fall at 115, 145 and 175.
            longOffset += ((longSize - longPaddingBefore - longPaddingAfter) / 2.0f) - ((count * threeRadius) / 2.0f);
        }

        float pageFillRadius = radius;
        // The stroke is centred on the radius, so the page fill stops half a stroke inside it:
        // radius 10 with stroke 2 gives a fill radius of 9.
        if (paintStroke.getStrokeWidth() > 0) pageFillRadius -= paintStroke.getStrokeWidth() / 2.0f;

        // Every page: a page-coloured disc with its outline
        for (int i = 0; i < count; i++) {
            float d = longOffset + (i * threeRadius);
            float x = orientation == LinearLayout.HORIZONTAL ? d : shortOffset;
            float y = orientation == LinearLayout.HORIZONTAL ? shortOffset : d;
            // A fully transparent page colour skips the fill.
            if (paintPageFill.getAlpha() > 0) canvas.drawCircle(x, y, pageFillRadius, paintPageFill);
            // The outline is drawn only when the stroke width is positive, because only then does
            // the fill radius differ from radius.
            if (pageFillRadius != radius) canvas.drawCircle(x, y, radius, paintStroke);
        }

        // The current page, filled
        float d = (snap ? snapPage : currentPage) * threeRadius;
        // Without snap the dot slides with the scroll: page 1, offset 0.5 and radius 10 give d =
        // 30 + 15 = 45, halfway between the second and third centres. With snap the dot stays on
        // snapPage.
        if (!snap) d += pageOffset * threeRadius;
        float x = orientation == LinearLayout.HORIZONTAL ? longOffset + d : shortOffset;
        float y = orientation == LinearLayout.HORIZONTAL ? shortOffset : longOffset + d;
        // Drawn last and at full radius, so it covers the page circle beneath it.
        canvas.drawCircle(x, y, radius, paintFill);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The long axis gets the width when horizontal and the height when vertical.
        if (orientation == LinearLayout.HORIZONTAL) {
            setMeasuredDimension(measureLong(widthMeasureSpec), measureShort(heightMeasureSpec));
        } else {
            setMeasuredDimension(measureShort(widthMeasureSpec), measureLong(heightMeasureSpec));
        }
    }

    private int measureLong(int measureSpec) {
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        // An exact spec, or no bound pager, takes the offered size as it is.
        if (specMode == MeasureSpec.EXACTLY || viewPager == null) return specSize;
        final int count = pageCount();
        int padding = orientation == LinearLayout.HORIZONTAL ? getPaddingLeft() + getPaddingRight() : getPaddingTop() + getPaddingBottom();
        // Each circle's diameter plus one radius of gap, which matches the 3r centre spacing in
        // onDraw; the added 1 covers the truncating cast. Three pages, radius 10 and no padding
        // give 60 + 20 + 1 = 81.
        int result = (int) (padding + (count * 2 * radius) + (count - 1) * radius + 1);
        // AT_MOST caps the wanted size at the offered size; UNSPECIFIED returns the wanted size
        // whole.
        return specMode == MeasureSpec.AT_MOST ? Math.min(result, specSize) : result;
    }

    private int measureShort(int measureSpec) {
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        if (specMode == MeasureSpec.EXACTLY) return specSize;
        int padding = orientation == LinearLayout.HORIZONTAL ? getPaddingTop() + getPaddingBottom() : getPaddingLeft() + getPaddingRight();
        // One diameter plus padding, again with 1 added for truncation: radius 10 and no padding
        // give 21.
        int result = (int) (2 * radius + padding + 1);
        return specMode == MeasureSpec.AT_MOST ? Math.min(result, specSize) : result;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // ViewPager reports the first visible page and an offset from 0 up to, but below, 1;
        // onDraw uses both when snap is off.
        currentPage = position;
        pageOffset = positionOffset;
        invalidate();
        if (listener != null) listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
    }

    @Override
    public void onPageSelected(int position) {
        // While a scroll is under way and snap is off, onPageScrolled already moves the dot. The
        // selected page is therefore applied here only when snap is on or the pager is idle.
        if (snap || scrollState == ViewPager.SCROLL_STATE_IDLE) {
            currentPage = position;
            snapPage = position;
            invalidate();
        }
        if (listener != null) listener.onPageSelected(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // Stored for the idle check in onPageSelected.
        scrollState = state;
        if (listener != null) listener.onPageScrollStateChanged(state);
    }
}
