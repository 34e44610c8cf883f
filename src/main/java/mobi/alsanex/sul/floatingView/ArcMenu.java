package mobi.alsanex.sul.floatingView;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;
import java.util.List;

import mobi.alsanex.sul.R;

/**
 * A floating button that spreads the layout's child views (the menu items, declared inside this
 * view in XML) over a quarter circle around itself when tapped, and gathers them back when tapped
 * again. menu_open picks the corner the button sits in and the quarter the items open into.
 */
public class ArcMenu extends FrameLayout {

    private static final int ARC_LEFT = 0, ARC_RIGHT = 1, ARC_TOP_LEFT = 2, ARC_TOP_RIGHT = 3;

    private final FloatingActionButton fab;
    private final int openDirection;
    private final float radius;
    private final int margin;
    private final long animationTime;
    private boolean menuOpened;

    public ArcMenu(Context context) {
        this(context, null);
    }

    public ArcMenu(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ArcMenu(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ArcMenu, defStyleAttr, 0);
        Drawable icon = a.getDrawable(R.styleable.ArcMenu_menu_scr);
        openDirection = a.getInt(R.styleable.ArcMenu_menu_open, ARC_LEFT);
        radius = a.getDimension(R.styleable.ArcMenu_menu_radius, 100 * density);
        margin = a.getDimensionPixelSize(R.styleable.ArcMenu_menu_margin, (int) (16 * density));
        animationTime = a.getInt(R.styleable.ArcMenu_menu_animation_time, 300);

        fab = new FloatingActionButton(context);
        if (icon != null) fab.setImageDrawable(icon);
        if (a.hasValue(R.styleable.ArcMenu_menu_color)) {
            fab.setBackgroundTintList(ColorStateList.valueOf(a.getColor(R.styleable.ArcMenu_menu_color, 0)));
        }
        if (a.hasValue(R.styleable.ArcMenu_menu_ripple_color)) {
            fab.setRippleColor(a.getColor(R.styleable.ArcMenu_menu_ripple_color, 0));
        }
        if (a.hasValue(R.styleable.ArcMenu_menu_elevation)) {
            fab.setCompatElevation(a.getDimension(R.styleable.ArcMenu_menu_elevation, 0));
        }
        a.recycle();

        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, fabGravity());
        lp.setMargins(margin, margin, margin, margin);
        addView(fab, lp);
        fab.setOnClickListener(v -> toggleMenu());
    }

    private int fabGravity() {
        switch (openDirection) {
            case ARC_RIGHT: return Gravity.BOTTOM | Gravity.START;
            case ARC_TOP_LEFT: return Gravity.TOP | Gravity.END;
            case ARC_TOP_RIGHT: return Gravity.TOP | Gravity.START;
            default: return Gravity.BOTTOM | Gravity.END;
        }
    }

    /** Start angle of the quarter circle, counter-clockwise from the right, in degrees. */
    private double startAngle() {
        switch (openDirection) {
            case ARC_RIGHT: return 0;
            case ARC_TOP_LEFT: return 180;
            case ARC_TOP_RIGHT: return 270;
            default: return 90;
        }
    }

    private List<View> items() {
        List<View> items = new ArrayList<>();
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) != fab) items.add(getChildAt(i));
        }
        return items;
    }

    public boolean isMenuOpened() {
        return menuOpened;
    }

    /**
     * Shows or hides every menu item at once, without animation. Hidden items stay laid out
     * (INVISIBLE), so their arc positions are known when the menu opens; they take no taps.
     */
    public void toggleVisibilityOfAllChildViews(boolean show) {
        for (View item : items()) item.setVisibility(show ? VISIBLE : INVISIBLE);
    }

    public void toggleMenu() {
        if (menuOpened) close(); else open();
    }

    /** Closes the menu if it is open; the items fly back into the button and are hidden. */
    public void onAnimationClose() {
        if (menuOpened) close(); else toggleVisibilityOfAllChildViews(false);
    }

    private void open() {
        menuOpened = true;
        toggleVisibilityOfAllChildViews(true);
        fab.animate().rotation(45).setDuration(animationTime).start();
        // The items are laid out at their arc positions; they start on the button and fly out.
        for (View item : items()) {
            item.setTranslationX(offsetX(item));
            item.setTranslationY(offsetY(item));
            item.setAlpha(0f);
            item.animate().translationX(0).translationY(0).alpha(1f).setDuration(animationTime).start();
        }
    }

    private void close() {
        menuOpened = false;
        fab.animate().rotation(0).setDuration(animationTime).start();
        for (View item : items()) {
            item.animate().translationX(offsetX(item)).translationY(offsetY(item)).alpha(0f)
                    .setDuration(animationTime)
                    .withEndAction(() -> {
                        if (!menuOpened) item.setVisibility(INVISIBLE);
                    }).start();
        }
    }

    private float offsetX(View item) {
        return (fab.getLeft() + fab.getWidth() / 2f) - (item.getLeft() + item.getWidth() / 2f);
    }

    private float offsetY(View item) {
        return (fab.getTop() + fab.getHeight() / 2f) - (item.getTop() + item.getHeight() / 2f);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Wrapped, the view must hold the button and the opened arc beside it.
        int itemSize = 0;
        for (View item : items()) itemSize = Math.max(itemSize, Math.max(item.getMeasuredWidth(), item.getMeasuredHeight()));
        int fabSize = Math.max(fab.getMeasuredWidth(), fab.getMeasuredHeight());
        int needed = (int) (margin + fabSize / 2f + radius + itemSize / 2f + margin);
        int w = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY ? getMeasuredWidth() : resolveSize(needed, widthMeasureSpec);
        int h = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY ? getMeasuredHeight() : resolveSize(needed, heightMeasureSpec);
        setMeasuredDimension(w, h);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        float cx = fab.getLeft() + fab.getWidth() / 2f;
        float cy = fab.getTop() + fab.getHeight() / 2f;
        List<View> items = items();
        int n = items.size();
        for (int i = 0; i < n; i++) {
            View item = items.get(i);
            double angle = Math.toRadians(startAngle() + (n == 1 ? 45 : 90.0 * i / (n - 1)));
            int x = (int) (cx + radius * Math.cos(angle) - item.getMeasuredWidth() / 2f);
            int y = (int) (cy - radius * Math.sin(angle) - item.getMeasuredHeight() / 2f);
            item.layout(x, y, x + item.getMeasuredWidth(), y + item.getMeasuredHeight());
        }
    }
}
