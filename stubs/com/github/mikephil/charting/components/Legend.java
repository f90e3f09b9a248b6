// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart is not served; a renderer is not
// rebuilt): a chart's legend.
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {

    public void setWordWrapEnabled(boolean enabled) {
    }
}
