/*
 * Hosts a ViewPager of two NineNineListFragment pages under a CustomTabLayout whose titles come
 * from a string array. createView inflates the layout and publishes its floating-button views
 * through static fields and getters. onCreateView then binds the four @Bind fields, and initViews
 * uses those bound views to fill the tab strip and the pager adapter. The visibility callbacks
 * keep the static tabVisible flag in step with the fragment, and onVisible notifies
 * NineNineListFragment when the tab becomes visible.
 */
package com.garsarex.shoppingguide.ui.fragment.index;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dataoke.shoppingguide.app728598.R;
import com.garsarex.shoppingguide.adapter.BaseChildFragmentAdapter;
import com.garsarex.shoppingguide.ui.fragment.NineNineListFragment;
import com.garsarex.shoppingguide.ui.fragment.base.BaseChildFragment;
import com.garsarex.shoppingguide.ui.fragment.base.BaseFragment;
import com.garsarex.shoppingguide.ui.widget.tablayout.CustomTabLayout;
import com.garsarex.shoppingguide.ui.widget.tablayout.TabEntity;
import com.garsarex.shoppingguide.util.log.LogUtil;
import com.xckj.stat.sdk.b.i;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 九块九标签页Fragment
 */

public class IndexNineNineFragment extends BaseFragment implements View.OnClickListener {

    @Bind(R.id.tab)
    FrameLayout tab;
    @Bind(R.id.view_cut_line)
    View viewCutLine;
    @Bind(R.id.linear_tab)
    LinearLayout linearTab;
    @Bind(R.id.viewpager)
    ViewPager viewpager;

    /**
     * 浮动按钮父容器
     */
    private static RelativeLayout floatBtnLayout;
    /**
     * 浮动按钮当前位置数
     */
    private static TextView currentNumView;
    /**
     * 浮动按钮列表总数
     */
    private static TextView totalNumView;
    /**
     * 浮动按钮向上箭头
     */
    private static LinearLayout floatToTopLayout;
    /**
     * 浮动按钮数字显示区域
     */
    private static LinearLayout floatNumLayout;
    private CustomTabLayout tabLayout;
    private String[] tabNames;
    private BaseChildFragmentAdapter pagerAdapter;
    private List<BaseChildFragment> childFragments = new ArrayList<>();
    private List<TabEntity> tabEntities = new ArrayList<>();
    public static boolean tabVisible = false;//九块九tab是否可见

    /**
     * The float views are static. Each createView call replaces them with the views of the
     * most recently inflated layout, and these getters return null before any call.
     */
    public static RelativeLayout getFloatBtnLayout() {
        return floatBtnLayout;
    }

    public static TextView getCurrentNumView() {
        return currentNumView;
    }

    public static TextView getTotalNumView() {
        return totalNumView;
    }

    public static LinearLayout getFloatToTopLayout() {
        return floatToTopLayout;
    }

    public static LinearLayout getFloatNumLayout() {
        return floatNumLayout;
    }

    /**
     * Returns true for every key code except back, and never reads the event argument.
     */
    public static boolean isNotBackKey(int keyCode, KeyEvent event) {
        return keyCode != KeyEvent.KEYCODE_BACK;
    }

    /**
     * Passes tag in an argument bundle under the key "tag"; no field of this class keeps it.
     */
    public static IndexNineNineFragment newInstance(String tag) {

        Bundle bundle = new Bundle();
        bundle.putString("tag", tag);

        IndexNineNineFragment fragment = new IndexNineNineFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        // 结束统计
        if (isPrepared) {
            i.d();
            LogUtil.log("IndexNineNineFragment_onInvisible---END->tab_nine");
            tabVisible = false;
        }
    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    protected void initViews() {
        // Inflating with attachToRoot false lets the tab container supply layout params without
        // attaching the view, which the next line then adds by hand.
        View tabView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_indicator_tab_nine, tab, false);
        tab.addView(tabView);
        // 获取标签布局
        tabLayout = (CustomTabLayout) tab.findViewById(R.id.custom_smart_text_tab);
        tabLayout.setTextSizes(15.0F, 15.0F);
        // 标签名字
        tabNames = getResources().getStringArray(R.array.nine_nine_tab_name);
        // 标签中所有子页面fragment
        childFragments.add(NineNineListFragment.newInstance(tabNames[0]));
        // Only two pages are built, from the first two names, so the string array must hold at
        // least two entries or ArrayIndexOutOfBoundsException is thrown.
        childFragments.add(NineNineListFragment.newInstance(tabNames[1]));
        // The child fragment manager is used because the pages are nested inside this fragment.
        pagerAdapter = new BaseChildFragmentAdapter(getChildFragmentManager(), context);
        List<String> nameList = Arrays.asList(tabNames);
        pagerAdapter.setData(nameList, childFragments);
        viewpager.setAdapter(pagerAdapter);
        // tabEntities and childFragments are only ever appended to, so running initViews twice on
        // one instance would duplicate tabs and pages.
        for (String name : nameList) {
            TabEntity tabEntity = new TabEntity();
            tabEntity.setTitle(name);
            tabEntities.add(tabEntity);
        }
        // This runs after setAdapter, with one tab entry per name in nameList order, so tab i
        // carries the title of page i.
        tabLayout.setViewPager(viewpager, tabEntities);
        //预加载当前页面左右两边的各n个页面
        viewpager.setOffscreenPageLimit(2);

    }

    @Override
    public void onFirstVisible() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binding uses the view the superclass returns. ButterKnife throws if any of the four
        // required ids is missing from it, and the @Bind fields stay null until this line.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // 进行数据统计
        tabVisible = true;
        // The key passed here is the simple class name, then an underscore and a fixed suffix.
        i.b(getClass().getSimpleName() + "_\u4e5d\u5757\u4e5d");
        LogUtil.log("IndexNineNineFragment_onVisible--START-->tab_nine");
        LogUtil.log("STAT_LOG_TAG-->");
        // tabVisible is set before this static call, so anything the call reads sees the tab as
        // visible.
        NineNineListFragment.onTabVisible();
    }

    @Override
    protected void createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // This assigns the inherited rootView. The five lookups below search this layout, and a
        // missing id leaves null in the matching static field.
        rootView = inflater.inflate(R.layout.fragment_index_nine_nine, container, false);
        currentNumView = (TextView) rootView.findViewById(R.id.tv_float_btn_num_current);
        totalNumView = (TextView) rootView.findViewById(R.id.tv_float_btn_num_total);
        floatNumLayout = (LinearLayout) rootView.findViewById(R.id.linear_float_btn_num);
        floatToTopLayout = (LinearLayout) rootView.findViewById(R.id.linear_float_btn_to_top);
        floatBtnLayout = (RelativeLayout) rootView.findViewById(R.id.relative_float_btn);
    }

    @Override
    public void onStart() {
        super.onStart();
        LogUtil.log("IndexNineNineFragment_onStart---->tab_nine");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding after super.onDestroyView uses the binder's unbind to set the four @Bind
        // fields back to null.
        ButterKnife.unbind(this);
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.log("IndexNineNineFragment_onResume---->tab_nine");
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtil.log("IndexNineNineFragment_onPause---->tab_nine");
    }
}
