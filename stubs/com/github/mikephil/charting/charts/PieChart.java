// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart is not served; a renderer is not
// rebuilt): a pie chart that keeps its data and centre text.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.PieData;

public class PieChart extends Chart<PieData> {

    private CharSequence centerText;

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCenterText(CharSequence text) {
        centerText = text;
    }

    public CharSequence getCenterText() {
        return centerText;
    }

    public void setUsePercentValues(boolean enabled) {
    }

    public void setRotationEnabled(boolean enabled) {
    }

    public void setHoleRadius(float percent) {
    }

    public void setTransparentCircleRadius(float percent) {
    }

    public void setCenterTextSize(float size) {
    }

    public void setCenterTextTypeface(Typeface typeface) {
    }

    public void setDrawEntryLabels(boolean enabled) {
    }
}
