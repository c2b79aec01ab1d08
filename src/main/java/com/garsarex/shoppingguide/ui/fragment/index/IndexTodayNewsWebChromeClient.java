/*
 * A WebChromeClient for the fragment's effects web view. It keeps the owning fragment, ignores
 * progress changes and passes received titles to the default handling.
 */
package com.garsarex.shoppingguide.ui.fragment.index;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class IndexTodayNewsWebChromeClient extends WebChromeClient {
    final IndexTodayNewsFragment fragment;
    IndexTodayNewsWebChromeClient(IndexTodayNewsFragment f) {
        fragment=f;
    }


    /**
     * 进度改变
     */

    @Override

    public void onProgressChanged(WebView view, int newProgress) {
    }

    /**
     * title获得
     */

    @Override

    public void onReceivedTitle(WebView view, String title) {

        super.onReceivedTitle(view, title);

    }
}
