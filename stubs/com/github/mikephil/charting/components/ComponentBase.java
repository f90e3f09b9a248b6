// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart is not served; a renderer is not
// rebuilt): the text settings that legends and axes take.
package com.github.mikephil.charting.components;

import android.graphics.Typeface;

public abstract class ComponentBase {

    public void setTextSize(float size) {
    }

    public void setTypeface(Typeface typeface) {
    }
}
