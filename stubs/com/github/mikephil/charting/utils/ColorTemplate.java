// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart is not served; a renderer is not
// rebuilt): two palettes of plain colours for data sets.
package com.github.mikephil.charting.utils;

import java.util.ArrayList;
import java.util.List;

public class ColorTemplate {

    public static final int[] MATERIAL_COLORS = {0xFF42A5F5, 0xFFEF5350, 0xFF66BB6A, 0xFFFFCA28};
    public static final int[] LIBERTY_COLORS = {0xFFAB47BC, 0xFF26A69A, 0xFFFF7043, 0xFF8D6E63, 0xFF78909C};

    public static List<Integer> createColors(int[] colors) {
        List<Integer> list = new ArrayList<>();
        for (int color : colors) {
            list.add(color);
        }
        return list;
    }
}
