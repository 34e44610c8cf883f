// Stand-in for Android-SpinKit's Sprite, written for this app, with only the members the app calls.
package com.github.ybq.android.spinkit.sprite;

import android.animation.ValueAnimator;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.view.animation.LinearInterpolator;

/**
 * An animated drawable. A repeating ValueAnimator moves {@link #getProgress()} from 0 to 1 once per
 * cycle and invalidates the drawable, and subclasses draw the frame for the current progress.
 */
public abstract class Sprite extends Drawable implements Animatable {

    private int color = Color.GRAY;
    private int alpha = 255;
    private ColorFilter colorFilter;
    private float progress;
    private ValueAnimator animator;

    /** Length of one animation cycle in milliseconds. */
    protected long getDuration() {
        return 1200;
    }

    /** Where the animation is in its cycle, from 0 to 1. */
    protected float getProgress() {
        return progress;
    }

    public void setColor(int color) {
        this.color = color;
        invalidateSelf();
    }

    public int getColor() {
        return color;
    }

    protected ColorFilter getColorFilterOrNull() {
        return colorFilter;
    }

    @Override
    public void start() {
        if (animator == null) {
            animator = ValueAnimator.ofFloat(0f, 1f);
            animator.setDuration(getDuration());
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.setInterpolator(new LinearInterpolator());
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    progress = (Float) animation.getAnimatedValue();
                    invalidateSelf();
                }
            });
        }
        if (!animator.isStarted()) {
            animator.start();
        }
    }

    @Override
    public void stop() {
        if (animator != null) {
            animator.cancel();
        }
        progress = 0f;
        invalidateSelf();
    }

    @Override
    public boolean isRunning() {
        return animator != null && animator.isRunning();
    }

    @Override
    public void setAlpha(int alpha) {
        this.alpha = alpha;
        invalidateSelf();
    }

    @Override
    public int getAlpha() {
        return alpha;
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        this.colorFilter = colorFilter;
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
