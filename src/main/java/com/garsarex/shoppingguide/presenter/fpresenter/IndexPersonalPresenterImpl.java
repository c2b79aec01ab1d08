package com.garsarex.shoppingguide.presenter.fpresenter;

import com.garsarex.shoppingguide.presenter.fpresenter.contract.IndexPersonalPresenter;
import com.garsarex.shoppingguide.ui.fragment.view.IndexPersonalView;

/**
 * 我的页面 presenter (SKELETON: filled by the personal issue)
 */
public class IndexPersonalPresenterImpl implements IndexPersonalPresenter {
    private final IndexPersonalView view;

    public IndexPersonalPresenterImpl(IndexPersonalView view) {
        this.view = view;
    }

    public void loadData() {
    }

    public void onPageShow() {
    }

    public void openPersonalItem(int code) {
    }

    public void clearCache() {
    }

    public void shareApp() {
    }

    public void checkUpdateOld() {
    }

    public void checkUpdatePro() {
    }

    public void openOrderPage(int code) {
    }
}
