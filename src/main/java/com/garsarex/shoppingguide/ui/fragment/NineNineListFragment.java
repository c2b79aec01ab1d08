package com.garsarex.shoppingguide.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.garsarex.shoppingguide.ui.fragment.base.BaseChildFragment;

/**
 * 九块九列表 (SKELETON: filled by the nine-nine issue)
 */
public class NineNineListFragment extends BaseChildFragment {
    public static NineNineListFragment newInstance(String tabName) {
        Bundle args = new Bundle();
        args.putString("tabName", tabName);
        NineNineListFragment fragment = new NineNineListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public static void notifyRushVisible() {
    }

    public static void onTabVisible() {
    }

    @Override
    protected void createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView = new FrameLayout(inflater.getContext());
    }

    @Override
    protected void initView() {
    }
}
