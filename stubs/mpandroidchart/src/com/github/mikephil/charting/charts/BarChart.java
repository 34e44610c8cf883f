// Stand-in for MPAndroidChart's BarChart (v2 API), written for this app, with only the members the app calls.
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;

import java.util.List;
import java.util.Locale;

/**
 * A simple bar chart: left axis with value labels, one bar per entry scaled to the largest value,
 * the value over each bar, x labels below, a legend with the data set label at the bottom left and
 * the description at the bottom right. Grid lines follow the axes' settings.
 */
public class BarChart extends View {

    private static final int Y_STEPS = 4;

    private final YAxis axisLeft = new YAxis();
    /**
     * In this stub axisRight only adds to the horizontal grid switch and draws no right axis line
     * or labels, while the library draws the right axis with labels by default.
     */
    private final YAxis axisRight = new YAxis();
    private final XAxis xAxis = new XAxis();
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;

    private BarData data;
    private String description = "Description";
    private boolean touchEnabled = true;
    private float phaseY = 1f;
    private ValueAnimator animator;

    public BarChart(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BarChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        density = getResources().getDisplayMetrics().density;
        linePaint.setColor(Color.GRAY);
        linePaint.setStrokeWidth(Math.max(1f, density));
        gridPaint.setColor(Color.LTGRAY);
        gridPaint.setStrokeWidth(Math.max(1f, density / 2f));
        textPaint.setColor(Color.DKGRAY);
        textPaint.setTextSize(10f * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setData(BarData data) {
        this.data = data;
        invalidate();
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    /** When false, touches pass through the chart to its parent. */
    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    public void setDescription(String desc) {
        description = desc == null ? "" : desc;
        invalidate();
    }

    /** Grows the bars from zero to full height over the given time. */
    public void animateY(int durationMillis) {
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMillis);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                phaseY = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        phaseY = 0f;
        animator.start();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // When touch is enabled, events only reach View's default handling here, so there is no
        // highlighting, dragging or pinch zoom as in the library's chart.
        return touchEnabled && super.onTouchEvent(event);
    }

    @Override
    protected void onDetachedFromWindow() {
        if (animator != null) {
            animator.end();
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        float gap = 6f * density;
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        float lineHeight = fm.descent - fm.ascent;

        BarDataSet set = data == null ? null : data.getDataSet();
        if (set == null || set.getYVals().isEmpty()) {
            textPaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText("No chart data available.", width / 2f, height / 2f, textPaint);
            return;
        }
        List<BarEntry> entries = set.getYVals();
        List<String> xVals = data.getXVals();

        // The scale runs exactly from zero to the largest value in four steps, so the tallest bar
        // reaches the top line; the library instead pads the top and rounds the axis to readable
        // intervals. With max 7, the labels read 0, 1.8, 3.5, 5.3, 7.
        float max = set.getYMax();
        if (max <= 0f) {
            max = 1f;
        }
        int slots = xVals.size();
        for (BarEntry e : entries) {
            slots = Math.max(slots, e.getXIndex() + 1);
        }

        // Plot area: room for y labels on the left, x labels and legend below.
        float left = getPaddingLeft() + textPaint.measureText(format(max)) + gap;
        float right = width - getPaddingRight() - gap;
        float top = getPaddingTop() + lineHeight + gap;
        float bottom = height - getPaddingBottom() - 2 * lineHeight - 3 * gap;
        if (right <= left || bottom <= top) {
            return;
        }
        float plotHeight = bottom - top;
        float slot = (right - left) / slots;

        // Horizontal grid lines and y labels.
        boolean horizontalGrid = axisLeft.isDrawGridLinesEnabled() || axisRight.isDrawGridLinesEnabled();
        textPaint.setTextAlign(Paint.Align.RIGHT);
        for (int i = 0; i <= Y_STEPS; i++) {
            float value = max * i / Y_STEPS;
            float y = bottom - plotHeight * i / Y_STEPS;
            if (horizontalGrid && i > 0) {
                canvas.drawLine(left, y, right, y, gridPaint);
            }
            canvas.drawText(format(value), left - gap / 2f, y - (fm.ascent + fm.descent) / 2f, textPaint);
        }
        if (xAxis.isDrawGridLinesEnabled()) {
            for (int i = 1; i <= slots; i++) {
                float x = left + slot * i;
                canvas.drawLine(x, top, x, bottom, gridPaint);
            }
        }

        // Bars with their values.
        textPaint.setTextAlign(Paint.Align.CENTER);
        float barWidth = slot * 0.7f;
        for (int i = 0; i < entries.size(); i++) {
            BarEntry e = entries.get(i);
            // Negative values are drawn as zero-height bars here, though the label above still
            // shows the real value; the library draws negative bars downward from zero.
            float value = Math.max(0f, e.getVal());
            float cx = left + slot * (e.getXIndex() + 0.5f);
            float barTop = bottom - plotHeight * (value / max) * phaseY;
            barPaint.setColor(set.getColor(i));
            canvas.drawRect(cx - barWidth / 2f, barTop, cx + barWidth / 2f, bottom, barPaint);
            canvas.drawText(format(e.getVal()), cx, barTop - fm.descent - gap / 3f, textPaint);
        }

        // Axis lines.
        canvas.drawLine(left, top, left, bottom, linePaint);
        canvas.drawLine(left, bottom, right, bottom, linePaint);

        // X labels under each slot.
        float labelY = bottom + gap - fm.ascent;
        for (int i = 0; i < xVals.size(); i++) {
            canvas.drawText(String.valueOf(xVals.get(i)), left + slot * (i + 0.5f), labelY, textPaint);
        }

        // Legend (bottom left) and description (bottom right).
        float baseline = height - getPaddingBottom() - gap - fm.descent;
        String label = set.getLabel();
        if (label != null && label.length() > 0) {
            float box = lineHeight * 0.7f;
            float boxLeft = getPaddingLeft() + gap;
            barPaint.setColor(set.getColor(0));
            canvas.drawRect(boxLeft, baseline - box, boxLeft + box, baseline, barPaint);
            textPaint.setTextAlign(Paint.Align.LEFT);
            canvas.drawText(label, boxLeft + box + gap / 2f, baseline, textPaint);
        }
        if (description.length() > 0) {
            textPaint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(description, width - getPaddingRight() - gap, baseline, textPaint);
        }
    }

    private static String format(float value) {
        if (value == (long) value) {
            return String.valueOf((long) value);
        }
        return String.format(Locale.US, "%.1f", value);
    }
}
