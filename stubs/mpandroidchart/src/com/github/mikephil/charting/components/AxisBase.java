// Stand-in for MPAndroidChart's AxisBase (v2 API), written for this app, with only the members the app calls.
package com.github.mikephil.charting.components;

/** Settings shared by the chart's axes. */
public abstract class AxisBase {

    private boolean drawGridLines = true;

    public void setDrawGridLines(boolean enabled) {
        drawGridLines = enabled;
    }

    public boolean isDrawGridLinesEnabled() {
        return drawGridLines;
    }
}
