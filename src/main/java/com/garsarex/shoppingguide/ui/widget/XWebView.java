/*
 * A WebView that turns JavaScript on in its settings when it is constructed.
 */
package com.garsarex.shoppingguide.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * WebView with JavaScript enabled.
 */
public class XWebView extends WebView {
    public XWebView(Context context) {
        // Delegates so that both constructors enable JavaScript.
        this(context, null);
    }

    public XWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
    }
}
