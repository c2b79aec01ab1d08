/*
 * Exposes to the search presenter the host activity, the launching intent and the search screen's
 * views: keyword entry, hot, category and history tag flows, history clearing and the
 * related-search list.
 */
package com.garsarex.shoppingguide.ui.fragment.view;

import android.app.Activity;
import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garsarex.shoppingguide.ui.widget.CleanableEditText;
import com.zhy.view.flowlayout.TagFlowLayout;

/**
 * 搜索视图: what the search presenter drives.
 */
public interface SearchFragmentView {
    LinearLayout getSearchTvBackLayout();

    TextView getSearchKeywordView();

    LinearLayout getHotListLayout();

    LinearLayout getCategoryListLayout();

    CleanableEditText getKeywordEditText();

    LinearLayout getRightIconLayout();

    LinearLayout getHistoryListLayout();

    TagFlowLayout getHotTagLayout();

    TagFlowLayout getCategoryTagLayout();

    TagFlowLayout getHistoryTagLayout();

    LinearLayout getClearHistoryLayout();

    Activity getHostActivity();

    /**
     * The presenter reads the launch extras through this getter.
     */
    Intent getIntentData();

    RelativeLayout getSearchWordLayout();

    ListView getRelativeSearchList();
}
