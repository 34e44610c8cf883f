// Stand-in for MPAndroidChart's ColorTemplate (v2 API), written for this app, with only the members the app calls.
package com.github.mikephil.charting.utils;

import android.graphics.Color;

/** Ready-made colour lists for data sets. */
public class ColorTemplate {

    public static final int[] COLORFUL_COLORS = {
            Color.rgb(229, 57, 53),
            Color.rgb(251, 140, 0),
            Color.rgb(253, 216, 53),
            Color.rgb(67, 160, 71),
            Color.rgb(30, 136, 229)
    };

    private ColorTemplate() {
    }
}
