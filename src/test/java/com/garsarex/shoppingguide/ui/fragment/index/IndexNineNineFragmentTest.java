package com.garsarex.shoppingguide.ui.fragment.index;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dataoke.shoppingguide.app728598.R;
import com.garsarex.shoppingguide.AppTestBase;
import com.garsarex.shoppingguide.ui.activity.IndexActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

import static com.garsarex.shoppingguide.ui.fragment.index.IndexTodayNewsFragmentTest.list;
import static com.garsarex.shoppingguide.ui.fragment.index.IndexTodayNewsFragmentTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class IndexNineNineFragmentTest extends AppTestBase {
    private IndexActivity activity;
    private IndexNineNineFragment nine;

    private RecyclerView showFirstList() throws Exception {
        activity = Robolectric.buildActivity(IndexActivity.class).setup().get();
        activity.findViewById(R.id.radio_tab_nine).performClick();
        nine = (IndexNineNineFragment) activity.getSupportFragmentManager().getFragments().get(1);
        return list(nine.viewpager, 0);
    }

    @Test
    public void showsTwoTabsEachListingTheGoodsOfItsTag() throws Exception {
        RecyclerView first = showFirstList();
        String[] names = activity.getResources().getStringArray(R.array.nine_nine_tab_name);
        ViewGroup tabs = (ViewGroup) nine.getView().findViewById(R.id.custom_smart_text_tab);
        assertEquals(names[1], ((TextView) tabs.getChildAt(1)).getText());
        assertEquals(5, first.getAdapter().getItemCount());
        assertEquals("¥9.90", text(first.getChildAt(0), R.id.tv_goods_price));
        tabs.getChildAt(1).performClick();
        assertEquals(4, list(nine.viewpager, 1).getAdapter().getItemCount());
    }

    @Test
    public void floatButtonShowsPositionWhileScrollingAndGoesToTop() throws Exception {
        RecyclerView first = showFirstList();
        View button = IndexNineNineFragment.getFloatBtnLayout();
        first.scrollBy(0, 200);
        assertTrue(button.isShown() && IndexNineNineFragment.getFloatNumLayout().isShown());
        assertEquals("5/5", text(button, R.id.tv_float_btn_num_current) + "/" + text(button, R.id.tv_float_btn_num_total));
        IndexNineNineFragment.getFloatToTopLayout().performClick();
        waitFor(() -> ((LinearLayoutManager) first.getLayoutManager()).findFirstVisibleItemPosition() == 0);
        waitFor(() -> !button.isShown());
    }

    @Test
    public void floatButtonFollowsTheListOnScreen() throws Exception {
        showFirstList().scrollBy(0, 200);
        View button = IndexNineNineFragment.getFloatBtnLayout();
        activity.findViewById(R.id.radio_tab_every).performClick();
        assertEquals(View.GONE, button.getVisibility());
        activity.findViewById(R.id.radio_tab_nine).performClick();
        assertTrue(button.isShown() && IndexNineNineFragment.getFloatToTopLayout().isShown());
        nine.viewpager.setCurrentItem(1);
        list(nine.viewpager, 1);
        assertFalse(button.isShown());
    }

    @Test
    public void pageStatisticsStartWhenTheTabShowsAndEndWhenItHides() throws Exception {
        showFirstList();
        assertTrue(IndexNineNineFragment.tabVisible);
        assertTrue(logged("page start IndexNineNineFragment"));
        assertFalse(logged("page end IndexNineNineFragment"));
        activity.findViewById(R.id.radio_tab_today).performClick();
        assertFalse(IndexNineNineFragment.tabVisible);
        assertTrue(logged("page end IndexNineNineFragment"));
    }

    private static boolean logged(String stat) {
        return ShadowLog.getLogsForTag("Stat").stream().anyMatch(log -> log.msg.startsWith(stat));
    }
}
