/*
 * Opens a url in whichever activity handles ACTION_VIEW, and adds an int source to the intent
 * under EXTRA_SOURCE.
 */
package com.garsarex.shoppingguide.util.web;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

/**
 * 打开网页: shows the page of the url; the source code tells where it was opened from.
 */
public class WebPageOpener {
    public static final String EXTRA_SOURCE = "source";

    public static void open(Activity activity, String url, int source) {
        // A null activity, or a null or empty url, returns without starting anything.
        if (activity == null || TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.putExtra(EXTRA_SOURCE, source);
        activity.startActivity(intent);
    }
}
