/*
 * Drives a search screen whose widgets are bound from the fragment_search_dtk layout and handed to
 * a SearchFragmentPresenterImpl through the SearchFragmentView getters. createView inflates the
 * layout, and onCreateView binds the annotated fields. initViews wires the back button, marks the
 * fragment prepared and tries lazyLoad. lazyLoad asks the presenter to set up the views and load
 * data once, but only when the fragment is visible and prepared. searchKeyword fills both keyword
 * widgets and forwards a search item to the presenter. Page pause and resume are reported to
 * StatAgent.
 */
package com.garsarex.shoppingguide.ui.fragment.search;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dataoke.shoppingguide.app728598.R;
import com.garsarex.shoppingguide.model.db.Goods_Search_Hot_New;
import com.garsarex.shoppingguide.presenter.fpresenter.SearchFragmentPresenterImpl;
import com.garsarex.shoppingguide.presenter.fpresenter.contract.SearchFragmentPresenter;
import com.garsarex.shoppingguide.ui.fragment.view.SearchFragmentView;
import com.garsarex.shoppingguide.ui.fragment.base.BaseFragment;
import com.garsarex.shoppingguide.ui.widget.CleanableEditText;
import com.garsarex.shoppingguide.util.input.KeyboardUtil;
import com.xckj.stat.sdk.agent.StatAgent;
import com.zhy.view.flowlayout.TagFlowLayout;

/**
 * The OnLoadMoreListener and OnItemClickListener callbacks below have empty bodies, so registering
 * this fragment as either listener triggers nothing.
 */
public class DtkSearchFragment extends BaseFragment implements SearchFragmentView,
        com.aspsine.swipetoloadlayout.OnLoadMoreListener, com.bigkoo.convenientbanner.listener.OnItemClickListener {
    /**
     * Page name passed to StatAgent when the fragment pauses.
     */
    private static String logTag = DtkSearchFragment.class.getSimpleName();
    @Bind(R.id.linear_left_back)
    LinearLayout linear_left_back;
    @Bind(R.id.linear_search_keyword_bac)
    LinearLayout linearSearchEditBac;
    @Bind(R.id.edt_search_keyword)
    CleanableEditText edtSearchKeyword;
    @Bind(R.id.linear_search_keyword_tv_bac)
    LinearLayout linearSearchTvBac;
    @Bind(R.id.tv_search_keyword)
    TextView tvSearchKeyword;
    @Bind(R.id.linear_right_icon_search)
    LinearLayout linearRightIconSearch;
    @Bind(R.id.layout_search_word_relative)
    RelativeLayout layout_search_word_relative;
    // 相关搜索
    @Bind(R.id.list_relative_search_word)
    ListView list_relative_search_word;
    @Bind(R.id.search_history_scrollview)
    ScrollView searchHistoryScrollview;
    @Bind(R.id.linear_hot_list)
    LinearLayout linearHotList;
    @Bind(R.id.tv_search_hot)
    TextView tvSearchHot;
    @Bind(R.id.flowlayout_search_hot)
    TagFlowLayout flowlayoutSearchHot;
    // 分类
    @Bind(R.id.linear_category_list)
    LinearLayout linearCategoryList;
    @Bind(R.id.tv_search_category)
    TextView tvSearchCategory;
    @Bind(R.id.flowlayout_search_category)
    TagFlowLayout flowlayoutSearchCategory;
    // 历史搜索
    @Bind(R.id.linear_history_list)
    LinearLayout linearHistoryList;
    @Bind(R.id.tv_search_history)
    TextView tvSearchHistory;
    @Bind(R.id.flowlayout_search_history)
    TagFlowLayout flowlayoutSearchHistory;
    @Bind(R.id.linear_clear_history)
    LinearLayout linearClearHistory;

    /**
     * Set once the presenter has been told to initialise and load, so later lazyLoad calls on the
     * same instance skip the work.
     */
    private boolean dataLoaded = false;
    /**
     * Assigned only in initPresenter; lazyLoad, onLazyLoad and searchKeyword all dereference it,
     * so it must run before any of them.
     */
    private SearchFragmentPresenter presenter;
    public static DtkSearchFragment newInstance(String tag) {
        Bundle args = new Bundle();
        // The tag is stored under the key "category_tag" in the fragment arguments, which survive
        // the fragment being recreated.
        args.putString("category_tag", tag);
        DtkSearchFragment fragment = new DtkSearchFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public LinearLayout getSearchTvBackLayout() {
        return linearSearchTvBac;
    }

    @Override
    public TextView getSearchKeywordView() {
        return tvSearchKeyword;
    }

    @Override
    public LinearLayout getHotListLayout() {
        return linearHotList;
    }

    @Override
    public LinearLayout getCategoryListLayout() {
        return linearCategoryList;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only the pause call passes the page name; the matching resume report in onVisible passes
        // none and also depends on trackPage.
        StatAgent.onPagePause(logTag);
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        if (trackPage) {
            StatAgent.onPageResume();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // This assigns the base class field rootView; the local variable of the same name in
        // onCreateView is a separate value.
        rootView = inflater.inflate(R.layout.fragment_search_dtk, container, false);
    }

    @Override
    protected void lazyLoad() {
        // All three checks are needed. For example, if initViews runs while the fragment is
        // hidden, this returns without loading, and the data loads on a later call once isVisible
        // is true.
        if (isVisible && isPrepared && !dataLoaded) {
            presenter.initView();
            presenter.loadData();
            dataLoaded = true;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Binding must follow the super call, because the bound views exist only once the layout
        // has been inflated.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    protected void initViews() {
        linear_left_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 点击后退按钮
                if (edtSearchKeyword != null) {
                    // Hiding the keyboard before finishing stops it from lingering over the
                    // previous screen. The null check covers a click arriving after unbind.
                    KeyboardUtil.hideSoftInput(edtSearchKeyword, 0);

                }
                activity.finish();
            }
        });
        // isPrepared has to be set before this lazyLoad call, or its guard would fail and the
        // first load would wait for another trigger.
        isPrepared = true;
        lazyLoad();
    }

    public void searchKeyword(String keyword) {
        // A null or empty keyword returns without searching, but a keyword of only spaces passes
        // this check and is searched as is.
        if (keyword == null || keyword.equals("") || keyword.length() <= 0) {
            return;
        } else {
            Goods_Search_Hot_New goods = new Goods_Search_Hot_New();
            goods.setAct(1);
            goods.setName(keyword);
            // Both name and describe carry the raw keyword; the search item is built here rather
            // than taken from stored data.
            goods.setDescribe(keyword);
            edtSearchKeyword.setText(keyword);
            tvSearchKeyword.setText(keyword);
            // This puts the cursor after the last character, so for "shoes" the selection index is
            // 5.
            edtSearchKeyword.setSelection(keyword.length());
            presenter.search(goods);
        }
    }

    @Override
    public CleanableEditText getKeywordEditText() {
        return edtSearchKeyword;
    }

    @Override
    public LinearLayout getRightIconLayout() {
        return linearRightIconSearch;
    }

    @Override
    public LinearLayout getHistoryListLayout() {
        return linearHistoryList;
    }

    @Override
    public TagFlowLayout getHotTagLayout() {
        return flowlayoutSearchHot;
    }

    @Override
    public TagFlowLayout getCategoryTagLayout() {
        return flowlayoutSearchCategory;
    }

    @Override
    public TagFlowLayout getHistoryTagLayout() {
        return flowlayoutSearchHistory;
    }

    @Override
    public void onLazyLoad() {
        super.onLazyLoad();
        // The presenter is told about the resume after the base class has done its own lazy-load
        // handling.
        presenter.onViewResume();
    }

    @Override
    public void initPresenter() {
        presenter = new SearchFragmentPresenterImpl(this);
    }

    public String getKeyword() {
        String key = "";
        if (edtSearchKeyword != null) {
            key = edtSearchKeyword.getText().toString();
            // For an edit text holding "  bag ", this returns "bag". If the view is already
            // unbound, the method returns "" instead of failing.
            key = ("" + key).trim();
        }
        return key;
    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public void onItemClick(int position) {

    }

    @Override
    public LinearLayout getClearHistoryLayout() {
        return linearClearHistory;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This nulls every bound field, so view getters called after this point return null.
        ButterKnife.unbind(this);
    }

    @Override
    public Activity getHostActivity() {
        return activity;
    }

    @Override
    public void onFirstVisible() {
        super.onFirstVisible();
    }

    @Override
    public Intent getIntentData() {
        // This reads the intent of the host activity, so any extras the presenter needs come from
        // the activity that launched the screen, not from the fragment arguments.
        return activity.getIntent();
    }

    @Override
    public RelativeLayout getSearchWordLayout() {
        return layout_search_word_relative;
    }

    @Override
    public ListView getRelativeSearchList() {
        return list_relative_search_word;
    }
}
