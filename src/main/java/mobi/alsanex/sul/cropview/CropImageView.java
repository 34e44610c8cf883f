/*
 * Fits a bitmap into the padded view, keeps a crop frame in view coordinates over it, and maps
 * that frame back to bitmap pixels to cut the crop. layoutImage works out scale, imageRect and the
 * drawing matrix and, when frameRect is null, places a new centred frame; setImageBitmap and
 * onSizeChanged set the frame to null to force this. onTouchEvent uses hit to pick a corner or the
 * inside of the frame, then moves or resizes frameRect inside imageRect, and onDraw paints
 * everything from those same fields. Decoding and saving run on one shared background thread, and
 * their results are posted back to the main thread.
 */
package mobi.alsanex.sul.cropview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import mobi.alsanex.sul.R;
import mobi.alsanex.sul.cropview.callback.CropCallback;
import mobi.alsanex.sul.cropview.callback.LoadCallback;
import mobi.alsanex.sul.cropview.callback.SaveCallback;

/**
 * Shows an image fitted into the view with a crop frame over it. The frame can be dragged, and
 * resized by its corner handles, within the image; in a ratio mode it keeps that ratio. The part
 * of the image under the frame is what startCrop returns and saves.
 */
public class CropImageView extends ImageView {

    // scv_crop_mode values, as declared in attrs_widgets.xml
    private static final int FIT_IMAGE = 0, RATIO_4_3 = 1, RATIO_3_4 = 2, SQUARE = 3, RATIO_16_9 = 4,
            RATIO_9_16 = 5, FREE = 6, CUSTOM = 7, CIRCLE = 8, CIRCLE_SQUARE = 9;
    // scv_guide_show_mode / scv_handle_show_mode values
    private static final int SHOW_ALWAYS = 1, SHOW_ON_TOUCH = 2;
    /**
     * Longest side allowed after sampling in startLoad; the sample size doubles until the longest
     * side is at or below this.
     */
    private static final int MAX_SIDE = 2048;

    /**
     * Which part of the frame the current gesture is dragging: NONE, the whole frame, or one
     * corner.
     */
    private enum Touch { NONE, MOVE, LEFT_TOP, RIGHT_TOP, LEFT_BOTTOM, RIGHT_BOTTOM }

    /**
     * One static thread for every instance, so loads and saves run one at a time in the order they
     * were submitted.
     */
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();
    /**
     * Posts decode and save results back to the main thread, where the view and the callbacks are
     * used.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    private Bitmap bitmap;
    private final Matrix matrix = new Matrix();
    /**
     * Displayed pixels per bitmap pixel; getCroppedBitmap divides by it to go from view to bitmap
     * coordinates.
     */
    private float scale = 1f;
    /**
     * Where the scaled image sits in view coordinates. The frame is kept inside it.
     */
    private final RectF imageRect = new RectF();
    /**
     * Crop frame in view coordinates. It is null until layoutImage has a bitmap and a non-zero
     * size, and the draw, touch and crop paths depend on it.
     */
    private RectF frameRect;
    private Touch touch = Touch.NONE;
    /**
     * Previous pointer position; ACTION_MOVE uses it to get the drag delta for moveFrame.
     */
    private float lastX, lastY;

    private final int cropMode;
    private final int backgroundColor, overlayColor, frameColor, handleColor, guideColor;
    private final int guideShowMode, handleShowMode;
    private final float handleSize, touchPadding, minFrameSize, frameStrokeWeight, guideStrokeWeight;
    private final boolean cropEnabled;
    private final float initialFrameScale;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CropImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The dp defaults below are multiplied by the density; for example a 14 dp handle is 42 px
        // at density 3.
        float d = getResources().getDisplayMetrics().density;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.scv_CropImageView, defStyle, 0);
        cropMode = a.getInt(R.styleable.scv_CropImageView_scv_crop_mode, SQUARE);
        backgroundColor = a.getColor(R.styleable.scv_CropImageView_scv_background_color, 0xFFFFFFFF);
        overlayColor = a.getColor(R.styleable.scv_CropImageView_scv_overlay_color, 0xBB000000);
        frameColor = a.getColor(R.styleable.scv_CropImageView_scv_frame_color, 0xFFFFFFFF);
        handleColor = a.getColor(R.styleable.scv_CropImageView_scv_handle_color, 0xFFFFFFFF);
        guideColor = a.getColor(R.styleable.scv_CropImageView_scv_guide_color, 0xBBFFFFFF);
        guideShowMode = a.getInt(R.styleable.scv_CropImageView_scv_guide_show_mode, SHOW_ALWAYS);
        handleShowMode = a.getInt(R.styleable.scv_CropImageView_scv_handle_show_mode, SHOW_ALWAYS);
        handleSize = a.getDimension(R.styleable.scv_CropImageView_scv_handle_size, 14 * d);
        touchPadding = a.getDimension(R.styleable.scv_CropImageView_scv_touch_padding, 8 * d);
        minFrameSize = a.getDimension(R.styleable.scv_CropImageView_scv_min_frame_size, 50 * d);
        frameStrokeWeight = a.getDimension(R.styleable.scv_CropImageView_scv_frame_stroke_weight, d);
        guideStrokeWeight = a.getDimension(R.styleable.scv_CropImageView_scv_guide_stroke_weight, d);
        cropEnabled = a.getBoolean(R.styleable.scv_CropImageView_scv_crop_enabled, true);
        // Kept within 0.01 to 1, so the first frame is never larger than the largest frame that
        // fits the ratio, and never zero.
        initialFrameScale = Math.max(0.01f, Math.min(1f, a.getFloat(R.styleable.scv_CropImageView_scv_initial_frame_scale, 1f)));
        int src = a.getResourceId(R.styleable.scv_CropImageView_scv_img_src, 0);
        a.recycle();
        // This runs before the view has a size, so layoutImage returns early and the frame is
        // placed later by onSizeChanged or onDraw.
        if (src != 0) setImageBitmap(BitmapFactory.decodeResource(getResources(), src));
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        // Does not call super, so the ImageView drawable is not set; onDraw paints this bitmap
        // itself through matrix.
        bitmap = bm;
        // Setting the frame to null makes layoutImage place a new centred frame for the new image.
        frameRect = null;
        layoutImage();
        invalidate();
    }

    public Bitmap getImageBitmap() {
        return bitmap;
    }

    /** Turns the image by a multiple of 90 degrees (negative is counter-clockwise) and resets the frame. */
    public void rotateImage(int degrees) {
        if (bitmap == null) return;
        Matrix m = new Matrix();
        m.postRotate(degrees);
        // A 90-degree turn swaps width and height, and going through setImageBitmap lays the
        // result out again with a new frame.
        setImageBitmap(Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true));
    }

    /** Decodes the image at source off the main thread (at most 2048 px a side) and shows it. */
    public void startLoad(final Uri source, final LoadCallback callback) {
        final Context context = getContext();
        EXECUTOR.execute(() -> {
            try {
                BitmapFactory.Options o = new BitmapFactory.Options();
                // The first pass reads only the size, so the stream is opened twice: once for the
                // bounds and once for the pixels.
                o.inJustDecodeBounds = true;
                try (InputStream in = context.getContentResolver().openInputStream(source)) {
                    BitmapFactory.decodeStream(in, null, o);
                }
                int sample = 1;
                while (Math.max(o.outWidth, o.outHeight) / sample > MAX_SIDE) sample *= 2;
                BitmapFactory.Options o2 = new BitmapFactory.Options();
                o2.inSampleSize = sample;
                Bitmap bm;
                try (InputStream in = context.getContentResolver().openInputStream(source)) {
                    bm = BitmapFactory.decodeStream(in, null, o2);
                }
                // A stream that does not decode to an image ends up in onError through the catch
                // below, like an I/O failure.
                if (bm == null) throw new IllegalArgumentException("Not an image: " + source);
                handler.post(() -> {
                    setImageBitmap(bm);
                    callback.onSuccess();
                });
            } catch (Exception e) {
                // Any exception, including the one thrown above, reaches the callback on the main
                // thread; onSuccess is never called for this load.
                handler.post(() -> callback.onError(e));
            }
        });
    }

    /**
     * Crops the framed part, hands it to cropCallback, then writes it to saveUri (PNG in the
     * circle modes, otherwise JPEG) off the main thread and reports to saveCallback.
     */
    public void startCrop(final Uri saveUri, final CropCallback cropCallback, final SaveCallback saveCallback) {
        final Bitmap cropped;
        try {
            // With no bitmap or no frame yet, the exception thrown here goes to
            // cropCallback.onError and nothing is saved.
            cropped = getCroppedBitmap();
        } catch (Exception e) {
            cropCallback.onError(e);
            return;
        }
        // The crop is handed over on the calling thread before the save starts, so saveCallback
        // always reports later.
        cropCallback.onSuccess(cropped);
        final Context context = getContext();
        final Bitmap.CompressFormat format = cropMode == CIRCLE ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
        EXECUTOR.execute(() -> {
            try (OutputStream out = context.getContentResolver().openOutputStream(saveUri)) {
                // Quality 90 applies to JPEG; PNG compression is lossless and ignores it.
                cropped.compress(format, 90, out);
                handler.post(() -> saveCallback.onSuccess(saveUri));
            } catch (Exception e) {
                handler.post(() -> saveCallback.onError(e));
            }
        });
    }

    /** The part of the image under the frame, at the image's own resolution; a circle in CIRCLE mode. */
    public Bitmap getCroppedBitmap() {
        // Maps the frame from view pixels to bitmap pixels. For example, with imageRect at (0,
        // 150), scale 0.5 and a 500-px frame whose top-left is at (250, 150), the crop starts at
        // (500, 0) and is 1000 px wide.
        int x = Math.max(0, Math.round((frameRect.left - imageRect.left) / scale));
        int y = Math.max(0, Math.round((frameRect.top - imageRect.top) / scale));
        // The clamps keep rounding from reaching past the right or bottom edge of the bitmap.
        int w = Math.min(bitmap.getWidth() - x, Math.round(frameRect.width() / scale));
        int h = Math.min(bitmap.getHeight() - y, Math.round(frameRect.height() / scale));
        Bitmap cropped = Bitmap.createBitmap(bitmap, x, y, w, h);
        if (cropMode != CIRCLE) return cropped;
        // ARGB_8888 keeps an alpha channel, so the area outside the circle stays transparent.
        Bitmap circle = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(circle);
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        c.drawCircle(w / 2f, h / 2f, Math.min(w, h) / 2f, p);
        // SRC_IN keeps image pixels only where the circle drawn just before is opaque.
        p.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        c.drawBitmap(cropped, 0, 0, p);
        return circle;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        frameRect = null;
        layoutImage();
    }

    /** Fits the image into the padded view, centred, and places the first frame. */
    private void layoutImage() {
        int vw = getWidth() - getPaddingLeft() - getPaddingRight();
        int vh = getHeight() - getPaddingTop() - getPaddingBottom();
        if (bitmap == null || vw <= 0 || vh <= 0) return;
        // The smaller ratio makes the whole image fit. For example, a 2000 x 1000 bitmap in a 1000
        // x 800 area gives scale 0.5, a 1000 x 500 image, and 150 px above and below it.
        scale = Math.min((float) vw / bitmap.getWidth(), (float) vh / bitmap.getHeight());
        float iw = bitmap.getWidth() * scale, ih = bitmap.getHeight() * scale;
        float left = getPaddingLeft() + (vw - iw) / 2f, top = getPaddingTop() + (vh - ih) / 2f;
        imageRect.set(left, top, left + iw, top + ih);
        matrix.setScale(scale, scale);
        matrix.postTranslate(left, top);
        // An existing frame is kept, which only happens when onDraw calls this again after the
        // frame was set.
        if (frameRect == null) {
            float rx = ratioX(), ry = ratioY();
            float fw = iw, fh = ih;
            // Fits the ratio inside the image. In the example above in SQUARE mode, the 2:1 image
            // is wider than 1:1, so the frame becomes 500 x 500, centred.
            if (fw / fh > rx / ry) fw = fh * rx / ry; else fh = fw * ry / rx;
            fw *= initialFrameScale;
            fh *= initialFrameScale;
            frameRect = new RectF(imageRect.centerX() - fw / 2, imageRect.centerY() - fh / 2,
                    imageRect.centerX() + fw / 2, imageRect.centerY() + fh / 2);
        }
    }

    private boolean keepsRatio() {
        // FREE and CUSTOM resize each side on its own; every other mode, including the circle
        // modes, keeps ratioX/ratioY.
        return cropMode != FREE && cropMode != CUSTOM;
    }

    private float ratioX() {
        switch (cropMode) {
            // FIT_IMAGE uses the bitmap's own ratio, so its first frame covers the whole image.
            case FIT_IMAGE: return bitmap.getWidth();
            case RATIO_4_3: return 4;
            case RATIO_3_4: return 3;
            case RATIO_16_9: return 16;
            case RATIO_9_16: return 9;
            // In FREE and CUSTOM the ratio only shapes the first frame, which then matches the
            // displayed image.
            case FREE: case CUSTOM: return imageRect.width();
            // SQUARE, both circle modes and any unknown value use 1:1.
            default: return 1;
        }
    }

    private float ratioY() {
        switch (cropMode) {
            case FIT_IMAGE: return bitmap.getHeight();
            case RATIO_4_3: return 3;
            case RATIO_3_4: return 4;
            case RATIO_16_9: return 9;
            case RATIO_9_16: return 16;
            case FREE: case CUSTOM: return imageRect.height();
            default: return 1;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(backgroundColor);
        if (bitmap == null) return;
        // Covers a bitmap that was set before the view had a size; if the size is still zero, the
        // frame stays null and only the image is drawn.
        if (frameRect == null) layoutImage();
        canvas.drawBitmap(bitmap, matrix, bitmapPaint);
        if (!cropEnabled || frameRect == null) return;

        // Dim everything outside the frame (a circle in the circle modes)
        Path overlay = new Path();
        // The outer rectangle is clockwise and the frame counter-clockwise, so with the default
        // non-zero fill rule the frame area is left as a hole and only the area outside it is
        // dimmed.
        overlay.addRect(imageRect, Path.Direction.CW);
        if (cropMode == CIRCLE || cropMode == CIRCLE_SQUARE) {
            overlay.addCircle(frameRect.centerX(), frameRect.centerY(), frameRect.width() / 2, Path.Direction.CCW);
        } else {
            overlay.addRect(frameRect, Path.Direction.CCW);
        }
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(overlayColor);
        canvas.drawPath(overlay, paint);

        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(frameColor);
        paint.setStrokeWidth(frameStrokeWeight);
        canvas.drawRect(frameRect, paint);

        // A gesture counts as touching from ACTION_DOWN on a frame part until UP or CANCEL, which
        // is when SHOW_ON_TOUCH guides and handles appear.
        boolean touching = touch != Touch.NONE;
        if (guideShowMode == SHOW_ALWAYS || (guideShowMode == SHOW_ON_TOUCH && touching)) {
            paint.setColor(guideColor);
            paint.setStrokeWidth(guideStrokeWeight);
            // Guides split the frame into thirds: two vertical lines and two horizontal lines.
            float w3 = frameRect.width() / 3, h3 = frameRect.height() / 3;
            for (int i = 1; i <= 2; i++) {
                canvas.drawLine(frameRect.left + w3 * i, frameRect.top, frameRect.left + w3 * i, frameRect.bottom, paint);
                canvas.drawLine(frameRect.left, frameRect.top + h3 * i, frameRect.right, frameRect.top + h3 * i, paint);
            }
        }
        if (handleShowMode == SHOW_ALWAYS || (handleShowMode == SHOW_ON_TOUCH && touching)) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(handleColor);
            float r = handleSize / 2;
            canvas.drawCircle(frameRect.left, frameRect.top, r, paint);
            canvas.drawCircle(frameRect.right, frameRect.top, r, paint);
            canvas.drawCircle(frameRect.left, frameRect.bottom, r, paint);
            canvas.drawCircle(frameRect.right, frameRect.bottom, r, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!cropEnabled || bitmap == null || frameRect == null) return false;
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touch = hit(x, y);
                lastX = x;
                lastY = y;
                invalidate();
                // Returning false when nothing was hit leaves the gesture unclaimed, so the view
                // gets no MOVE or UP for it.
                return touch != Touch.NONE;
            case MotionEvent.ACTION_MOVE:
                // A move uses the delta since the last event, while a resize uses the absolute
                // pointer position.
                if (touch == Touch.MOVE) moveFrame(x - lastX, y - lastY);
                else if (touch != Touch.NONE) resizeFrame(x, y);
                lastX = x;
                lastY = y;
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Clearing touch hides the SHOW_ON_TOUCH guides and handles on the next draw.
                touch = Touch.NONE;
                invalidate();
                return true;
        }
        return false;
    }

    private Touch hit(float x, float y) {
        // Half the handle plus the padding, about 15 dp with the defaults, measured separately
        // along x and along y.
        float reach = handleSize / 2 + touchPadding;
        // Corners are checked before the inside of the frame, so a touch near a corner resizes
        // rather than moves; on a tiny frame the first matching corner in this order wins.
        if (near(x, y, frameRect.left, frameRect.top, reach)) return Touch.LEFT_TOP;
        if (near(x, y, frameRect.right, frameRect.top, reach)) return Touch.RIGHT_TOP;
        if (near(x, y, frameRect.left, frameRect.bottom, reach)) return Touch.LEFT_BOTTOM;
        if (near(x, y, frameRect.right, frameRect.bottom, reach)) return Touch.RIGHT_BOTTOM;
        if (frameRect.contains(x, y)) return Touch.MOVE;
        return Touch.NONE;
    }

    private static boolean near(float x, float y, float px, float py, float reach) {
        return Math.abs(x - px) <= reach && Math.abs(y - py) <= reach;
    }

    private void moveFrame(float dx, float dy) {
        // The delta is clamped so that no edge leaves imageRect. For example, with the frame's
        // left edge at 110, the image's left edge at 100 and dx of -30, the frame moves only -10.
        dx = Math.max(imageRect.left - frameRect.left, Math.min(imageRect.right - frameRect.right, dx));
        dy = Math.max(imageRect.top - frameRect.top, Math.min(imageRect.bottom - frameRect.bottom, dy));
        frameRect.offset(dx, dy);
    }

    /** Moves the dragged corner to (x, y), keeping the opposite corner fixed, the ratio and the bounds. */
    private void resizeFrame(float x, float y) {
        boolean left = touch == Touch.LEFT_TOP || touch == Touch.LEFT_BOTTOM;
        boolean top = touch == Touch.LEFT_TOP || touch == Touch.RIGHT_TOP;
        float ax = left ? frameRect.right : frameRect.left;   // fixed corner
        float ay = top ? frameRect.bottom : frameRect.top;
        float maxW = left ? ax - imageRect.left : imageRect.right - ax;
        float maxH = top ? ay - imageRect.top : imageRect.bottom - ay;
        // The room beyond the fixed corner caps the size; dragging past the fixed corner gives a
        // negative size, which the minimums below then raise.
        float w = Math.min(maxW, left ? ax - x : x - ax);
        float h = Math.min(maxH, top ? ay - y : y - ay);
        if (keepsRatio()) {
            float r = ratioX() / ratioY();
            // Makes the shorter side at least minFrameSize. For a ratio of 4/3 and a minimum of
            // 150 px, the minimum width is 200 and the height 150.
            float minW = Math.max(minFrameSize, minFrameSize * r);
            // Whichever side was dragged further sets the size. With r = 4/3, w = 100 and h = 120
            // give w = 160, which the minimum then raises to 200.
            w = Math.max(w, h * r);
            // The bound is applied after the minimum, so when the room is smaller than the minimum
            // the frame shrinks to fit inside the image.
            w = Math.min(Math.min(maxW, maxH * r), Math.max(minW, w));
            h = w / r;
        } else {
            // Each minimum is capped at the room available, so the bounds win over the minimum
            // here as well.
            w = Math.max(Math.min(minFrameSize, maxW), w);
            h = Math.max(Math.min(minFrameSize, maxH), h);
        }
        // Rebuilds the rectangle from the fixed corner, outward in the direction that was dragged.
        frameRect.set(left ? ax - w : ax, top ? ay - h : ay, left ? ax : ax + w, top ? ay : ay + h);
    }
}
