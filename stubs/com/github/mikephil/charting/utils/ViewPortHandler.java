// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart is not served; a renderer is not
// rebuilt): the drawing area, of which the value formatters are told.
package com.github.mikephil.charting.utils;

public class ViewPortHandler {
}
