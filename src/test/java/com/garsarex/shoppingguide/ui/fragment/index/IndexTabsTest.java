/*
 * Tests the home tab (classify strip, goods pages, float button, float ad, grid popup, search box,
 * pushed cid and error reload) and the nine-nine tab (two tag tabs, float button and stat logs).
 * Many checks reach into static members of IndexTodayNewsFragment and IndexNineNineFragment, so
 * each test builds a new activity first through start() or showNine(). waitFor pumps the looper
 * while requests answer on other threads.
 */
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
import com.garsarex.shoppingguide.ui.activity.IndexActivity;
import com.garsarex.shoppingguide.ui.activity.SearchActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home and nine-nine tabs of IndexActivity. */
public class IndexTabsTest extends AppTestBase {
    private IndexActivity activity;
    private IndexNineNineFragment nine;

    /**
     * A null intent gives a plain start. The method returns once the static home pager has an
     * adapter, that is, after the classify list has loaded.
     */
    private ViewPager start(Intent intent) throws Exception {
        activity = Robolectric.buildActivity(IndexActivity.class, intent).setup().get();
        waitFor(() -> IndexTodayNewsFragment.viewPager.getAdapter() != null);
        return IndexTodayNewsFragment.viewPager;
    }

    private static RecyclerView list(ViewPager pager, int i) throws Exception {
        FragmentPagerAdapter pages = (FragmentPagerAdapter) pager.getAdapter();
        // Waits until page i's fragment has a view with at least one child, which means its rows
        // are bound, then returns that view as the list.
        waitFor(() -> pages.getItem(i).getView() != null && ((ViewGroup) pages.getItem(i).getView()).getChildCount() > 0);
        return (RecyclerView) pages.getItem(i).getView();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Scrolls the list: the float button shows position / total, then "to top" brings it back. */
    private static void scrollAndBackToTop(RecyclerView list, View button, String shown) throws Exception {
        // A 400 px scroll moves the list far enough for the position counter to show.
        list.scrollBy(0, 400);
        assertTrue(button.isShown() && button.findViewById(R.id.linear_float_btn_num).isShown());
        assertEquals(shown, text(button, R.id.tv_float_btn_num_current) + "/" + text(button, R.id.tv_float_btn_num_total));
        button.findViewById(R.id.linear_float_btn_to_top).performClick();
        // To top must scroll back to position 0 and also hide the button.
        waitFor(() -> ((LinearLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition() == 0 && !button.isShown());
    }

    @Test
    public void homeShowsAllThenEachClassifyUnderTheTabStrip() throws Exception {
        ViewPager pager = start(null);
        ViewGroup tabs = (ViewGroup) activity.findViewById(R.id.custom_smart_text_tab);
        // The strip holds 5 tabs, and the goods of the first page number 10.
        assertEquals(5, tabs.getChildCount());
        assertEquals("男装", ((TextView) tabs.getChildAt(2)).getText());
        assertEquals(10, list(pager, 0).getAdapter().getItemCount());
        tabs.getChildAt(2).performClick();
        assertEquals(2, pager.getCurrentItem());
        View line = activity.findViewById(R.id.view_cut_line_indicator), tab = tabs.getChildAt(2);
        // The indicator line must match tab 2's width and x offset; the check that tab.getLeft() >
        // 0 stops a pass while both are still 0 before layout.
        waitFor(() -> line.getWidth() == tab.getWidth() && line.getTranslationX() == tab.getLeft() && tab.getLeft() > 0);
        RecyclerView men = list(pager, 2);
        assertEquals(2, men.getAdapter().getItemCount());
        assertEquals("男士休闲运动短裤透气速干", text(men.getChildAt(0), R.id.tv_goods_title));
        assertEquals("¥19.90", text(men.getChildAt(0), R.id.tv_goods_price));
        pager.setCurrentItem(3);
        // Setting the page directly recolors tab 3, so the strip follows the pager and not only
        // clicks.
        assertEquals(0xFFE02E24, ((TextView) tabs.getChildAt(3)).getCurrentTextColor());
    }

    @Test
    public void homeFloatButtonShowsPositionAndGoesToTop() throws Exception {
        // With 10 goods, a 400 px scroll shows 5/10.
        scrollAndBackToTop(list(start(null), 0), IndexTodayNewsFragment.getRelativeFloatBtn(), "5/10");
    }

    @Test
    public void homeFloatAdShowsOpensAndCloses() throws Exception {
        start(null);
        View ad = activity.findViewById(R.id.drag_float_view_index_ad);
        ImageView picture = (ImageView) activity.findViewById(R.id.image_float_index_ad);
        waitFor(() -> ad.isShown() && picture.getDrawable() != null);
        assertEquals(picture.getWidth(), ad.getWidth());
        // The ad is exactly as wide as its picture and sits against its parent's right edge.
        assertEquals(((View) ad.getParent()).getWidth(), ad.getRight());
        picture.performClick();
        assertEquals(server.baseUrl() + "goods?id=1", shadowOf(activity).getNextStartedActivity().getDataString());
        activity.findViewById(R.id.linear_float_close).performClick();
        assertFalse(ad.isShown());
    }

    @Test
    public void homeGridJumpsToAPageAndClosesOnOutsideTapOrBack() throws Exception {
        ViewPager pager = start(null);
        View pop = activity.findViewById(R.id.layout_today_pop);
        View deploy = activity.findViewById(R.id.linear_today_deploy);
        deploy.performClick();
        GridView grid = (GridView) activity.findViewById(R.id.grid_today_deploy_pop);
        // The grid has one cell per tab, 5 in all; tapping cell 3 selects page 3 and closes the
        // popup.
        waitFor(() -> grid.getChildCount() == 5);
        grid.performItemClick(grid.getChildAt(3), 3, 3);
        assertEquals(3, pager.getCurrentItem());
        waitFor(() -> !pop.isShown());
        deploy.performClick();
        activity.findViewById(R.id.view_pop_close).performClick();
        waitFor(() -> !pop.isShown());
        deploy.performClick();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The first back with the popup open only closes it, so the activity keeps running; the
        // second back finishes it.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        waitFor(() -> !pop.isShown());
        assertFalse(activity.isFinishing());
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void homeSearchBoxOpensSearch() throws Exception {
        start(null);
        activity.findViewById(R.id.linear_title_search_rec).performClick();
        assertEquals(SearchActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void homePushedCidOpensItsPageAndAnUnknownOneTheFirst() throws Exception {
        Intent intent = new Intent().putExtra(IndexActivity.EXTRA_PUSH_CLASSIFY_CID, "3");
        assertEquals(3, start(intent).getCurrentItem());
        // The same intent is reused with an unknown cid of 99, and a new activity built from it
        // falls back to page 0.
        assertEquals(0, start(intent.putExtra(IndexActivity.EXTRA_PUSH_CLASSIFY_CID, "99")).getCurrentItem());
    }

    @Test
    public void homeFailedLoadShowsErrorAndReloadsLoadAgain() throws Exception {
        // A loopback port that the test expects to refuse connections, so the load fails.
        String dead = "http://127.0.0.1:1/";
        System.setProperty(ApiClient.BASE_URL_PROPERTY, dead);
        activity = Robolectric.buildActivity(IndexActivity.class).setup().get();
        View error = activity.findViewById(R.id.linear_error_reload);
        waitFor(error::isShown);
        System.setProperty(ApiClient.BASE_URL_PROPERTY, server.baseUrl());
        // The reload button retries with the base url restored, which hides the error.
        activity.findViewById(R.id.btn_error_reload).performClick();
        waitFor(() -> !error.isShown() && IndexTodayNewsFragment.viewPager.getAdapter() != null);
        System.setProperty(ApiClient.BASE_URL_PROPERTY, dead);
        // reloadData reads the base url again at call time, so switching it back to the dead port
        // shows the error again.
        IndexTodayNewsFragment.reloadData();
        waitFor(error::isShown);
        System.setProperty(ApiClient.BASE_URL_PROPERTY, server.baseUrl());
        // resetPresenter with the good url must also clear the error.
        IndexTodayNewsFragment.resetPresenter();
        waitFor(() -> !error.isShown());
    }

    @Test
    public void homeEffectsWebViewGetsItsChromeClient() throws Exception {
        start(null);
        WebView web = (WebView) activity.findViewById(R.id.web_wg_index_effects);
        // The WebView shadow records the chrome client, which must be
        // IndexTodayNewsWebChromeClient.
        assertTrue(shadowOf(web).getWebChromeClient() instanceof IndexTodayNewsWebChromeClient);
    }

    private void showNine() {
        activity = Robolectric.buildActivity(IndexActivity.class).setup().get();
        activity.findViewById(R.id.radio_tab_nine).performClick();
        // Fragment 1 is the nine-nine screen, following the tab order.
        nine = (IndexNineNineFragment) activity.getSupportFragmentManager().getFragments().get(1);
    }

    @Test
    public void nineTwoTabsListTheGoodsOfTheirTag() throws Exception {
        showNine();
        ViewGroup tabs = (ViewGroup) nine.getView().findViewById(R.id.custom_smart_text_tab);
        String[] names = activity.getResources().getStringArray(R.array.nine_nine_tab_name);
        assertEquals(names[1], ((TextView) tabs.getChildAt(1)).getText());
        // Page 0 lists 5 goods and page 1 lists 4, each filtered by its tag.
        assertEquals(5, list(nine.viewpager, 0).getAdapter().getItemCount());
        tabs.getChildAt(1).performClick();
        assertEquals(4, list(nine.viewpager, 1).getAdapter().getItemCount());
    }

    @Test
    public void nineFloatButtonShowsPositionAndGoesToTop() throws Exception {
        showNine();
        // With 5 goods, the same scroll shows 5/5.
        scrollAndBackToTop(list(nine.viewpager, 0), IndexNineNineFragment.getFloatBtnLayout(), "5/5");
    }

    @Test
    public void nineFloatButtonFollowsTheListOnScreen() throws Exception {
        showNine();
        list(nine.viewpager, 0).scrollBy(0, 200);
        View button = IndexNineNineFragment.getFloatBtnLayout();
        activity.findViewById(R.id.radio_tab_every).performClick();
        // Leaving the tab sets the button to GONE, even though its list is still scrolled.
        assertEquals(View.GONE, button.getVisibility());
        activity.findViewById(R.id.radio_tab_nine).performClick();
        // Coming back shows the button again together with its to-top part.
        assertTrue(button.isShown() && IndexNineNineFragment.getFloatToTopLayout().isShown());
        nine.viewpager.setCurrentItem(1);
        list(nine.viewpager, 1);
        // The unscrolled second page hides the button, so it follows the list that is on screen.
        assertFalse(button.isShown());
    }

    @Test
    public void nineStatsStartOnShowAndEndOnHide() {
        showNine();
        // tabVisible and the Stat log entries must both follow the tab being shown and hidden.
        assertTrue(IndexNineNineFragment.tabVisible && logged("page start IndexNineNineFragment"));
        activity.findViewById(R.id.radio_tab_today).performClick();
        assertTrue(!IndexNineNineFragment.tabVisible && logged("page end IndexNineNineFragment"));
    }

    private static boolean logged(String stat) {
        // Looks for any message under tag Stat that starts with the given text.
        return ShadowLog.getLogsForTag("Stat").stream().anyMatch(log -> log.msg.startsWith(stat));
    }
}
