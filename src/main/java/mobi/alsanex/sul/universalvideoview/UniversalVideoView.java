/*
 * Switches the video between its laid-out size and a fullscreen landscape window, keeping the
 * original layout width and height so they can be restored. Both attributes are read once in the
 * constructor. With autoRotation, an OrientationEventListener created on attach and disabled on
 * detach calls setFullscreen from the sensor angle, but only during playback. With fitXY,
 * onMeasure takes the full space it is offered instead of the video's aspect-fitted size.
 */
package mobi.alsanex.sul.universalvideoview;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.ActivityInfo;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.OrientationEventListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.VideoView;

import mobi.alsanex.sul.R;

/**
 * A VideoView that can switch to fullscreen landscape and back. uvv_fitXY stretches the video
 * over the whole view instead of keeping its aspect ratio; uvv_autoRotation goes fullscreen when
 * the device is turned sideways during playback and back when it is held upright again.
 */
public class UniversalVideoView extends VideoView {

    private final boolean fitXY;
    private final boolean autoRotation;
    private boolean fullscreen;
    /**
     * These hold the layout params' width and height from before fullscreen, which can be
     * MATCH_PARENT, WRAP_CONTENT or pixels, and they are written back on exit.
     */
    private int normalWidth, normalHeight;
    private OrientationEventListener orientationListener;

    public UniversalVideoView(Context context) {
        this(context, null);
    }

    public UniversalVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UniversalVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.UniversalVideoView, defStyleAttr, 0);
        fitXY = a.getBoolean(R.styleable.UniversalVideoView_uvv_fitXY, false);
        autoRotation = a.getBoolean(R.styleable.UniversalVideoView_uvv_autoRotation, false);
        a.recycle();
    }

    public boolean isFullscreen() {
        return fullscreen;
    }

    /**
     * Fullscreen fills the parent, hides the status bar and turns the screen to landscape;
     * leaving it restores the size the view had and portrait.
     */
    public void setFullscreen(boolean fullscreen) {
        // Repeated calls with the same state return here, so the orientation listener firing many
        // times cannot overwrite the saved size with MATCH_PARENT.
        if (this.fullscreen == fullscreen) return;
        this.fullscreen = fullscreen;
        Activity activity = findActivity();
        ViewGroup.LayoutParams lp = getLayoutParams();
        if (fullscreen) {
            if (lp != null) {
                normalWidth = lp.width;
                normalHeight = lp.height;
                lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
            }
            if (activity != null) {
                activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            }
        } else {
            if (lp != null) {
                lp.width = normalWidth;
                lp.height = normalHeight;
            }
            if (activity != null) {
                activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }
        // Setting the params again makes the view lay itself out with the changed size.
        if (lp != null) setLayoutParams(lp);
    }

    /**
     * This walks the ContextWrapper chain, for example a theme wrapper around the activity, to
     * reach the Activity; it returns null when there is none, and the window flags and orientation
     * are then left alone.
     */
    private Activity findActivity() {
        Context c = getContext();
        while (c instanceof ContextWrapper) {
            if (c instanceof Activity) return (Activity) c;
            c = ((ContextWrapper) c).getBaseContext();
        }
        return null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (fitXY) {
            // getDefaultSize with 0 gives the measure spec's size for EXACTLY and AT_MOST, and 0
            // for UNSPECIFIED, so the video is stretched over whatever the parent allows.
            setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!autoRotation) return;
        orientationListener = new OrientationEventListener(getContext()) {
            @Override
            public void onOrientationChanged(int degrees) {
                // A device turned near 90 or 270 degrees goes fullscreen, and one near 0 degrees
                // leaves it. Angles in the gaps, such as 45 or 120, change nothing, so small
                // wobbles near a boundary do not flip the state.
                if (degrees == ORIENTATION_UNKNOWN || !isPlaying()) return;
                if ((degrees > 60 && degrees < 120) || (degrees > 240 && degrees < 300)) {
                    setFullscreen(true);
                } else if (degrees < 30 || degrees > 330) {
                    setFullscreen(false);
                }
            }
        };
        // enable starts the sensor callbacks; onDetachedFromWindow disables them again.
        orientationListener.enable();
    }

    @Override
    protected void onDetachedFromWindow() {
        if (orientationListener != null) {
            orientationListener.disable();
            orientationListener = null;
        }
        super.onDetachedFromWindow();
    }
}
