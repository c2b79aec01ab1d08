/*
 * Gives pager child pages a fixed lifecycle. onAttach keeps the context; onCreateView delegates to
 * createView, which must set contentView; onViewCreated runs initView and then onPreload.
 * setUserVisibleHint records isVisible and calls onVisible when the page is selected, which by
 * default runs onLoadData. The remaining hooks are empty for subclasses to fill.
 */
package com.garsarex.shoppingguide.ui.fragment.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 子页面基类 for the pages of a pager: inflates through createView, sets up in initView, and calls
 * onVisible when its page is selected.
 */
public abstract class BaseChildFragment extends Fragment {
    protected Context context;
    protected View contentView;
    protected boolean isVisible;
    protected boolean preloaded;
    protected boolean loadDataFinish;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        createView(inflater, container, savedInstanceState);
        // Null if createView did not assign contentView.
        return contentView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        // A page whose view is made before it is selected has been preloaded by the pager.
        preloaded = !isVisible;
        // Called whether or not the page was preloaded; the flag set just before tells the two
        // cases apart.
        onPreload();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Set before onVisible runs, so overrides see the new value; it also turns false on
        // deselection, and no callback fires for that.
        isVisible = isVisibleToUser;
        if (isVisibleToUser) {
            // Can run before the view exists, because the pager may set the hint first.
            onVisible();
        }
    }

    public void onVisible() {
        onLoadData();
    }

    protected abstract void createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    protected abstract void initView();

    /** Reloads the page; its parent calls it on pull to refresh. */
    public void initData() {
    }

    protected void onPreload() {
    }

    protected void onLoadData() {
    }

    public void onDataReady() {
    }
}
