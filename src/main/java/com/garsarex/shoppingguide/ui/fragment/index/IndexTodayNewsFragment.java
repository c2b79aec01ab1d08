/*
 * Runs the home page's "today" screen: a category view pager with custom tabs, a pop-up category
 * grid opened from the deploy row, a search entry, a draggable floating ad, a floating button
 * group, an error-reload layout and a transparent web view. onCreateView binds the annotated
 * fields, and createView inflates the layout and stores many views in static fields. initViews
 * then attaches the tab layout and asks the presenter to init and load data, load the floating
 * button and set up the cut line. The presenter reaches the views through the IndexFragmentView
 * getters. The pop state and the presenter are also static, so the static helpers act on whichever
 * instance last ran createView and initPresenter; the presenter must be set before initViews or
 * any of these helpers run.
 */
package com.garsarex.shoppingguide.ui.fragment.index;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dataoke.shoppingguide.app728598.R;
import com.garsarex.shoppingguide.common.prefs.SharedPrefsHelper;
import com.garsarex.shoppingguide.model.db.Today_Classify;
import com.garsarex.shoppingguide.presenter.fpresenter.IndexTodayPresenter;
import com.garsarex.shoppingguide.ui.activity.IndexActivity;
import com.garsarex.shoppingguide.ui.fragment.view.IndexFragmentView;
import com.garsarex.shoppingguide.ui.fragment.base.BaseFragment;
import com.garsarex.shoppingguide.ui.widget.DragFloatView;
import com.garsarex.shoppingguide.ui.widget.HackyViewPager;
import com.garsarex.shoppingguide.ui.widget.MyGridView;
import com.garsarex.shoppingguide.ui.widget.XWebView;
import com.garsarex.shoppingguide.ui.widget.tablayout.CustomTabLayout;
import com.garsarex.shoppingguide.util.log.LogUtil;
import com.xckj.stat.sdk.b.i;

import java.util.List;

/**
 * 首页今日推荐页面
 */

public class IndexTodayNewsFragment extends BaseFragment implements View.OnClickListener, IndexFragmentView {

    // 页面可见状态变化监听器
    public interface VisibilityListener {
        /**
         * Called with true from onVisible and with false from onInvisible.
         */
        void onVisibilityChanged(boolean isVisible);
    }

    /**
     * Both visibility callbacks skip the listener while this is null.
     */
    private VisibilityListener visibilityListener;

    @Bind(R.id.image_title_today_logo)
            ImageView imageTitleTodayLogo;
    /**
     * Clicking this view goes to onClick, which opens search.
     */
    @Bind(R.id.linear_title_search_rec)
    LinearLayout linearTitleTodayRec;
    @Bind(R.id.linear_index_title_logo)
    LinearLayout linearIndexTitleLogo;      // 首页logo图
    @Bind(R.id.tv_title_today_hot_search_desc)
    TextView tvTitleTodayHotSearchDesc;
    @Bind(R.id.linear_today_deploy)         // 首页今日必推分类
    LinearLayout linearTodayDeploy;
    @Bind(R.id.linear_tab)                  // 分类
    LinearLayout linearTab;
    /**
     * initViews inflates the custom tab layout into this frame and then finds customTabLayout
     * inside it.
     */
    @Bind(R.id.tab)
    FrameLayout tab;
    @Bind(R.id.image_error_reminder)
    ImageView imageErrorReminder;
    @Bind(R.id.tv_error_reminder)
    TextView tvErrorReminder;
    @Bind(R.id.btn_error_reload)
    Button btnErrorReload;
    /**
     * Handed to the presenter through getErrorReloadLayout.
     */
    @Bind(R.id.linear_error_reload)
    LinearLayout linearErrorReload;
    @Bind(R.id.drag_float_view_index_ad)    // 拖拽的浮动按钮
            DragFloatView dragFloatViewBase;
    @Bind(R.id.linear_float_close)
    LinearLayout linearFloatClose;
    @Bind(R.id.image_float_index_ad)
    ImageView imageFloatContent;
    @Bind(R.id.view_cut_line_indicator)
    View viewCutLineIndicator;
    @Bind(R.id.relative_web_effects_bac)
    RelativeLayout relative_web_effects_bac;
    /**
     * Set by scrollToPushedClassify and reset to false in onDestroyView.
     */
    public static boolean isPopShowing = false;
    /**
     * These static views belong to whichever instance ran createView last; the static helpers below
     * assume createView has already run at least once.
     */
    public static HackyViewPager viewPager;
    /**
     * Unlike most of the view references here, this one is per instance. It is set in initViews
     * and returned by getTabLayout.
     */
    private CustomTabLayout customTabLayout;
    /**
     * This stays null until createView runs. Only scrollToPushedClassify checks it for null;
     * togglePop and onBackKey dereference it directly.
     */
    private static LinearLayout layoutTodayPop;
    private static ImageView imgTodayDeploy;
    private static MyGridView gridTodayDeployPop;
    private static Animation deployRotateAnimation;
    private static Animation popAnimation;
    private static Animation layoutDismissAnimation;
    private static TextView tvTodayChoseType;
    private static View viewPopClose;
    /**
     * 0 means the pop is closed and 1 means it is open. togglePop writes it, initViews resets it
     * to 0, and the deploy-row click reads it to decide whether to open or close.
     */
    private static int deployState;
    private static LinearLayout linearTitleTodayNew;
    /**
     * Static, so reloadData and resetPresenter reach the presenter made by the last initPresenter
     * call.
     */
    private static IndexTodayPresenter presenter;
    private static LinearLayout linearFloatBtnNum;       // 浮动按钮组
    private static RelativeLayout relativeFloatBtn;
    private static TextView tvFloatBtnNumCurrent;
    private static TextView tvFloatBtnNumTotal;
    private static LinearLayout linearFloatBtnToTop;
    private static View viewCutLine;
    @Bind(R.id.web_wg_index_effects)
    XWebView web_wg_index_effects;

    /**
     * These static getters let outside code reach the views stored by createView. Each returns
     * null before any instance has run createView.
     */
    public static View getViewCutLine() {
        return viewCutLine;
    }

    public static RelativeLayout getRelativeFloatBtn() {
        return relativeFloatBtn;
    }

    public static LinearLayout getLinearFloatBtnNum() {
        return linearFloatBtnNum;
    }

    public static TextView getTvFloatBtnNumCurrent() {
        return tvFloatBtnNumCurrent;
    }

    public static TextView getTvFloatBtnNumTotal() {
        return tvFloatBtnNumTotal;
    }

    public static LinearLayout getLinearFloatBtnToTop() {
        return linearFloatBtnToTop;
    }

    public static void reloadData() {
        // Works on the most recently created presenter, not on a specific instance.
        presenter.loadData();
    }

    public static void resetPresenter() {
        // Repeats the init and load sequence that initViews runs, plus the floating button, but
        // does not call initCutLine.
        presenter.initData();
        presenter.loadData();
        presenter.loadData();
        presenter.loadFloatButton();
    }

    @Override
    public void initPresenter() {
        // Replaces the shared presenter with one that uses this instance as its view, so later
        // static calls reach this instance.
        presenter = new IndexTodayPresenter(this);
    }

    // 创建fragment的实例
    public static IndexTodayNewsFragment newInstance(String param1) {
        Bundle args = new Bundle();
        // The argument goes into the fragment's arguments under the key "tag".
        args.putString("tag", param1);
        IndexTodayNewsFragment fragment = new IndexTodayNewsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The @Bind fields stay null until ButterKnife.bind runs against the view returned by
        // super.onCreateView.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        LogUtil.log("IndexTodayNewsFragment_onCreateView---->");
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    protected void createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated with attachToRoot false, so the container is not changed here.
        rootView = inflater.inflate(R.layout.fragment_index_today, container, false);
        // Each assignment overwrites a static field. After a second instance runs createView,
        // every static helper acts on the newer views.
        viewPager = (HackyViewPager) rootView.findViewById(R.id.viewpager);
        layoutTodayPop = (LinearLayout) rootView.findViewById(R.id.layout_today_pop);            // 首页自定义PopupWindow
        imgTodayDeploy = (ImageView) rootView.findViewById(R.id.img_today_deploy);
        gridTodayDeployPop = (MyGridView) rootView.findViewById(R.id.grid_today_deploy_pop);
        tvTodayChoseType = (TextView) rootView.findViewById(R.id.tv_today_chose_type);
        viewPopClose = rootView.findViewById(R.id.view_pop_close);
        tvFloatBtnNumCurrent = (TextView) rootView.findViewById(R.id.tv_float_btn_num_current);  // 悬浮按钮显示的当前位置
        tvFloatBtnNumTotal = (TextView) rootView.findViewById(R.id.tv_float_btn_num_total);      // 悬浮按钮显示的总分类数
        linearFloatBtnNum = (LinearLayout) rootView.findViewById(R.id.linear_float_btn_num);     // 悬浮按钮组
        linearFloatBtnToTop = (LinearLayout) rootView.findViewById(R.id.linear_float_btn_to_top);
        relativeFloatBtn = (RelativeLayout) rootView.findViewById(R.id.relative_float_btn);      // 悬浮按钮
        linearTitleTodayNew = (LinearLayout) rootView.findViewById(R.id.linear_title_today_new);
        viewCutLine = rootView.findViewById(R.id.view_cut_line);                                 // 分割线
    }

    @Override
    protected void initViews() {
        LayoutInflater layoutInflater = LayoutInflater.from(getActivity());
        // The tab layout is inflated without attaching it and then added to the tab frame
        // explicitly, so it becomes a child of tab.
        View view_tab = layoutInflater.inflate(R.layout.layout_indicator_custom_tab_new, tab, false);
        tab.addView(view_tab);
        customTabLayout = (CustomTabLayout) tab.findViewById(R.id.custom_smart_text_tab);
        customTabLayout.setTextSizes(13.0F, 13.0F);
        // The presenter calls run in this order: init, load, floating button, cut line. The
        // presenter must already exist, or the first call fails.
        presenter.initData();
        presenter.loadData();
        presenter.loadFloatButton();
        presenter.initCutLine();

        // 首页搜索框
        linearTitleTodayRec.setOnClickListener(this);
        // Starting at 0 means the first tap on the deploy row opens the pop.
        deployState = 0;
        viewPopClose.setOnClickListener(new View.OnClickListener() {    // 点击空白关闭Pop沉浸层
            @Override
            public void onClick(View v) {
                togglePop(false);
            }
        });
        // 点击空白区域关闭弹出层
        layoutTodayPop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                togglePop(false);
            }
        });
        // 今日必推分类布局
        linearTodayDeploy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The rotation animation is loaded here before either branch runs. This keeps
                // deployRotateAnimation non-null when togglePop calls reset on it the first time
                // the pop opens.
                deployRotateAnimation
                        = AnimationUtils.loadAnimation(activity, R.anim.anim_rorate_deploy_0_180);
                imgTodayDeploy.setAnimation(deployRotateAnimation);
                // With deployState 0, the grid is set up and the pop opens. With deployState 1,
                // the pop closes and the pager is made non-focusable.
                if (deployState == 0) {
                    setupPopGrid();
                    togglePop(true);
                } else if (deployState == 1) {
                    togglePop(false);
                    viewPager.setFocusable(false);
                }
            }
        });

        // 设置webView背景透明
        web_wg_index_effects.setBackgroundColor(Color.TRANSPARENT);
        web_wg_index_effects.setWebChromeClient(new IndexTodayNewsWebChromeClient(this));
    }

    @Override
    public void onFirstVisible() {
    }

    /**
     * FRAGMENT 可见&不可见状态变化监听器
     * 注意：请不要在里面执行过于耗时的操作
     */
    @Override
    protected void onVisible() {
        super.onVisible();
        i.b(getClass().getSimpleName() + "_首页");
        LogUtil.log("IndexTodayNewsFragment_onVisible--START-->tab_today");
        if (visibilityListener != null)
            visibilityListener.onVisibilityChanged(true);
    }

    // FRAGMENT 可见&不可见状态变化监听器
    // 注意：请不要在里面执行过于耗时的操作
    @Override
    protected void onInvisible() {
        super.onInvisible();
        if (visibilityListener != null)
            visibilityListener.onVisibilityChanged(false);
        // The closing log line and the call to i.d run only while isVisible is still true after
        // super.onInvisible.
        if (isVisible) {
            i.d();
            LogUtil.log("IndexTodayNewsFragment_onInvisible--END-->tab_today");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.log("IndexTodayNewsFragment_onResume---->");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the annotated fields, so their getters return null after this point.
        ButterKnife.unbind(this);
        // Stores "-1" as the pushed category cid. A later scrollToPushedClassify then matches no
        // category unless a new cid is written.
        SharedPrefsHelper.setPushClassifyCid(activity.getApplicationContext(), "-1");
        isPopShowing = false;
        LogUtil.log("IndexTodayNewsFragment_onDestroyView---->");
    }

    /**
     * Returns false only for back while the pop is hidden; back with the pop shown closes it and
     * returns true, and any other key returns true. Needs createView to have run.
     */
    public static boolean onBackKey(int keyCode, KeyEvent event) {
        boolean stopCallBack = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // isShown is false when the pop, or any of its ancestors, is not visible. In that case
            // back is not consumed.
            if (layoutTodayPop.isShown()) {
                stopCallBack = true;
                togglePop(false);
            } else {
                stopCallBack = false;
            }
        }
        return stopCallBack;
    }

    private void setupPopGrid() {
        // The presenter fills the grid before the item listener is attached.
        presenter.loadPopGrid();
        gridTodayDeployPop.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped grid position is used directly as the pager page. For example, item 2
                // shows page 2, and the floating button is then hidden.
                scrollToPage(position);
                relativeFloatBtn.setVisibility(View.GONE);      // 隐藏浮动按钮
            }
        });
    }

    private void openSearch() {
        // Closes the pop before the presenter opens search, so the pop is not left open behind the
        // search screen.
        i.a(activity, "linear_click_index_to_search",
                "index_to_search");
        togglePop(false);
        presenter.toSearch();
    }

    /**
     * Acts only when createView has run and IndexActivity.isFromPush is true. It closes the pop
     * and moves the pager to the page for the stored pushed cid.
     */
    public static void scrollToPushedClassify() {
        if (layoutTodayPop != null && IndexActivity.isFromPush) {
            isPopShowing = true;
        } else {
            isPopShowing = false;
        }
        if (isPopShowing) {
            togglePop(false);
            int current_push_page = 0;
            List<Today_Classify> todayClassifyList = IndexTodayPresenter.todayClassifyList;
            LogUtil.log("push-todayClassifyList-->" + (todayClassifyList == null ? 0 : todayClassifyList.size()));
            // Each category's cid is compared as a string with the stored cid, and the page is its
            // index plus one. For example, cids [5, 9, 12] with stored "9" give page 2. No match,
            // or an empty or null list, gives page 0.
            if (todayClassifyList != null && todayClassifyList.size() > 0) {
                String classifyCID = SharedPrefsHelper.getPushClassifyCid(activity.getApplicationContext());
                // The loop does not stop at the first match, so if several categories share the
                // cid, the last one wins.
                for (int i = 0; i < todayClassifyList.size(); i++) {
                    if (("" + todayClassifyList.get(i).getCid())
                            .equals(classifyCID)) {
                        current_push_page = i + 1;
                    }
                }
            }
            LogUtil.log("push-currentPage-->" + current_push_page);
            // Clearing the flag makes the next call a no-op until another push sets it again.
            IndexActivity.isFromPush = false;
            viewPager.setCurrentItem(current_push_page, true);
        }
    }

    @Override
    public void onClick(View view) {
        // Only the search row is handled here; other ids fall through to default.
        switch (view.getId()) {
            case R.id.linear_title_search_rec://搜索按钮
                openSearch();
                break;

            default:
                break;
        }
    }

    private void scrollToPage(int pageIndex) {
        // The pop is closed first, so the page change is not hidden behind the overlay.
        togglePop(false);
        viewPager.setCurrentItem(pageIndex, true);
    }

    /**
     * Opening always runs, shows the overlay and category label, sets deployState to 1 and hides
     * the floating button. Closing runs only while the overlay is shown, so closing an already
     * hidden pop changes nothing, not even deployState.
     */
    private static void togglePop(boolean open) {
        if (open) {
            // 转向动画
            deployRotateAnimation.reset();
            // reset is called on the old instance, which the deploy click handler must already
            // have loaded, before a new one replaces it.
            deployRotateAnimation = AnimationUtils.loadAnimation(activity, R.anim.anim_rorate_deploy_0_180);
            imgTodayDeploy.startAnimation(deployRotateAnimation);
            // 弹出动画
            layoutTodayPop.setVisibility(View.VISIBLE);
            popAnimation = AnimationUtils.loadAnimation(activity, R.anim.anim_pop_rdgp_show);
            layoutTodayPop.startAnimation(popAnimation);
            // 今日推荐字样
            tvTodayChoseType.setVisibility(View.VISIBLE);
            deployState = 1;
            relativeFloatBtn.setVisibility(View.GONE);          // Pop弹出后悬浮按钮消失
        } else if (layoutTodayPop.isShown()) {
            // 转向动画
            deployRotateAnimation.reset();
            deployRotateAnimation = AnimationUtils.loadAnimation(activity, R.anim.anim_rorate_deploy_180_360);
            imgTodayDeploy.startAnimation(deployRotateAnimation);
            // 关闭动画
            popAnimation = AnimationUtils.loadAnimation(activity, R.anim.anim_pop_rdgp_dismiss);
            layoutTodayPop.startAnimation(popAnimation);
            layoutDismissAnimation = AnimationUtils.loadAnimation(activity, R.anim.anim_pop_layout_dismiss);
            // The overlay stays visible through the dismiss animation and is set to GONE only in
            // onAnimationEnd. The category label hides as soon as the animation starts.
            popAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    tvTodayChoseType.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // 在动画结束时执行的操作
                    viewPopClose.setClickable(true);
                    layoutTodayPop.setVisibility(View.GONE);
                }
            });
            // deployState becomes 0 at once, before the dismiss animation ends. A tap on the
            // deploy row during the animation therefore takes the open branch.
            deployState = 0;
        }
    }

    /**
     * These getters give the presenter this instance's views. The ones backed by annotated fields
     * return null after onDestroyView.
     */
    @Override
    public Activity getHostActivity() {
        return activity;
    }

    @Override
    public HackyViewPager getViewPager() {
        // This returns the shared static pager, which belongs to whichever instance last ran
        // createView.
        return viewPager;
    }

    @Override
    public CustomTabLayout getTabLayout() {
        return customTabLayout;
    }

    @Override
    public MyGridView getPopGrid() {
        return gridTodayDeployPop;
    }

    @Override
    public LinearLayout getErrorReloadLayout() {
        return linearErrorReload;
    }

    @Override
    public LinearLayout getFloatCloseLayout() {
        return linearFloatClose;
    }

    @Override
    public DragFloatView getDragFloatView() {
        return dragFloatViewBase;
    }

    @Override
    public ImageView getFloatContentImage() {
        return imageFloatContent;
    }

    @Override
    public View getCutLineIndicatorView() {
        return viewCutLineIndicator;
    }

    @Override
    public ImageView getTitleLogoView() {
        return imageTitleTodayLogo;
    }

    @Override
    public BaseFragment getFragment() {
        return this;
    }

    @Override
    public TextView getHotSearchDescView() {
        return tvTitleTodayHotSearchDesc;
    }

    @Override
    public LinearLayout getTitleLogoLayout() {
        return linearIndexTitleLogo;
    }
}
