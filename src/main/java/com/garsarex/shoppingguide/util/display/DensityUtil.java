/*
 * Provides dp2px by delegating to util.common.DensityUtil.dpToPx, so the density lookup and the
 * rounding are exactly the same there.
 */
package com.garsarex.shoppingguide.util.display;

import android.content.Context;

/**
 * dp 转 px: the same conversion as util.common.DensityUtil.
 */
public class DensityUtil {
    public static int dp2px(Context context, double dp) {
        return com.garsarex.shoppingguide.util.common.DensityUtil.dpToPx(context, dp);
    }
}
