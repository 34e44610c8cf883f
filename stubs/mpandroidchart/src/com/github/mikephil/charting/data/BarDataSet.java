// Stand-in for MPAndroidChart's BarDataSet (v2 API), written for this app, with only the members the app calls.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

/** A labelled list of bar entries and the colours used for them, in turn. */
public class BarDataSet {

    private final List<BarEntry> yVals;
    private final String label;
    private int[] colors = {Color.rgb(140, 234, 255)};

    public BarDataSet(List<BarEntry> yVals, String label) {
        this.yVals = yVals == null ? new ArrayList<BarEntry>() : yVals;
        this.label = label;
    }

    public void setColors(int[] colors) {
        if (colors != null && colors.length > 0) {
            this.colors = colors.clone();
        }
    }

    /** The colour for the entry at this position, cycling through the colours. */
    public int getColor(int index) {
        return colors[Math.abs(index) % colors.length];
    }

    public List<BarEntry> getYVals() {
        return yVals;
    }

    public String getLabel() {
        return label;
    }

    public float getYMax() {
        float max = 0f;
        for (BarEntry e : yVals) {
            max = Math.max(max, e.getVal());
        }
        return max;
    }
}
