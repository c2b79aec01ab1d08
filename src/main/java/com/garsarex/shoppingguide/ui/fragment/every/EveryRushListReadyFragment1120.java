package com.garsarex.shoppingguide.ui.fragment.every;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.garsarex.shoppingguide.ui.fragment.base.BaseChildFragment;

/**
 * 每日半价-限时抢-即将开始子列表 (SKELETON: filled by the half-price issue)
 */
public final class EveryRushListReadyFragment1120 extends BaseChildFragment {
    public static EveryRushListReadyFragment1120 newInstance(String param1) {
        Bundle args = new Bundle();
        args.putString("typeString", param1);
        EveryRushListReadyFragment1120 fragment = new EveryRushListReadyFragment1120();
        fragment.setArguments(args);
        return fragment;
    }

    public static void refresh() {
    }

    @Override
    protected void createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView = new FrameLayout(inflater.getContext());
    }

    @Override
    protected void initView() {
    }
}
