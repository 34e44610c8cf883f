// Stand-in for Android-SpinKit's SpinKitView, written for this app, with only the members the app calls.
package com.github.ybq.android.spinkit;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import com.github.ybq.android.spinkit.sprite.Sprite;
import com.github.ybq.android.spinkit.style.FadingCircle;

/**
 * An indeterminate ProgressBar that shows a {@link Sprite}. It starts with a FadingCircle.
 * ProgressBar itself starts and stops the sprite (it is Animatable) as the view is shown and
 * hidden.
 */
public class SpinKitView extends ProgressBar {

    private Sprite sprite;

    public SpinKitView(Context context) {
        this(context, null);
    }

    public SpinKitView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.progressBarStyle);
    }

    public SpinKitView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setIndeterminate(true);
        setIndeterminateDrawable(new FadingCircle());
    }

    /** Shows the sprite as the indeterminate drawable and starts it if the view is on screen. */
    public void setIndeterminateDrawable(Sprite d) {
        if (sprite != null && sprite != d) {
            sprite.stop();
        }
        sprite = d;
        super.setIndeterminateDrawable(d);
        if (d == null) {
            return;
        }
        if (getWidth() > 0 && getHeight() > 0) {
            d.setBounds(getPaddingLeft(), getPaddingTop(),
                    getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
        }
        // When not on screen yet, ProgressBar starts it once the view is attached and visible.
        if (isShown()) {
            d.start();
        }
    }
}
