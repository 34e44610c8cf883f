/*
 * A Drawable that paints nothing and whose only job is to turn level changes into whole
 * percentages for an optional ImageDownloadListener; the alpha, colour filter and opacity
 * overrides are empty or fixed.
 */
package mobi.alsanex.sul.miscellaneous;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;

public class CustomProgressbarDrawable extends Drawable {
    private ImageDownloadListener mListener;

    public CustomProgressbarDrawable(ImageDownloadListener listener) {
        this.mListener = listener;
    }

    @Override
    public void draw(@NonNull Canvas canvas) {

    }

    @Override
    protected boolean onLevelChange(int level) {
        // Drawable levels run 0 to 10000, so level 2500 gives 0.25 * 100 = 25; the int cast
        // truncates, so 9999 gives 99 and only 10000 reports 100.
        int percent = (int)  (((double) level / 10000) * 100);
        // The listener may be null, in which case the level change is still accepted but nobody is
        // told.
        if (mListener != null) {
            mListener.onUpdate(percent);
        }
        // Returns the base Drawable result, which is false, so a level change never asks for a
        // redraw of this empty drawable.
        return super.onLevelChange(level);
    }

    @Override
    public void setAlpha(int alpha) {

    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {

    }

    @Override
    public int getOpacity() {
        return 0;
    }
}
