/*
 * Keeps a clear drawable in the right compound slot exactly while the field has focus and text,
 * and recomputes it on every text and focus change. A tap released over the right padding area
 * while that drawable shows empties the text, and onTextChanged then removes the drawable.
 */
package com.garsarex.shoppingguide.ui.widget;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * EditText with a clear control on the right while it has text and focus.
 */
public class CleanableEditText extends EditText {
    private final Drawable clear;

    public CleanableEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        clear = context.getDrawable(android.R.drawable.ic_menu_close_clear_cancel);
        // Bounds must be set here, because setCompoundDrawables draws with the bounds the drawable
        // already has.
        clear.setBounds(0, 0, clear.getIntrinsicWidth(), clear.getIntrinsicHeight());
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int before, int after) {
        super.onTextChanged(text, start, before, after);
        update();
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previous) {
        super.onFocusChanged(focused, direction, previous);
        update();
    }

    private void update() {
        Drawable[] d = getCompoundDrawables();
        // Keeps the left, top and bottom drawables as they are; only the right slot changes.
        setCompoundDrawables(d[0], d[1], hasFocus() && length() > 0 ? clear : null, d[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // getTotalPaddingRight includes the drawable's width, so the hit area is the strip from
        // the drawable's left edge to the view's right edge.
        if (e.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
                && e.getX() >= getWidth() - getTotalPaddingRight()) {
            setText("");
            // Consumes the up event instead of handing it to EditText.
            return true;
        }
        return super.onTouchEvent(e);
    }
}
