/*
 * Adds a fixed gap after each item, below it for vertical lists and to its right otherwise, with
 * the dp size converted to pixels once in the constructor.
 */
package com.garsarex.shoppingguide.util;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.garsarex.shoppingguide.util.common.DensityUtil;

/**
 * 列表间距: a space of spaceDp under each row of a vertical list (type 10006), or right of each
 * item otherwise.
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    public static final int TYPE_VERTICAL_LIST = 10006;
    private final int type;
    private final int space;

    public SpaceItemDecoration(Context context, int type, int spaceDp) {
        this.type = type;
        this.space = DensityUtil.dpToPx(context, spaceDp);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (type == TYPE_VERTICAL_LIST) {
            // Every item gets the gap, the last one included; only this one side of outRect is
            // set.
            outRect.bottom = space;
        } else {
            outRect.right = space;
        }
    }
}
