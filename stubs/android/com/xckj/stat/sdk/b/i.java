// Stand-in for the xckj stats SDK (com.xckj.stat.sdk): logs events and page starts/ends, under the names the app uses.
package com.xckj.stat.sdk.b;

import android.content.Context;
import android.util.Log;

public class i {
    private static String page;

    public static void a(Context context, String event, String label) {
        Log.d("Stat", "event " + event + " " + label);
    }

    public static void b(String page) {
        i.page = page;
        Log.d("Stat", "page start " + page);
    }

    public static void d() {
        Log.d("Stat", "page end " + page);
    }
}
