// Stand-in for the xckj stats SDK (com.xckj.stat.sdk): logs page pause and resume.
package com.xckj.stat.sdk.agent;

import android.util.Log;

public class StatAgent {
    public static void onPagePause(String page) {
        Log.d("Stat", "page pause " + page);
    }

    public static void onPageResume() {
        Log.d("Stat", "page resume");
    }
}
