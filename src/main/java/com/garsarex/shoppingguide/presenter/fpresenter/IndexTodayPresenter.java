package com.garsarex.shoppingguide.presenter.fpresenter;

import com.garsarex.shoppingguide.model.db.Today_Classify;
import com.garsarex.shoppingguide.ui.fragment.view.IndexFragmentView;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页 presenter (SKELETON: filled by the home issue)
 */
public class IndexTodayPresenter {
    public static List<Today_Classify> todayClassifyList = new ArrayList<>();
    private final IndexFragmentView view;

    public IndexTodayPresenter(IndexFragmentView view) {
        this.view = view;
    }

    public void initData() {
    }

    public void loadData() {
    }

    public void loadFloatButton() {
    }

    public void initCutLine() {
    }

    public void loadPopGrid() {
    }

    public void toSearch() {
    }
}
