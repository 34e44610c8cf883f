// Stand-in for MPAndroidChart's BarEntry (v2 API), written for this app, with only the members the app calls.
package com.github.mikephil.charting.data;

/** One bar: its value and the index of its x label. */
public class BarEntry {

    private final float val;
    private final int xIndex;

    public BarEntry(float val, int xIndex) {
        this.val = val;
        this.xIndex = xIndex;
    }

    public float getVal() {
        return val;
    }

    public int getXIndex() {
        return xIndex;
    }
}
