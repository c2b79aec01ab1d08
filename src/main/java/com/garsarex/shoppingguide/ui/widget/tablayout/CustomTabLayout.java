/*
 * Builds one equal-weight TextView for each TabEntity, sends tab clicks to the pager, and feeds
 * the pager's selection back to select, which restyles every tab by size and color. selected
 * remembers the current position, so setTextSizes can reapply the styles right away.
 */
package com.garsarex.shoppingguide.ui.widget.tablayout;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;
import java.util.List;

/**
 * Row of text tabs that selects a ViewPager's pages and follows them.
 */
public class CustomTabLayout extends LinearLayout {
    /**
     * Both default to 15 sp, so until setTextSizes is called the selected tab differs only by
     * color.
     */
    private float selectedSp = 15, normalSp = 15;
    private int selected;

    public CustomTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setTextSizes(float selectedSp, float normalSp) {
        this.selectedSp = selectedSp;
        this.normalSp = normalSp;
        select(selected);
    }

    public void setViewPager(ViewPager pager, List<TabEntity> tabs) {
        // Drops earlier tabs, but a page listener that an earlier call added to a pager stays
        // registered.
        removeAllViews();
        // 10 dp in pixels; for example, a density of 2 gives 20 px.
        int pad = (int) (10 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < tabs.size(); i++) {
            TextView tab = new TextView(getContext());
            tab.setText(tabs.get(i).getTitle());
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(pad, 0, pad, 0);
            // Copied into an effectively final local so the lambda can capture it.
            int page = i;
            tab.setOnClickListener(v -> pager.setCurrentItem(page));
            // A WRAP_CONTENT width with weight 1 shares the spare width equally among the tabs.
            addView(tab, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, 1));
        }
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
        // Styles the pager's current page at once, since no selection event fires for it.
        select(pager.getCurrentItem());
    }

    private void select(int position) {
        selected = position;
        for (int i = 0; i < getChildCount(); i++) {
            TextView tab = (TextView) getChildAt(i);
            // A position beyond the tab count leaves every tab in the normal style.
            tab.setTextSize(i == position ? selectedSp : normalSp);
            tab.setTextColor(i == position ? 0xFFE02E24 : 0xFF333333);
        }
    }
}
