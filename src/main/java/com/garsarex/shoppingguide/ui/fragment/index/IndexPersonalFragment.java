/*
 * Shows the personal page and forwards its actions to an IndexPersonalPresenter. Widgets are bound
 * in onCreateView and released in onDestroyView. initViews sizes the zoomable header, registers
 * this fragment as click listener on 12 layouts, marks the view as prepared and then triggers
 * lazyLoad, which asks the presenter for data. onClick maps each clicked id to a presenter call,
 * and the presenter reaches the widgets back through the getters this class implements for
 * IndexPersonalView. personalPresenter is set in initPresenter and must exist before lazyLoad,
 * onVisible or onClick run, since all three call it with no null check.
 */
package com.garsarex.shoppingguide.ui.fragment.index;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.baidu.mobstat.StatService;
import com.dataoke.shoppingguide.app728598.R;
import com.garsarex.shoppingguide.presenter.fpresenter.IndexPersonalPresenterImpl;
import com.garsarex.shoppingguide.presenter.fpresenter.contract.IndexPersonalPresenter;
import com.garsarex.shoppingguide.ui.fragment.base.BaseFragment;
import com.garsarex.shoppingguide.ui.fragment.view.IndexPersonalView;
import com.garsarex.shoppingguide.ui.widget.pullzoomview.PullToZoomScrollViewEx;
import com.garsarex.shoppingguide.util.display.DensityUtil;
import com.xckj.stat.sdk.b.i;

/**
 * 我的
 */
public class IndexPersonalFragment extends BaseFragment implements View.OnClickListener, IndexPersonalView {

    @Bind(R.id.image_personal_top_logo)
    ImageView imagePersonalTopLogo;// 顶部图片
    /**
     * Its header takes the layout params that initViews builds from the top image.
     */
    @Bind(R.id.zoom_scroll_view_personal)
    PullToZoomScrollViewEx zoomScrollViewPersonal;

    @Bind(R.id.linear_to_myorder)
    LinearLayout linearToMyOrder;// 我的订单
    @Bind(R.id.linear_to_mycar)
    LinearLayout linearToMycar;// 我的购物车
    @Bind(R.id.linear_to_logistics)
    LinearLayout linearToLogistics;// 物流信息
    @Bind(R.id.linear_to_after_sale)
    LinearLayout linearToAfterSale;// 售后服务

    @Bind(R.id.linear_personal_foot)
    LinearLayout linearPersonalFoot;// 我的足迹
    @Bind(R.id.linear_personal_suggestion)
    LinearLayout linearPersonalSuggestion;// 意见反馈
    @Bind(R.id.linear_personal_service)
    LinearLayout linearPersonalService;// 客户服务
    @Bind(R.id.linear_personal_about_us)
    LinearLayout linearPersonalAboutUs;// 关于我们
    @Bind(R.id.linear_personal_clear_cache)
    LinearLayout linearPersonalClearCache;// 清空缓存
    @Bind(R.id.tv_personal_cache_size)
    TextView tvPersonalCacheSize;// 缓存大小文字
    @Bind(R.id.linear_personal_share)
    LinearLayout linearPersonalShare;// 分享
    @Bind(R.id.linear_personal_update_old)
    LinearLayout linearPersonalUpdateOld;// 版本信息布局
    @Bind(R.id.linear_version_name_old)
    LinearLayout linearVersionNameOld;// 版本名称布局
    @Bind(R.id.tv_personal_version_name_remind_old)
    TextView tvPersonalVersionNameRemindOld;// 版本更新提示
    @Bind(R.id.tv_personal_version_name_old)
    TextView tvPersonalVersionNameOld;// 版本名称
    @Bind(R.id.tv_personal_version_name_notification_old)
    TextView tvPersonalVersionNameNotificationOld;// 版本更新提醒
    @Bind(R.id.linear_personal_update_pro)
    LinearLayout linearPersonalUpdatePro;// PRO版本信息布局
    @Bind(R.id.linear_version_name_pro)
    LinearLayout linearVersionNamePro;// 版本名称布局
    @Bind(R.id.tv_personal_version_name_remind_pro)
    TextView tvPersonalVersionNameRemindPro;// 版本更新提示
    @Bind(R.id.tv_personal_version_name_pro)
    TextView tvPersonalVersionNamePro;// 版本名称
    @Bind(R.id.tv_personal_version_name_notification_pro)
    TextView tvPersonalVersionNameNotificationPro;// 版本更新提醒
    // Status
    @Bind(R.id.linear_download_status)
    LinearLayout linearDownloadStatusPro;// 下载状态识别
    @Bind(R.id.tv_personal_app_update_download_status)
    TextView tv_personal_app_update_download_status;// 安装包下载状态

    // data
    private IndexPersonalPresenter personalPresenter;

    // 返回键
    public static boolean isNotBackKey(int keyCode, KeyEvent event) {
        // True for every key except back. The event argument is not read.
        return keyCode != KeyEvent.KEYCODE_BACK;
    }

    /**
     * The tag is stored in the arguments Bundle of an instance made with the no-argument
     * constructor, not in a field; "tag" is the only key stored.
     */
    public static IndexPersonalFragment newInstance(String tag) {
        Bundle bundle = new Bundle();
        bundle.putString("tag", tag);
        IndexPersonalFragment fragment = new IndexPersonalFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void lazyLoad() {
        // loadData runs only when both flags hold. isPrepared becomes true at the end of
        // initViews, so a call made before the views are set up does nothing, and the load waits
        // for the call that initViews makes itself.
        if (lazyLoadEnabled && isPrepared) {
            personalPresenter.loadData();
            lazyLoadEnabled = true;
        }
    }

    @Override
    protected void createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // This only inflates into rootView; attachToRoot is false because the container attaches
        // the fragment's view itself.
        rootView = inflater.inflate(R.layout.fragment_index_personal, container, false);
    }

    @Override
    protected void initViews() {
        // 顶部图片宽度铺满,高度 150dp
        ViewGroup.LayoutParams layoutParams = imagePersonalTopLogo.getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = DensityUtil.dp2px(getActivity(), 150.0d);
        // The zoom view receives the params only after the width and height above are set, so it
        // gets the full width and the 150 dp height.
        zoomScrollViewPersonal.setHeaderLayoutParams(layoutParams);

        // All twelve layouts share this fragment as their listener, and onClick tells them apart
        // by view id, so each layout registered here needs a matching case there.
        linearToMyOrder.setOnClickListener(this);// 我的订单
        linearToMycar.setOnClickListener(this);// 我的购物车
        linearToLogistics.setOnClickListener(this);// 物流信息
        linearToAfterSale.setOnClickListener(this);// 售后服务

        linearPersonalFoot.setOnClickListener(this);// 我的足迹
        linearPersonalSuggestion.setOnClickListener(this);// 意见反馈
        linearPersonalService.setOnClickListener(this);// 客户服务
        linearPersonalAboutUs.setOnClickListener(this);// 关于我们
        linearPersonalClearCache.setOnClickListener(this);// 清空缓存数据
        linearPersonalShare.setOnClickListener(this);// 分享
        linearPersonalUpdateOld.setOnClickListener(this);// 检查更新 OLD
        linearPersonalUpdatePro.setOnClickListener(this);// 检查更新 PRO

        // 视图已初始化
        isPrepared = true;
        // Calling lazyLoad right after isPrepared is set lets the first data load happen as soon
        // as the views exist, provided lazyLoadEnabled is also true.
        lazyLoad();
    }

    /**
     * The presenter receives this fragment as its IndexPersonalView, which is how it reaches the
     * widget getters and getHostActivity.
     */
    @Override
    public void initPresenter() {
        // Presenter实例化
        personalPresenter = new IndexPersonalPresenterImpl(this);
    }

    @Override
    public Activity getHostActivity() {
        // getActivity returns null while the fragment is not attached, so the presenter gets null
        // from this at those times.
        return getActivity();
    }

    /**
     * 页面开始统计
     */
    @Override
    protected void onVisible() {
        // super runs before the page-start events, and the start events and onPageShow below
        // follow on every change to visible, not only the first.
        super.onVisible();
        // 百度统计 开始
        StatService.onPageStart(getActivity().getApplicationContext(), "我的页面");
        // 统计 开始
        i.b(getClass().getSimpleName() + "_我的页面");

        // onPageShow runs each time the page becomes visible, apart from the one-time data load
        // that lazyLoad starts.
        personalPresenter.onPageShow();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                  Bundle savedInstanceState) {
        // BaseFragment.onCreateView supplies the view. The fields stay null until ButterKnife.bind
        // fills them from it on the next line, so anything that touches them, initViews included,
        // has to run after that bind.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding follows super.onDestroyView and nulls all 25 bound fields through the
        // ViewBinder.
        ButterKnife.unbind(this);
    }

    @Override
    public TextView getCacheSizeView() {
        // These getters give the presenter the bound widgets. Each one returns null before binding
        // and after onDestroyView.
        return tvPersonalCacheSize;
    }

    @Override
    public LinearLayout getShareLayout() {
        return linearPersonalShare;
    }

    @Override
    public LinearLayout getUpdateOldLayout() {
        return linearPersonalUpdateOld;
    }

    @Override
    public TextView getVersionRemindOldView() {
        return tvPersonalVersionNameRemindOld;
    }

    @Override
    public LinearLayout getUpdateProLayout() {
        return linearPersonalUpdatePro;
    }

    @Override
    public TextView getVersionProView() {
        return tvPersonalVersionNamePro;
    }

    @Override
    public TextView getVersionOldView() {
        return tvPersonalVersionNameOld;
    }

    @Override
    public TextView getVersionNotifyProView() {
        return tvPersonalVersionNameNotificationPro;
    }

    @Override
    public TextView getVersionNotifyOldView() {
        return tvPersonalVersionNameNotificationOld;
    }

    @Override
    public LinearLayout getDownloadStatusLayout() {
        return linearDownloadStatusPro;
    }

    @Override
    public LinearLayout getVersionProLayout() {
        return linearVersionNamePro;
    }

    /**
     * 页面结束统计
     */
    @Override
    protected void onInvisible() {
        // super runs before the end events, which use the same page name string as onPageStart so
        // the start and end events pair up.
        super.onInvisible();

        // The end events are sent only while isVisible holds. onVisible sends its start events with no
        // such check.
        if (isVisible) {
            StatService.onPageEnd(getActivity().getApplicationContext(), "我的页面");
            // 统计 结束
            i.d();
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id, and an id with no case is ignored. Most items pass
        // a fixed numeric code to openPersonalItem or openOrderPage, while clear cache, share and
        // the two update checks call their own presenter methods.
        switch (v.getId()) {
            case R.id.linear_personal_foot:// 我的足迹
                // Each personal-item case passes its own code to openPersonalItem; what each code
                // selects is decided in the presenter.
                personalPresenter.openPersonalItem(20005);
                break;
            case R.id.linear_personal_suggestion:// 意见反馈
                personalPresenter.openPersonalItem(20006);
                break;
            case R.id.linear_personal_service:// 客户服务
                personalPresenter.openPersonalItem(20007);
                break;
            case R.id.linear_personal_clear_cache:// 清空缓存
                personalPresenter.clearCache();
                break;
            case R.id.linear_personal_share:// 分享
                personalPresenter.shareApp();
                break;
            case R.id.linear_personal_update_old:// 检查更新 OLD
                personalPresenter.checkUpdateOld();
                break;
            case R.id.linear_personal_update_pro:// 检查更新 PRO
                personalPresenter.checkUpdatePro();
                break;
            case R.id.linear_personal_about_us:// 关于我们
                personalPresenter.openPersonalItem(20008);
                break;
            case R.id.linear_to_myorder:// 全部订单
                // The four order-row cases call openOrderPage with their own codes, a range
                // separate from the openPersonalItem codes above.
                personalPresenter.openOrderPage(30002);
                break;
            case R.id.linear_to_mycar:// 我的购物车
                personalPresenter.openOrderPage(30001);
                break;
            case R.id.linear_to_logistics:// 物流信息
                personalPresenter.openOrderPage(30003);
                break;
            case R.id.linear_to_after_sale:// 售后服务
                personalPresenter.openOrderPage(30004);
                break;
        }
    }

    @Override
    public TextView getDownloadStatusView() {
        // Like the other getters, this hands the presenter the bound widget itself, so any text or
        // visibility the presenter sets shows on screen directly.
        return tv_personal_app_update_download_status;
    }

    @Override
    public TextView getVersionRemindProView() {
        return tvPersonalVersionNameRemindPro;
    }

    @Override
    public ImageView getTopLogoView() {
        // The presenter gets the header image through this getter, the same view whose params
        // initViews edits for the zoom header.
        return imagePersonalTopLogo;
    }

}
