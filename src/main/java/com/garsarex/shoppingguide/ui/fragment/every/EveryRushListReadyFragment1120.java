/*
 * A pager page that loads one every-day half price list and shows it in a vertically spaced
 * RecyclerView. createView inflates the list layout and stores the page in the static instance so
 * that refresh() can reload it from outside; initView builds the adapter and starts the first
 * load. The load result and the scroll listener both drive the static
 * EveryRushFragment.swipeLayout: the spinner stops when a request ends, and pull to refresh is
 * allowed only while the list is at its top.
 */
package com.garsarex.shoppingguide.ui.fragment.every;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.dataoke.shoppingguide.app728598.R;
import com.garsarex.shoppingguide.adapter.RecHalfFareIngListAdapter1120;
import com.garsarex.shoppingguide.model.EveryRushGoodsBean;
import com.garsarex.shoppingguide.net.ApiClient;
import com.garsarex.shoppingguide.net.RequestUtil;
import com.garsarex.shoppingguide.ui.fragment.base.BaseChildFragment;
import com.garsarex.shoppingguide.util.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 每日半价-限时抢-即将开始子列表
 */
public final class EveryRushListReadyFragment1120 extends BaseChildFragment {
    /** The last created page: refresh() reloads it. */
    private static EveryRushListReadyFragment1120 instance;
    /**
     * Created in initView; loadGoods uses it, so no reload may come before the view is set up.
     */
    private RecHalfFareIngListAdapter1120 adapter;

    public static EveryRushListReadyFragment1120 newInstance(String param1) {
        Bundle args = new Bundle();
        args.putString("typeString", param1);
        EveryRushListReadyFragment1120 fragment = new EveryRushListReadyFragment1120();
        fragment.setArguments(args);
        return fragment;
    }

    public static void refresh() {
        // Requires that a page's view has already been created, because instance is assigned only
        // in createView.
        instance.loadGoods();
    }

    @Override
    protected void createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView = inflater.inflate(R.layout.fragment_every_rushing_goods_list, container, false);
        // Each newly created page overwrites it.
        instance = this;
    }

    @Override
    protected void initView() {
        // The inflated root is cast to RecyclerView, so the layout's root must be one.
        RecyclerView list = (RecyclerView) contentView;
        list.setLayoutManager(new LinearLayoutManager(context));
        // Puts 5 dp below each row.
        list.addItemDecoration(new SpaceItemDecoration(context, SpaceItemDecoration.TYPE_VERTICAL_LIST, 5));
        adapter = new RecHalfFareIngListAdapter1120(this, getActivity(), new ArrayList<EveryRushGoodsBean>());
        list.setAdapter(adapter);
        //列表在顶部时才允许下拉刷新
        list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // canScrollVertically(-1) is false only at the top, so refresh is enabled only
                // there; this is checked on every scroll state change.
                EveryRushFragment.swipeLayout.setRefreshEnabled(!recyclerView.canScrollVertically(-1));
            }
        });
        loadGoods();
    }

    private void loadGoods() {
        Map<String, Object> map = new HashMap<>();
        // Here r itself also goes through buildParam, together with the rob and type values.
        map.put("r", RequestUtil.buildParam("ddq/every"));
        map.put("rob", RequestUtil.buildParam("0"));
        map.put("type", RequestUtil.buildParam("1"));
        ApiClient.create("http://mapi.guideapp.example/")
                .getEveryRushList(RequestUtil.buildParams(map, context))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(everyRush -> {
                    // The spinner stops on success, on a non-zero status and on error alike; only
                    // status 0 replaces the list.
                    EveryRushFragment.swipeLayout.setRefreshing(false);
                    if (everyRush.getStatus() == 0) {
                        adapter.setData(everyRush.getData());
                    }
                }, throwable -> EveryRushFragment.swipeLayout.setRefreshing(false));
    }
}
