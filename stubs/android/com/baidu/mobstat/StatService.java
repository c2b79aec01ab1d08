// Stand-in for Baidu Mobile Stats (com.baidu.mobstat): logs the page events.
package com.baidu.mobstat;

import android.content.Context;
import android.util.Log;

public class StatService {
    /**
     * Only logs, unlike Baidu's SDK, which records page statistics.
     */
    public static void onPageStart(Context context, String page) {
        Log.d("StatService", "page start " + page);
    }

    public static void onPageEnd(Context context, String page) {
        Log.d("StatService", "page end " + page);
    }
}
