/*
 * Shows the goods currently on sale in a RecyclerView, each with a live countdown. loadGoods
 * cancels earlier timers and requests the list. formatGoods gives each item a round tag and its
 * remaining seconds, hands the list to the adapter and starts one RushCountDownTimer per row; each
 * tick rewrites that row's countTime and redraws the list. The scroll listener reads the parent's
 * static divider and swipe layout to allow pull-to-refresh only near the top. A tapped row fetches
 * a link for its id and opens it.
 */
package com.garsarex.shoppingguide.ui.fragment.every;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dataoke.shoppingguide.app728598.R;
import com.garsarex.shoppingguide.adapter.RecHalfFareIngListAdapter1120;
import com.garsarex.shoppingguide.net.ApiClient;
import com.garsarex.shoppingguide.net.RequestUtil;
import com.garsarex.shoppingguide.model.EveryRushGoodsBean;
import com.garsarex.shoppingguide.model.response.ResponseEveryRush;
import com.garsarex.shoppingguide.model.response.ResponseEveryRushIntentData;
import com.garsarex.shoppingguide.ui.fragment.base.BaseChildFragment;
import com.garsarex.shoppingguide.util.SpaceItemDecoration;
import com.garsarex.shoppingguide.util.common.LogUtil;
import com.garsarex.shoppingguide.util.common.DensityUtil;
import com.garsarex.shoppingguide.util.web.WebPageOpener;
import com.garsarex.shoppingguide.util.time.TimeUtil;
import com.garsarex.shoppingguide.util.timer.RushCountDownTimer;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 每日半价-限时抢-正在抢子列表
 */
public final class EveryRushListIngFragment1120 extends BaseChildFragment {
    /**
     * Raw items from the last successful response; formatGoods fills derived fields into these
     * same objects.
     */
    private List<EveryRushGoodsBean> fetchedGoods = new ArrayList<>();
    /**
     * Rows shown by the adapter. formatGoods replaces the whole list, and timer i writes to index
     * i of whatever list this field holds when it fires.
     */
    private List<EveryRushGoodsBean> goodsList = new ArrayList<>();
    @Bind(R.id.swipe_target)
    RecyclerView recyclerGoodsList;
    private RecHalfFareIngListAdapter1120 adapter;
    private LinearLayoutManager layoutManager;
    /**
     * Static; it is assigned in onCreateView and again in onActivityCreated.
     */
    protected static View rootView;

    public static EveryRushListIngFragment1120 newInstance(String param1) {
        Bundle args = new Bundle();
        args.putString("typeString", param1);
        EveryRushListIngFragment1120 fragment = new EveryRushListIngFragment1120();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void onPreload() {
        super.onPreload();
        if (preloaded) {

        }
    }

    @Override
    public void initData() {
        // Called from the parent's onRefresh. After a layout request it starts from a fresh empty
        // list and adapter, so the old rows vanish until loadGoods answers.
        refreshList(true);
        goodsList = new ArrayList<>();
        adapter = new RecHalfFareIngListAdapter1120(this, getActivity(), goodsList);
        recyclerGoodsList.setAdapter(adapter);
        loadGoods();
    }

    @Override
    protected void onLoadData() {
        if (isVisible && !loadDataFinish) {

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        //--> ButterKnife Initial
        ButterKnife.bind(this, view);
        // getView() is still null here because the fragment's view is only set once this method
        // returns, which is why onActivityCreated assigns rootView again.
        rootView = getView();
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    protected void initView() {
        recyclerGoodsList.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        recyclerGoodsList.setLayoutManager(layoutManager);
        //添加ItemDecoration
        recyclerGoodsList.addItemDecoration(new SpaceItemDecoration(getActivity().getApplicationContext(), SpaceItemDecoration.TYPE_VERTICAL_LIST, 5));
        adapter = new RecHalfFareIngListAdapter1120(this, getActivity(), goodsList);
        recyclerGoodsList.setAdapter(adapter);
        recyclerGoodsList.addOnScrollListener(new ScrollListener());
        // The flag is set before onLoadData runs, and initView issues the first loadGoods itself.
        loadDataFinish = true;
        onLoadData();
        loadGoods();
    }

    @Override
    public void onDataReady() {

    }

    @Override
    public void onVisible() {
        super.onVisible();
    }

    /**
     * Runs on the list's scroll events to decide whether the parent may pull-to-refresh and to
     * request relayouts.
     */
    class ScrollListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            refreshList(true);
            // With no divider view, top stays at -100, so the check below disables refreshing.
            int top = -100;
            if (EveryRushFragment.cutLineView != null) {
                int[] location = new int[2];
                EveryRushFragment.cutLineView.getLocationOnScreen(location);
                int y = location[1];
                // Converts the divider's vertical screen position from pixels to dp, the unit the
                // thresholds below use.
                top = DensityUtil.pxToDp(context.getApplicationContext(), y);
            }
            int first = layoutManager.findFirstVisibleItemPosition();

            LogUtil.debug("RecyclerViewListener_onScrollStateChanged--top-->" + top);
            LogUtil.debug("RecyclerViewListener_onScrollStateChanged--first-->" + first);

            //列表在顶部且分割线位置足够靠下时才允许下拉刷新
            if (top <= 200 || first != 0) {
                // Between 201 and 209 dp with the first row showing, neither branch runs and the
                // setting stays as it was. For example, top 150 disables refresh, top 230 with
                // first 0 enables it, and top 205 leaves it unchanged. Both branches stop any
                // running refresh indicator.
                EveryRushFragment.swipeLayout.setRefreshEnabled(false);
                EveryRushFragment.swipeLayout.setRefreshing(false);
            }
            if (top >= 210 && first == 0) {
                EveryRushFragment.swipeLayout.setRefreshEnabled(true);
                EveryRushFragment.swipeLayout.setRefreshing(false);
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // Runs on every scroll step; onLastVisibleItem has an empty body, and refreshList
            // requests a relayout.
            int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
            onLastVisibleItem(lastVisibleItem);
            refreshList(true);
        }
    }

    private void onLastVisibleItem(int lastVisibleItem) {
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        rootView = getView(); //rootView的初始化再次赋值操作
    }

    @Override
    protected void createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // getArguments() must be non-null here, which newInstance ensures.
        contentView = inflater.inflate(R.layout.fragment_every_rushing_goods_list, container, false);
        if (!TextUtils.isEmpty(getArguments().getString("typeString"))) {
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        //ButterKnife Unbinding
        ButterKnife.unbind(this);
        // The rows' timers stop with the view; initView starts new ones with the next view.
        for (RushCountDownTimer countDownTimer : countDownTimers) {
            countDownTimer.cancel();
        }
    }

    /**
     * Holds one timer per row, index-aligned with goodsList. onDestroyView and the next loadGoods
     * cancel them.
     */
    List<RushCountDownTimer> countDownTimers = new ArrayList<>();

    private void loadGoods() {
        // Cancels the old timers before the new request so they stop writing into rows by index
        // once the list is replaced. A new list is created only when the old one had entries.
        if (countDownTimers.size() > 0) {
            for (RushCountDownTimer countDownTimer : countDownTimers) {
                countDownTimer.cancel();
            }
            countDownTimers = new ArrayList<>();
        }
        //1.接口 - 正在抢 - 数据解析
        Map<String, Object> map = new HashMap<>();
        map.put("r", RequestUtil.buildParam("ddq/every")); //接口名称
        map.put("rob", RequestUtil.buildParam("1"));
        map.put("type", RequestUtil.buildParam("1"));
        // The request runs on the io scheduler and both callbacks run on the main thread, since
        // they touch the swipe layout and the adapter.
        ApiClient.create("http://mapi.guideapp.example/")
                .getEveryRushList(RequestUtil.buildParams(map, context))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResponseEveryRush>() {
                    public void onResponse(ResponseEveryRush everyRush) {
                        // Any answer stops the refresh indicator. Only a non-null response with
                        // status 0 is applied; anything else leaves the list unchanged.
                        EveryRushFragment.swipeLayout.setRefreshing(false);
                        if (everyRush != null && everyRush.getStatus() == 0) {
                            fetchedGoods = everyRush.getData();
                            formatGoods(fetchedGoods);
                        }
                    }

                    @Override
                    public void call(ResponseEveryRush everyRush) {
                        // Only call belongs to the Action1 interface; it forwards to the helper.
                        onResponse(everyRush);
                    }
                }, new Action1<Throwable>() {
                    public void onError(Throwable throwable) {
                        // A failure stops the refresh indicator and only logs, leaving the current
                        // rows in place.
                        EveryRushFragment.swipeLayout.setRefreshing(false);
                        throwable.printStackTrace();
                    }

                    @Override
                    public void call(Throwable throwable) {
                        onError(throwable);
                    }
                });
    }

    private void formatGoods(List<EveryRushGoodsBean> fetchedGoods) {
        List<EveryRushGoodsBean> listGoods = new ArrayList<>();
        //--> 解析时间、数量
        for (EveryRushGoodsBean goodsBean : fetchedGoods) {
            // The round tag is the five characters ending three before the end of start_time, so a
            // start_time ending in "10:00:00" gives "10:00". start_time must be non-null and at
            // least 8 characters long.
            goodsBean.setRushRoundTag(goodsBean.getStart_time().substring(goodsBean.getStart_time().length() - 8,
                    goodsBean.getStart_time().length() - 3));
            //a.商品活动开始时间戳,毫秒
            long startMillis = TimeUtil.toMillis(goodsBean.getStart_time());
            LogUtil.debug("EveryRushListIngFragment1120_formatToShortData---Start_time->" + goodsBean.getStart_time());
            //b.qiang_sort对应的时长
            LogUtil.debug("EveryRushListIngFragment1120_formatToShortData---qiang_sort->" + goodsBean.getQiang_sort());
            long countMillis = TimeUtil.toDurationMillis(goodsBean.getQiang_sort());
            //c.倒计时标签
            goodsBean.setCountTag(10000002);
            //d.计算该商品的倒计时
            long countTime = (startMillis + countMillis - goodsBean.getServer_time()) / 1000L; // seconds, as the timer takes it
            LogUtil.debug("EveryRushListIngFragment1120_formatToShortData--countTime-->" + countTime);
            goodsBean.setCountTime(countTime);
            listGoods.add(goodsBean);
        }
        goodsList = listGoods; //重置list_data
        // Only a non-empty list reaches the adapter. An empty one moves the parent pager to page 1
        // instead, and the loop below starts no timers.
        if (goodsList.size() > 0) {
            adapter.setData(goodsList);
        } else {
            EveryRushFragment.selectPage(1);
        }
        // Timers are added in row order, so index i in countDownTimers belongs to index i in
        // goodsList.
        for (int i = 0; i < goodsList.size(); i++) {
            countDownTimers.add(createCountDownTimer(goodsList.get(i), i));
        }


        adapter.setOnItemClickListener(new RecHalfFareIngListAdapter1120.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Looks the row up in the adapter and requests its link by the row's id.
                openGoodsUrl(adapter.getItem(position).getId());
            }
        });
    }

    private RushCountDownTimer createCountDownTimer(final EveryRushGoodsBean goodsBean, final int position) {
        // countTime is in seconds and the timer takes milliseconds, so 90 becomes 90,000 ms,
        // ticking every 10 ms.
        long countMillis = goodsBean.getCountTime() * 1000L;
        RushCountDownTimer countDownTimer = new RushCountDownTimer(countMillis, 10L) {
            @Override
            public void onFinish() {
                goodsList.get(position).setCountTime(0); // a late last tick may have been skipped
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onTick(long millisUntilFinished) {
                // Stores the whole seconds left, so 89,995 ms becomes 89, then relayouts and
                // redraws the whole list on every tick.
                goodsList.get(position).setCountTime(millisUntilFinished / 1000L);
                refreshList(true);
                adapter.notifyDataSetChanged();
            }
        };
        countDownTimer.start(); //开始倒计时
        return countDownTimer;
    }

    /**
     * With true it requests a layout only when the view exists; with false it invalidates and
     * needs getView() to be non-null. Every call in this class passes true.
     */
    private void refreshList(boolean needLayout) {
        if (needLayout) {
            if (getView() != null) {
                LogUtil.debug("EveryRushListIngFragment1120_getRequest--isLayoutRequested-->" + getView().isLayoutRequested());
                getView().requestLayout();
            }
        } else {
            getView().invalidate();
        }
    }

    /**
     * Sends the given value as the id parameter of the ddq/miu request. On status 0 it opens the
     * returned URL through WebPageOpener, passing 30000 as given; other statuses do nothing, and
     * errors only print a stack trace.
     */
    private void openGoodsUrl(String goodsUrl) {
        Map<String, Object> urlMap = new HashMap<>();
        urlMap.put("r", RequestUtil.buildParam("ddq/miu")); //接口名称
        urlMap.put("id", RequestUtil.buildParam(goodsUrl + ""));
        ApiClient.create("http://mapi.guideapp.example/")
                .getEveryRushIntentData(RequestUtil.buildParams(urlMap, getActivity())) //接口组合完成
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResponseEveryRushIntentData>() {
                    public void onResponse(ResponseEveryRushIntentData responseData) {
                        if (responseData != null && responseData.getStatus() == 0) {
                            String intentUrl = responseData.getData().getUrl();
                            WebPageOpener.open(getActivity(), intentUrl, 30000);
                        }
                    }

                    @Override
                    public void call(ResponseEveryRushIntentData responseData) {
                        onResponse(responseData);
                    }
                }, new Action1<Throwable>() {
                    public void onError(Throwable throwable) {
                        throwable.printStackTrace();
                    }

                    @Override
                    public void call(Throwable throwable) {
                        onError(throwable);
                    }
                });
    }
}
