/*
 * Contract for the search screen's presenter: view setup, data loading, searching one given goods
 * entry, and handling the view's resume.
 */
package com.garsarex.shoppingguide.presenter.fpresenter.contract;

import com.garsarex.shoppingguide.model.db.Goods_Search_Hot_New;

/**
 * 搜索页面 presenter
 */
public interface SearchFragmentPresenter {
    void initView();

    void loadData();

    void search(Goods_Search_Hot_New goods);

    void onViewResume();
}
