/*
 * Contract for the personal screen's presenter: loading, page show, opening items and orders by
 * code, cache clearing, sharing and the two update checks.
 */
package com.garsarex.shoppingguide.presenter.fpresenter.contract;

/**
 * 我的页面 presenter
 */
public interface IndexPersonalPresenter {
    void loadData();

    void onPageShow();

    void openPersonalItem(int code);

    void clearCache();

    void shareApp();

    void checkUpdateOld();

    void checkUpdatePro();

    void openOrderPage(int code);
}
