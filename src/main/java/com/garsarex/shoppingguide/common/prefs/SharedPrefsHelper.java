/*
 * Keeps the classify id chosen for pushes in a private preferences file; the getter returns "-1"
 * until an id is set.
 */
package com.garsarex.shoppingguide.common.prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 本地存储
 */
public class SharedPrefsHelper {
    private static final String KEY_PUSH_CLASSIFY_CID = "push_classify_cid";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("shopping_guide", Context.MODE_PRIVATE);
    }

    public static void setPushClassifyCid(Context context, String cid) {
        // apply makes the value readable at once while writing it to disk in the background.
        prefs(context).edit().putString(KEY_PUSH_CLASSIFY_CID, cid).apply();
    }

    public static String getPushClassifyCid(Context context) {
        return prefs(context).getString(KEY_PUSH_CLASSIFY_CID, "-1");
    }
}
