/*
 * Stretches the first child of its content by half the downward pull while at the top, and
 * restores the rest height on release or cancel. setHeaderLayoutParams must be called first: it
 * picks that header and records its rest height, and until then touches only scroll.
 */
package com.garsarex.shoppingguide.ui.widget.pullzoomview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

/**
 * ScrollView whose header grows while pulled down at the top and springs back on release.
 */
public class PullToZoomScrollViewEx extends ScrollView {
    private View header;
    private int restHeight;
    private float startY;

    public PullToZoomScrollViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHeaderLayoutParams(ViewGroup.LayoutParams params) {
        header = ((ViewGroup) getChildAt(0)).getChildAt(0);
        header.setLayoutParams(params);
        restHeight = params.height;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        // While scrolled down, the anchor follows the finger, so a pull is measured only from
        // where the content reached the top.
        if (action == MotionEvent.ACTION_DOWN || getScrollY() > 0) {
            startY = ev.getY();
        }
        if (header != null && action == MotionEvent.ACTION_MOVE) {
            // The cast comes before the division, so the pull is halved in integer steps; for
            // example, a rest height of 300 and a pull of 121 px gives 360, and upward movement
            // adds nothing.
            setHeaderHeight(restHeight + (int) Math.max(0, ev.getY() - startY) / 2);
        } else if (header != null && (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)) {
            setHeaderHeight(restHeight);
        }
        return super.dispatchTouchEvent(ev);
    }

    private void setHeaderHeight(int height) {
        ViewGroup.LayoutParams params = header.getLayoutParams();
        // Skips the relayout when the height has not changed.
        if (params.height != height) {
            params.height = height;
            header.setLayoutParams(params);
        }
    }
}
