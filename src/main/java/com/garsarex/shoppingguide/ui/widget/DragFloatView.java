/*
 * Moves itself with setX and setY once a gesture travels past the touch slop, and stays clamped
 * inside the parent. Both touch callbacks share drag. While drag returns false, children still
 * receive the gesture as a click; once dragging is true, interception takes the rest of the
 * gesture.
 */
package com.garsarex.shoppingguide.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.RelativeLayout;

/**
 * RelativeLayout the user drags about inside its parent; a touch within the slop stays a click.
 */
public class DragFloatView extends RelativeLayout {
    private final int slop;
    /**
     * Raw screen coordinates at the down event and the view's position at that moment; movement is
     * measured from these, not step by step.
     */
    private float downX, downY, startX, startY;
    private boolean dragging;

    public DragFloatView(Context context, AttributeSet attrs) {
        super(context, attrs);
        slop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return drag(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        drag(ev);
        // Always consumes the event, so the view keeps receiving moves after a down on its own
        // area.
        return true;
    }

    private boolean drag(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getRawX();
            downY = ev.getRawY();
            startX = getX();
            startY = getY();
            dragging = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            float dx = ev.getRawX() - downX, dy = ev.getRawY() - downY;
            // Stays true for the rest of the gesture, even if the finger comes back near the
            // start; for example, with a slop of 8 px a move of 6,6 has a length of about 8.49 and
            // starts dragging.
            dragging |= Math.hypot(dx, dy) > slop;
            if (dragging) {
                View parent = (View) getParent();
                // Both axes are clamped to 0 through the parent's size minus the view's own size,
                // so the view never leaves the parent.
                setX(Math.max(0, Math.min(startX + dx, parent.getWidth() - getWidth())));
                setY(Math.max(0, Math.min(startY + dy, parent.getHeight() - getHeight())));
            }
        }
        return dragging;
    }
}
