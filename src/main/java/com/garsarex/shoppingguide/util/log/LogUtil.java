/*
 * Writes debug messages to Logcat under one fixed tag, which util.common.LogUtil also uses.
 */
package com.garsarex.shoppingguide.util.log;

import android.util.Log;

/**
 * 日志工具
 */
public class LogUtil {
    private static final String TAG = "ShoppingGuide";

    public static void log(String message) {
        Log.d(TAG, message);
    }
}
