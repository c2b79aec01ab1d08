package com.garsarex.shoppingguide.presenter.fpresenter;

import com.garsarex.shoppingguide.model.db.Goods_Search_Hot_New;
import com.garsarex.shoppingguide.presenter.fpresenter.contract.SearchFragmentPresenter;
import com.garsarex.shoppingguide.ui.fragment.view.SearchFragmentView;

/**
 * 搜索页面 presenter (SKELETON: filled by the search issue)
 */
public class SearchFragmentPresenterImpl implements SearchFragmentPresenter {
    private final SearchFragmentView view;

    public SearchFragmentPresenterImpl(SearchFragmentView view) {
        this.view = view;
    }

    public void initView() {
    }

    public void loadData() {
    }

    public void search(Goods_Search_Hot_New goods) {
    }

    public void onViewResume() {
    }
}
