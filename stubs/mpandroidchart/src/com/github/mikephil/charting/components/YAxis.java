// Stand-in for MPAndroidChart's YAxis (v2 API), written for this app, with only the members the app calls.
package com.github.mikephil.charting.components;

/** A vertical axis (left or right); its grid lines are horizontal. */
public class YAxis extends AxisBase {
}
