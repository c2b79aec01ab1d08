/*
 * Hosts a two-page screen: a banner image, a two-tab header and a ViewPager with the rushing list
 * as page 0 and the ready list as page 1. createView inflates the layout, stores the pager,
 * divider and swipe layout in static fields and reads the banner URL. initViews then builds the
 * pager adapter, wires the header taps and the page listener so the header styling follows the
 * current page, and loads the banner. The child list reads the static swipe layout and divider to
 * decide when pull-to-refresh is allowed, and onRefresh reloads whichever page is showing.
 */
package com.garsarex.shoppingguide.ui.fragment.every;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.baidu.mobstat.StatService;
import com.bumptech.glide.Glide;
import com.dataoke.shoppingguide.app728598.R;
import com.garsarex.shoppingguide.adapter.BaseChildFragmentAdapter;
import com.garsarex.shoppingguide.ui.fragment.NineNineListFragment;
import com.garsarex.shoppingguide.ui.fragment.base.BaseChildFragment;
import com.garsarex.shoppingguide.ui.fragment.base.BaseFragment;
import com.garsarex.shoppingguide.util.common.DensityUtil;
import com.garsarex.shoppingguide.util.common.LogUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 每日半价-限时抢-父Fragment
 *
 */
public final class EveryRushFragment extends BaseFragment implements View.OnClickListener,
    OnRefreshListener {

    private BaseChildFragmentAdapter pagerAdapter;
    /**
     * Static so the child lists can change pages through selectPage; it is set in createView, so
     * it holds the pager of the most recently created view.
     */
    static ViewPager viewPager;
    private List<BaseChildFragment> childFragments = new ArrayList<>();
    @Bind(R.id.iv_every_rushing_banner)
    ImageView iv_every_rushing_banner;
    @Bind(R.id.linear_rushing_base)
    LinearLayout linear_rushing_base;
    @Bind(R.id.iv_rushing_icon)
    ImageView iv_rushing_icon;
    @Bind(R.id.tv_rushing_title)
    TextView tv_rushing_title;
    @Bind(R.id.linear_to_rush_base)
    LinearLayout linear_to_rush_base;
    @Bind(R.id.iv_to_rush_icon)
    ImageView iv_to_rush_icon;
    @Bind(R.id.tv_to_rush_title)
    TextView tv_to_rush_title;
    /**
     * Static and shared with EveryRushListIngFragment1120, which enables, disables and stops the
     * refresh indicator from its scroll listener and network callbacks.
     */
    protected static SwipeToLoadLayout swipeLayout;
    /**
     * Divider whose on-screen position the child list reads to decide whether pull-to-refresh may
     * be enabled.
     */
    protected static View cutLineView;
    /**
     * Read in initViews from the nine_nine_tab_name array and paired by index with childFragments,
     * so entry 0 titles the rushing page and entry 1 the ready page.
     */
    private String[] tabNames; //tab名称
    /**
     * Taken from the "banner" argument in createView and loaded into the banner image at the end
     * of initViews.
     */
    private String bannerUrl;
    /**
     * Static flag: onVisible sets it to true, and onInvisible sets it to false once the view is
     * prepared.
     */
    public static boolean visible = false;

    @Override
    public void onFirstVisible() {

    }

    @Override
    protected void initViews() {
        // Pull-to-refresh starts disabled; the child list's scroll listener turns it on only when
        // its list is at the top and the divider sits far enough down.
        swipeLayout.setRefreshEnabled(false);
        //--> Tab名称
        tabNames = getResources().getStringArray(R.array.nine_nine_tab_name);
        //--> 子Fragment初始化
        childFragments.add(EveryRushListIngFragment1120.newInstance("1"));
        // Each child's index is its page number, and switchTab, onPageSelected and onRefresh all
        // rely on 0 being the rushing list and 1 the ready list.
        childFragments.add(EveryRushListReadyFragment1120.newInstance("2"));
        //--> adapter
        pagerAdapter = new BaseChildFragmentAdapter(getChildFragmentManager(), context);
        List<String> title = Arrays.asList(tabNames);
        pagerAdapter.setData(title, childFragments);
        viewPager.setAdapter(pagerAdapter);
        // With only two pages, a limit of 2 keeps both children attached, so switching tabs does
        // not destroy either child's view.
        viewPager.setOffscreenPageLimit(2);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }
            @Override
            public void onPageSelected(int position) {
                // Keeps the header in step when the user swipes; any page other than 0 is styled
                // as the ready tab.
                if (position==0){
                    showRushingTab();
                }else {
                    showReadyTab();
                }
            }
        });

        linear_to_rush_base.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchTab(1);
            }
        });
        linear_rushing_base.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchTab(0);
            }
        });

        // The initial styling has to be applied here, because page 0 is already current and
        // ViewPager reports onPageSelected only when the item changes.
        switchTab(0);
        Glide.with(getActivity())
                .load(bannerUrl)
                .into(iv_every_rushing_banner);
        swipeLayout.setOnRefreshListener(this);
    }

    /**
     * Moves the pager and restyles the header explicitly, because setCurrentItem does not call
     * onPageSelected when i is already current. A value of 0 styles the rushing tab; any other
     * value styles the ready tab.
     */
    private void switchTab(int i){
        viewPager.setCurrentItem(i);
        if (i==0){
            showRushingTab();
        }else {
            showReadyTab();
        }
    }

    /**
     * Marks the rushing tab as selected. It grows to 40dp with the selected background, icon and
     * text colour, while the other tab drops to 35dp with normal styling; both heights go through
     * DensityUtil.dpToPx before they are set.
     */
    private void showRushingTab(){
        linear_rushing_base.setBackgroundResource(R.drawable.shape_radius_top_right_left_selected);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) linear_rushing_base.getLayoutParams();
        layoutParams.height = DensityUtil.dpToPx(context.getApplicationContext(), 40.0);
        linear_rushing_base.setLayoutParams(layoutParams);

        LinearLayout.LayoutParams layoutParamsToRush = (LinearLayout.LayoutParams) linear_to_rush_base.getLayoutParams();
        layoutParamsToRush.height = DensityUtil.dpToPx(context.getApplicationContext(), 35.0);
        linear_to_rush_base.setLayoutParams(layoutParamsToRush);
        linear_to_rush_base.setBackgroundResource(R.drawable.shape_radius_top_right_left_normal);

        iv_rushing_icon.setBackgroundResource(R.drawable.icon_every_tab_top_hot_selected);
        iv_to_rush_icon.setBackgroundResource(R.drawable.icon_every_tab_top_watch_normal);

        tv_rushing_title.setTextColor(getResources().getColor(R.color.color_tab_every_top_selected));
        tv_to_rush_title.setTextColor(getResources().getColor(R.color.color_tab_every_top_normal));
    }

    /**
     * Mirror of showRushingTab: the ready tab takes the 40dp height with the selected drawables
     * and colour, and the rushing tab takes 35dp with the normal ones.
     */
    private void showReadyTab(){
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) linear_rushing_base.getLayoutParams();
        layoutParams.height = DensityUtil.dpToPx(context.getApplicationContext(), 35.0);
        linear_rushing_base.setLayoutParams(layoutParams);

        LinearLayout.LayoutParams layoutParamsToRush = (LinearLayout.LayoutParams) linear_to_rush_base.getLayoutParams();
        layoutParamsToRush.height = DensityUtil.dpToPx(context.getApplicationContext(), 40.0);
        linear_to_rush_base.setLayoutParams(layoutParamsToRush);

        linear_rushing_base.setBackgroundResource(R.drawable.shape_radius_top_right_left_normal);
        linear_to_rush_base.setBackgroundResource(R.drawable.shape_radius_top_right_left_selected);

        iv_to_rush_icon.setBackgroundResource(R.drawable.icon_every_tab_top_watch_selected);
        iv_rushing_icon.setBackgroundResource(R.drawable.icon_every_tab_top_hot_normal);

        tv_rushing_title.setTextColor(getResources().getColor(R.color.color_tab_every_top_normal));
        tv_to_rush_title.setTextColor(getResources().getColor(R.color.color_tab_every_top_selected));
    }

    //--> newInstance传参信息
    public static EveryRushFragment newInstance(String parentName,String banner) {
        // createView reads "banner" back from these arguments.
        Bundle args = new Bundle();
        args.putString("tag", parentName);
        args.putString("banner",banner);
        EveryRushFragment fragment = new EveryRushFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The header fields are bound against the view the base class returns, so they stay null
        // until this line runs.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        //--> ButterKnife Initial
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        visible = true;
        LogUtil.debug("EveryRushFragment_onVisible---START->限时抢");
        StatService.onPageStart(getActivity(), "每日半价-限时抢");
        // Tells the list fragment that this screen became visible.
        NineNineListFragment.notifyRushVisible();
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        // Page end is reported only once the view is prepared, pairing with the page start sent in
        // onVisible.
        if (isPrepared) {
            LogUtil.debug("EveryRushFragment_onInvisible--END-->限时抢");
            visible = false;
            StatService.onPageEnd(getActivity(), "每日半价-限时抢");
        }
    }

    @Override
    protected void createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_every_rushing, container, false);
        // These three static fields are overwritten by every new view, so readers elsewhere always
        // see the latest one.
        viewPager = (ViewPager) rootView.findViewById(R.id.vp_every_rushing);
        cutLineView = rootView.findViewById(R.id.view_cut_line);
        swipeLayout = (SwipeToLoadLayout) rootView.findViewById(R.id.swipeToLoadLayout);
        // getArguments() must be non-null, so instances have to be created through newInstance.
        bannerUrl = getArguments().getString("banner");
    }

    @Override
    public void onStart() {
        super.onStart();
        LogUtil.debug("EveryRushFragment_onStart---->限时抢");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        //--> ButterKnife Unbinding
        ButterKnife.unbind(this);
    }

    @Override
    public void onClick(View view) {
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.debug("EveryRushFragment_onResume---->限时抢");
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtil.debug("EveryRushFragment_onPause---->限时抢");
    }

    /**
     * The rushing list calls this with 1 when its result is empty. Here the page usually changes,
     * so onPageSelected fires and restyles the header.
     */
    public static void selectPage(int i) {
        viewPager.setCurrentItem(i);
    }

    @Override
    public void onRefresh() {
        // Reloads only the page in view. Page 0 relayouts the rushing child and runs its initData,
        // which rebuilds its adapter and requests the goods again; page 1 calls the ready list's
        // static refresh.
        switch (viewPager.getCurrentItem()) {
            case 0:
                childFragments.get(viewPager.getCurrentItem()).getView().requestLayout();
                childFragments.get(viewPager.getCurrentItem()).initData();
                break;
            case 1:
                EveryRushListReadyFragment1120.refresh();
                break;
            default:
                break;
        }
    }
}
