// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart is not served; a renderer is not
// rebuilt): a chart's description text.
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
}
