// Stand-in for Android-SpinKit's FadingCircle, written for this app, with only the members the app calls.
package com.github.ybq.android.spinkit.style;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import com.github.ybq.android.spinkit.sprite.Sprite;

/**
 * A ring of 12 dots. Each dot lights up in turn and then fades, so the bright spot walks around
 * the ring once per cycle. The ring fills the smaller side of the bounds.
 */
public class FadingCircle extends Sprite {

    private static final int DOTS = 12;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public FadingCircle() {
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        float size = Math.min(bounds.width(), bounds.height());
        if (size <= 0) {
            return;
        }
        float cx = bounds.exactCenterX();
        float cy = bounds.exactCenterY();
        float dotRadius = size / 2f * 0.14f;
        float ringRadius = size / 2f - dotRadius;

        int color = getColor();
        int baseAlpha = Color.alpha(color) * getAlpha() / 255;
        paint.setColorFilter(getColorFilterOrNull());
        float progress = getProgress();

        for (int i = 0; i < DOTS; i++) {
            // How long ago this dot's turn came, as a fraction of the cycle.
            float since = progress - (float) i / DOTS;
            if (since < 0) {
                since += 1f;
            }
            float fade = Math.max(0.15f, 1f - since);
            paint.setColor(color);
            paint.setAlpha((int) (baseAlpha * fade));

            double angle = Math.toRadians(i * (360.0 / DOTS) - 90.0);
            float x = cx + (float) (ringRadius * Math.cos(angle));
            float y = cy + (float) (ringRadius * Math.sin(angle));
            canvas.drawCircle(x, y, dotRadius, paint);
        }
    }
}
