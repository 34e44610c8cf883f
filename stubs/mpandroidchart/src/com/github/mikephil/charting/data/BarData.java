// Stand-in for MPAndroidChart's BarData (v2 API), written for this app, with only the members the app calls.
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

/** The x labels and the one data set a BarChart draws. */
public class BarData {

    private final List<String> xVals;
    private final BarDataSet dataSet;

    public BarData(List<String> xVals, BarDataSet set) {
        this.xVals = xVals == null ? new ArrayList<String>() : xVals;
        this.dataSet = set;
    }

    public List<String> getXVals() {
        return xVals;
    }

    public BarDataSet getDataSet() {
        return dataSet;
    }
}
