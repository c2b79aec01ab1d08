package com.garsarex.shoppingguide.ui.fragment.index;

import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.dataoke.shoppingguide.app728598.R;
import com.garsarex.shoppingguide.AppTestBase;
import com.garsarex.shoppingguide.net.ApiClient;
import com.garsarex.shoppingguide.presenter.fpresenter.IndexTodayPresenter;
import com.garsarex.shoppingguide.ui.activity.IndexActivity;
import com.garsarex.shoppingguide.ui.activity.SearchActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class IndexTodayNewsFragmentTest extends AppTestBase {
    private IndexActivity activity;

    private ViewPager start(Intent intent) throws Exception {
        activity = Robolectric.buildActivity(IndexActivity.class, intent).setup().get();
        waitFor(() -> IndexTodayNewsFragment.viewPager.getAdapter() != null);
        return IndexTodayNewsFragment.viewPager;
    }

    /** The goods list of page i, once it has its goods. */
    static RecyclerView list(ViewPager pager, int i) throws Exception {
        waitFor(() -> ((FragmentPagerAdapter) pager.getAdapter()).getItem(i).getView() != null);
        RecyclerView list = (RecyclerView) ((FragmentPagerAdapter) pager.getAdapter()).getItem(i).getView();
        waitFor(() -> list.getChildCount() > 0);
        return list;
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void showsAPageOfAllGoodsThenOnePerClassifyWithTheirTabs() throws Exception {
        ViewPager pager = start(null);
        assertEquals(4, IndexTodayPresenter.todayClassifyList.size());
        ViewGroup tabs = (ViewGroup) activity.findViewById(R.id.custom_smart_text_tab);
        assertEquals(5, tabs.getChildCount());
        assertEquals("全部", ((TextView) tabs.getChildAt(0)).getText());
        assertEquals("男装", ((TextView) tabs.getChildAt(2)).getText());
        assertEquals(10, list(pager, 0).getAdapter().getItemCount());
        tabs.getChildAt(2).performClick();
        assertEquals(2, pager.getCurrentItem());
        RecyclerView men = list(pager, 2);
        assertEquals(2, men.getAdapter().getItemCount());
        assertEquals("男士休闲运动短裤透气速干", text(men.getChildAt(0), R.id.tv_goods_title));
        assertEquals("¥19.90", text(men.getChildAt(0), R.id.tv_goods_price));
        pager.setCurrentItem(3);
        assertEquals(0xFFE02E24, ((TextView) tabs.getChildAt(3)).getCurrentTextColor());
    }

    @Test
    public void floatButtonShowsPositionWhileScrollingAndGoesToTop() throws Exception {
        RecyclerView list = list(start(null), 0);
        list.scrollBy(0, 400);
        View button = IndexTodayNewsFragment.getRelativeFloatBtn();
        assertTrue(button.isShown() && button.findViewById(R.id.linear_float_btn_num).isShown());
        assertEquals("7/10", text(button, R.id.tv_float_btn_num_current) + "/" + text(button, R.id.tv_float_btn_num_total));
        button.findViewById(R.id.linear_float_btn_to_top).performClick();
        waitFor(() -> ((LinearLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition() == 0);
        waitFor(() -> !button.isShown());
    }

    @Test
    public void floatAdShowsItsPictureOpensItsUrlAndCloses() throws Exception {
        start(null);
        View ad = activity.findViewById(R.id.drag_float_view_index_ad);
        ImageView picture = (ImageView) activity.findViewById(R.id.image_float_index_ad);
        waitFor(() -> ad.isShown() && picture.getDrawable() != null);
        picture.performClick();
        assertEquals(server.baseUrl() + "goods?id=1", shadowOf(activity).getNextStartedActivity().getDataString());
        activity.findViewById(R.id.linear_float_close).performClick();
        assertFalse(ad.isShown());
    }

    @Test
    public void classifyGridJumpsToAPageAndClosesOnOutsideTapOrBack() throws Exception {
        ViewPager pager = start(null);
        View pop = activity.findViewById(R.id.layout_today_pop);
        View deploy = activity.findViewById(R.id.linear_today_deploy);
        deploy.performClick();
        GridView grid = (GridView) activity.findViewById(R.id.grid_today_deploy_pop);
        assertEquals(5, grid.getAdapter().getCount());
        waitFor(() -> grid.getChildCount() == 5);
        grid.performItemClick(grid.getChildAt(3), 3, 3);
        assertEquals(3, pager.getCurrentItem());
        waitFor(() -> !pop.isShown());
        deploy.performClick();
        activity.findViewById(R.id.view_pop_close).performClick();
        waitFor(() -> !pop.isShown());
        deploy.performClick();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertFalse(activity.isFinishing());
        waitFor(() -> !pop.isShown());
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void searchBoxOpensTheSearchScreen() throws Exception {
        start(null);
        activity.findViewById(R.id.linear_title_search_rec).performClick();
        assertEquals(SearchActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void pushedClassifyOpensItsPageAndAnUnknownOneTheFirst() throws Exception {
        Intent intent = new Intent().putExtra(IndexActivity.EXTRA_PUSH_CLASSIFY_CID, "3");
        assertEquals(3, start(intent).getCurrentItem());
        assertFalse(IndexActivity.isFromPush);
        assertEquals(0, start(intent.putExtra(IndexActivity.EXTRA_PUSH_CLASSIFY_CID, "99")).getCurrentItem());
    }

    @Test
    public void failedLoadShowsTheErrorLayoutAndReloadLoadsAgain() throws Exception {
        System.setProperty(ApiClient.BASE_URL_PROPERTY, "http://127.0.0.1:1/");
        activity = Robolectric.buildActivity(IndexActivity.class).setup().get();
        View error = activity.findViewById(R.id.linear_error_reload);
        waitFor(error::isShown);
        System.setProperty(ApiClient.BASE_URL_PROPERTY, server.baseUrl());
        activity.findViewById(R.id.btn_error_reload).performClick();
        waitFor(() -> !error.isShown() && IndexTodayNewsFragment.viewPager.getAdapter() != null);
        System.setProperty(ApiClient.BASE_URL_PROPERTY, "http://127.0.0.1:1/");
        IndexTodayNewsFragment.reloadData();
        waitFor(error::isShown);
        System.setProperty(ApiClient.BASE_URL_PROPERTY, server.baseUrl());
        IndexTodayNewsFragment.resetPresenter();
        waitFor(() -> !error.isShown());
    }

    @Test
    public void effectsWebViewGetsItsChromeClient() throws Exception {
        start(null);
        WebView web = (WebView) activity.findViewById(R.id.web_wg_index_effects);
        assertTrue(shadowOf(web).getWebChromeClient() instanceof IndexTodayNewsWebChromeClient);
    }
}
