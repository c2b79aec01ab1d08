/*
 * Lists goods in a RecyclerView built in code and drives a float button that belongs to the
 * enclosing screen. The arguments hold a request key and value; the key "tag" marks the nine-nine
 * page and any other key the home page, which decides whose float button showFloat updates.
 * initView attaches the scroll listener and then calls initData, which requests r=goods/list off
 * the main thread and fills the adapter when the status is 0. The static nineOnScreen remembers
 * the last nine-nine page made visible, so onTabVisible can refresh its button from outside.
 */
package com.garsarex.shoppingguide.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dataoke.shoppingguide.app728598.R;
import com.garsarex.shoppingguide.adapter.GoodsListAdapter;
import com.garsarex.shoppingguide.net.ApiClient;
import com.garsarex.shoppingguide.net.RequestUtil;
import com.garsarex.shoppingguide.ui.fragment.base.BaseChildFragment;
import com.garsarex.shoppingguide.ui.fragment.index.IndexNineNineFragment;
import com.garsarex.shoppingguide.ui.fragment.index.IndexTodayNewsFragment;

import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 商品列表 (九块九 and 首页 pages): r=goods/list by tag or cid, with its screen's float button.
 */
public class NineNineListFragment extends BaseChildFragment {
    /**
     * Set in onVisible, and only for tag pages; it is never cleared, so it keeps pointing at the
     * last such page shown.
     */
    private static NineNineListFragment nineOnScreen;
    private final GoodsListAdapter adapter = new GoodsListAdapter();
    private RecyclerView recycler;
    private LinearLayoutManager layoutManager;

    public static NineNineListFragment newInstance(String tabName) {
        // Tab pages filter by tag, so isNine is true for them.
        return newInstance("tag", tabName);
    }

    /** A home page: newInstance("cid", cid); a null cid lists all goods. */
    public static NineNineListFragment newInstance(String key, String value) {
        Bundle args = new Bundle();
        args.putString("key", key);
        // A null value is stored as it is, and initData then leaves out the filter parameter.
        args.putString("value", value);
        NineNineListFragment fragment = new NineNineListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public static void notifyRushVisible() {
        // Hides the nine-nine button outright, without reading or changing nineOnScreen.
        IndexNineNineFragment.getFloatBtnLayout().setVisibility(View.GONE);
    }

    public static void onTabVisible() {
        // Null until some nine-nine page has become visible.
        if (nineOnScreen != null) {
            nineOnScreen.showFloat(false);
        }
    }

    @Override
    protected void createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The RecyclerView is the whole page; assigning contentView lets the base class return it
        // from onCreateView.
        contentView = recycler = new RecyclerView(inflater.getContext());
    }

    @Override
    protected void initView() {
        layoutManager = new LinearLayoutManager(context);
        recycler.setLayoutManager(layoutManager);
        recycler.setAdapter(adapter);
        recycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // When scrolling stops, the button switches from the position counter back to the
                // to-top control.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    showFloat(false);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Only the visible page drives the shared button; a dy of 0 counts as not
                // scrolling.
                if (isVisible) {
                    showFloat(dy != 0);
                }
            }
        });
        initData();
    }

    @Override
    public void initData() {
        // r is put in raw and only the key's value goes through buildParam; the whole map then
        // goes to buildParams together with the context.
        Map<String, Object> map = new HashMap<>();
        map.put("r", "goods/list");
        String value = getArguments().getString("value");
        if (value != null) {
            map.put(getArguments().getString("key"), RequestUtil.buildParam(value));
        }
        ApiClient.create("http://mapi.guideapp.example/").getGoodsList(RequestUtil.buildParams(map, context))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    // A non-zero status leaves the current list untouched; errors are only
                    // printed.
                    if (response.getStatus() == 0) {
                        adapter.setData(response.getData());
                    }
                }, Throwable::printStackTrace);
    }

    @Override
    public void onVisible() {
        super.onVisible();
        if (isNine()) {
            nineOnScreen = this;
        }
        // layoutManager is null when the page is made visible before initView has run, because the
        // visibility hint can arrive before the view exists.
        if (layoutManager != null) {
            showFloat(false);
        }
    }

    private boolean isNine() {
        return "tag".equals(getArguments().getString("key"));
    }

    /** While scrolling the button shows position / total, at rest its "to top" control. */
    private void showFloat(boolean scrolling) {
        View button = isNine() ? IndexNineNineFragment.getFloatBtnLayout() : IndexTodayNewsFragment.getRelativeFloatBtn();
        // The whole button shows only once the first visible row is past index 0, that is, after
        // the list has left its top; at the top it is gone.
        button.setVisibility(layoutManager.findFirstVisibleItemPosition() > 0 ? View.VISIBLE : View.GONE);
        // The counter reads last visible position plus one over the adapter's count; for example,
        // with rows 0 to 9 visible out of 40 it shows 10 and 40.
        button.findViewById(R.id.linear_float_btn_num).setVisibility(scrolling ? View.VISIBLE : View.GONE);
        View toTop = button.findViewById(R.id.linear_float_btn_to_top);
        toTop.setVisibility(scrolling ? View.GONE : View.VISIBLE);
        // The listener is replaced on every call, so the to-top control always scrolls the page
        // that last updated the button.
        toTop.setOnClickListener(v -> recycler.scrollToPosition(0));
        ((TextView) button.findViewById(R.id.tv_float_btn_num_current)).setText(String.valueOf(layoutManager.findLastVisibleItemPosition() + 1));
        ((TextView) button.findViewById(R.id.tv_float_btn_num_total)).setText(String.valueOf(adapter.getItemCount()));
    }
}
