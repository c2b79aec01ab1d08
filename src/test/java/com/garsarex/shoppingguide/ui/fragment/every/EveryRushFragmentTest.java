/*
 * Tests the every-rush tab, which has a two-page pager (rushing list at 0, ready list at 1),
 * header titles colored to follow the page, countdown rows, pull-to-refresh and goods clicks.
 * Every test calls open() first, because open() shows the tab and waits for both pages and the
 * first rows. The tests reach the pager and the swipe layout through EveryRushFragment's static
 * fields. Touches are synthetic MotionEvents sent through the decor view, so the real hit-testing
 * decides which view handles them.
 */
package com.garsarex.shoppingguide.ui.fragment.every;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dataoke.shoppingguide.app728598.R;
import com.garsarex.shoppingguide.AppTestBase;
import com.garsarex.shoppingguide.adapter.RecHalfFareIngListAdapter1120;
import com.garsarex.shoppingguide.model.EveryRushGoodsBean;
import com.garsarex.shoppingguide.net.ApiClient;
import com.garsarex.shoppingguide.ui.activity.IndexActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowSystemClock;

import java.net.InetSocketAddress;
import java.time.Duration;

import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

public class EveryRushFragmentTest extends AppTestBase {
    /**
     * The controller is kept so that a test can take the activity through pause, stop and destroy.
     */
    private ActivityController<IndexActivity> screen;
    private IndexActivity a;
    private RecyclerView ing;

    private void open() throws Exception {
        // a frame moves the clock by its delay: past the countdowns' 10 ms tick, time would run away
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(1));
        screen = Robolectric.buildActivity(IndexActivity.class).setup();
        a = screen.get();
        a.findViewById(R.id.radio_tab_every).performClick();
        // The pager only has both children once both pages are created; child 0 is then used as
        // the rushing list.
        waitFor(() -> EveryRushFragment.viewPager.getChildCount() == 2);
        ing = (RecyclerView) EveryRushFragment.viewPager.getChildAt(0);
        // Rows appear only after the goods request has answered and been bound.
        waitFor(() -> ing.getChildCount() > 0);
    }

    private static Object first(RecyclerView list) {
        // Returns the adapter's first item, which the reload tests compare by identity before and
        // after a pull.
        return ((RecHalfFareIngListAdapter1120) list.getAdapter()).getItem(0);
    }

    private void drag(float x0, float y0, float x1, float y1) {
        long t = SystemClock.uptimeMillis();
        // Six events 10 ms apart: i = 0 is DOWN, 1 to 4 are MOVE, and 5 is UP. The fraction
        // min(i/4, 1) runs 0, .25, .5, .75, 1, 1, so UP lands where the last MOVE did. For
        // example, y from 240 to 410 passes 282.5, 325 and 367.5.
        for (int i = 0; i < 6; i++) {
            float f = Math.min(i / 4f, 1);
            a.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10,
                    i == 0 ? MotionEvent.ACTION_DOWN : i == 5 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE,
                    x0 + (x1 - x0) * f, y0 + (y1 - y0) * f, 0));
        }
    }

    private void pull() throws Exception {
        // A 170 px downward drag inside the list; refreshing must already be on when UP is
        // handled, and the helper then waits until the load finishes.
        drag(100, 240, 100, 410);
        assertTrue(EveryRushFragment.swipeLayout.isRefreshing());
        waitFor(() -> !EveryRushFragment.swipeLayout.isRefreshing());
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private void assertPage(int page) {
        // Each check is two-sided: only the title of the current page has the selected color.
        int selected = a.getResources().getColor(R.color.color_tab_every_top_selected);
        assertEquals(page, EveryRushFragment.viewPager.getCurrentItem());
        assertEquals(page == 0, ((TextView) a.findViewById(R.id.tv_rushing_title)).getCurrentTextColor() == selected);
        assertEquals(page == 1, ((TextView) a.findViewById(R.id.tv_to_rush_title)).getCurrentTextColor() == selected);
    }

    @Test
    public void bannerAndHeaderTabsFollowTapsAndSwipes() throws Exception {
        open();
        // The banner image is loaded asynchronously, so the test waits for it before checking
        // pages.
        waitFor(() -> ((ImageView) a.findViewById(R.id.iv_every_rushing_banner)).getDrawable() != null);
        assertPage(0);
        // A leftward swipe from x 315 to x -50, long enough to turn to the ready page.
        drag(315, 300, -50, 300);
        assertPage(1);
        // Tapping a header block selects its page, in either direction.
        a.findViewById(R.id.linear_rushing_base).performClick();
        assertPage(0);
        a.findViewById(R.id.linear_to_rush_base).performClick();
        assertPage(1);
    }

    @Test
    public void rushingRowsCountDownToTheirRoundsEnd() throws Exception {
        open();
        View row = ing.getChildAt(0);
        waitFor(() -> ((ImageView) row.findViewById(R.id.iv_goods_pic)).getDrawable() != null);
        assertEquals("夏季新款碎花雪纺连衣裙女 ¥19.90", text(row, R.id.tv_goods_title) + " " + text(row, R.id.tv_goods_price));
        // The round tag is a whole hour such as 10:00.
        assertTrue(text(row, R.id.tv_round_tag).matches("\\d\\d:00"));
        String before = text(row, R.id.tv_count);
        // The text is fixed-width with two-digit fields, and the leading 0 in the hours means less
        // than 10 hours remain.
        assertTrue(before, before.matches("距结束 0\\d:\\d\\d:\\d\\d"));
        idleMainLooper(1, SECONDS);
        // With a fixed width and the same prefix, string order equals time order, so a smaller
        // string after 1 s means the countdown went down.
        assertTrue(text(row, R.id.tv_count).compareTo(before) < 0);
        // the device sleeps past every round's end: the timers finish with no last tick
        ShadowSystemClock.simulateDeepSleep(Duration.ofHours(3));
        idleMainLooper(1, SECONDS);
        // After the sleep the row shows the finished text, not a stale remaining time.
        assertEquals("已结束", text(row, R.id.tv_count));
    }

    @Test
    public void closingTheScreenStopsTheCountdowns() throws Exception {
        open();
        EveryRushGoodsBean goods = (EveryRushGoodsBean) first(ing);
        // The activity is fully destroyed before the count is read, so ticks that happened earlier
        // don't matter.
        screen.pause().stop().destroy();
        long left = goods.getCountTime();
        idleMainLooper(2, SECONDS);
        // Two more seconds of looper time leave the bean's count unchanged, so no timer is still
        // updating it.
        assertEquals(left, goods.getCountTime());
    }

    @Test
    public void readyPageShowsStartTimesAndReloadsOnPull() throws Exception {
        open();
        drag(315, 300, -50, 300);
        RecyclerView ready = (RecyclerView) EveryRushFragment.viewPager.getChildAt(1);
        waitFor(() -> ready.getChildCount() > 0);
        // Ready rows show the start text, a date word and a whole-hour time such as 10:00:00.
        assertTrue(text(ready.getChildAt(0), R.id.tv_count).matches("开抢 \\S+ \\d\\d:00:00"));
        Object old = first(ready);
        pull();
        // assertNotSame proves that the pull replaced the item objects rather than keeping the old
        // list.
        assertNotSame(old, first(ready));
    }

    @Test
    public void pullReloadsTheRushingListOnlyAtItsTop() throws Exception {
        open();
        Object old = first(ing);
        pull();
        assertNotSame(old, first(ing));
        // Dragging up 300 px scrolls the list away from its top.
        drag(100, 400, 100, 100);
        drag(100, 20, 100, 300);
        // With the list no longer at its top, the later downward drag must not start a refresh.
        assertFalse(EveryRushFragment.swipeLayout.isRefreshing());
    }

    @Test
    public void tapOnGoodsOpensItsPage() throws Exception {
        open();
        ing.getChildAt(0).performClick();
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent page = shadowOf(a).getNextStartedActivity();
        // Action and data are joined into one string, so a failure shows both at once.
        assertEquals(Intent.ACTION_VIEW + " " + server.baseUrl() + "goods?id=1", page.getAction() + " " + page.getData());
    }

    @Test
    public void failedRefreshStaysAndEmptyAnswerShowsReadyPage() throws Exception {
        open();
        // A second server on a free loopback port that answers every path with status 0 and an
        // empty data array; a response length of 0 makes HttpServer send a chunked body.
        HttpServer empty = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        empty.createContext("/", ex -> {
            ex.sendResponseHeaders(200, 0);
            ex.getResponseBody().write("{\"status\":0,\"data\":[]}".getBytes());
            ex.close();
        });
        empty.start();
        try {
            // A path on the test server that this test expects to fail; the failed refresh must
            // leave the pager on the rushing page.
            System.setProperty(ApiClient.BASE_URL_PROPERTY, server.baseUrl() + "none/");
            pull();
            assertPage(0);
            System.setProperty(ApiClient.BASE_URL_PROPERTY, "http://127.0.0.1:" + empty.getAddress().getPort() + "/");
            pull();
            // An empty answer for the rushing list switches the pager to the ready page.
            assertPage(1);
        } finally {
            // AppTestBase sets the property only once per class, so it is restored here for the
            // later tests that share the server.
            System.setProperty(ApiClient.BASE_URL_PROPERTY, server.baseUrl());
            empty.stop(0);
        }
    }
}
