/*
 * Converts between dp and px through the display density, adding 0.5 before the int cast to round;
 * for example, 10.3 dp at density 2 gives 20.6 + 0.5 = 21.1, which becomes 21.
 */
package com.garsarex.shoppingguide.util.common;

import android.content.Context;

/**
 * dp 与 px 换算
 */
public class DensityUtil {
    public static int dpToPx(Context context, double dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5);
    }

    public static int pxToDp(Context context, int px) {
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5);
    }
}
