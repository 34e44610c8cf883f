// Stand-in for MPAndroidChart's XAxis (v2 API), written for this app, with only the members the app calls.
package com.github.mikephil.charting.components;

/** The horizontal axis; its grid lines are vertical, one between each pair of bars. */
public class XAxis extends AxisBase {
}
