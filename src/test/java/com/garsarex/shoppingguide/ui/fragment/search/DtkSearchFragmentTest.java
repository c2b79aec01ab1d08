/*
 * Tests SearchActivity's search screen: hot word and category tags loaded from the server, search
 * history, the keyword box, related words, clearing history, and back. History only redraws on
 * resume, so tests run pause then resume before reading it. opened() takes the next started
 * activity and returns its data url, so each call uses up one started page.
 */
package com.garsarex.shoppingguide.ui.fragment.search;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dataoke.shoppingguide.app728598.R;
import com.garsarex.shoppingguide.AppTestBase;
import com.garsarex.shoppingguide.ui.activity.SearchActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class DtkSearchFragmentTest extends AppTestBase {
    private ActivityController<SearchActivity> controller;
    private Activity activity;

    private void open() throws Exception {
        controller = Robolectric.buildActivity(SearchActivity.class).setup();
        activity = controller.get();
        // The screen counts as ready once all 5 hot tags and 4 category tags have arrived.
        waitFor(() -> tags(R.id.flowlayout_search_hot).getChildCount() == 5
                && tags(R.id.flowlayout_search_category).getChildCount() == 4);
    }

    private ViewGroup tags(int id) {
        return activity.findViewById(id);
    }

    private void tap(int id, int i) {
        tags(id).getChildAt(i).performClick();
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
    }

    private int shown(int id) {
        return activity.findViewById(id).getVisibility();
    }

    private void type(String text) {
        ((EditText) activity.findViewById(R.id.edt_search_keyword)).setText(text);
    }

    private String opened() {
        // Removes the intent it returns, so the next call sees the next started page.
        return shadowOf(activity).getNextStartedActivity().getDataString();
    }

    private String history() {
        StringBuilder b = new StringBuilder();
        ViewGroup g = tags(R.id.flowlayout_search_history);
        // Each history tag is followed by a comma, so an empty history gives "".
        for (int i = 0; i < g.getChildCount(); i++) {
            b.append(((TextView) g.getChildAt(i)).getText()).append(',');
        }
        return b.toString();
    }

    @Test
    public void showsHotWordsAndCategoriesAndHidesEmptyHistory() throws Exception {
        open();
        assertEquals(View.GONE, shown(R.id.linear_history_list));
    }

    @Test
    public void tagsAndIconSearchAndReturnShowsHistory() throws Exception {
        open();
        tap(R.id.flowlayout_search_hot, 2);
        // A hot tag opens the server's search page with its word percent-encoded in kw.
        assertEquals(server.baseUrl() + "search?kw=%E8%80%B3%E6%9C%BA", opened());
        tap(R.id.flowlayout_search_category, 0);
        assertEquals(server.baseUrl() + "search?kw=%E5%A5%B3%E8%A3%85", opened());
        // Spaces on both sides of the word; the history below shows it trimmed.
        type(" 坚果 ");
        click(R.id.linear_right_icon_search);
        assertEquals(server.baseUrl() + "search?kw=%E5%9D%9A%E6%9E%9C", opened());
        controller.pause().resume();
        // History lists the newest search first.
        assertEquals("坚果,女装,耳机,", history());
    }

    @Test
    public void repeatMovesFirstEmptyDoesNothingLinkOpens() throws Exception {
        open();
        tap(R.id.flowlayout_search_hot, 2);
        tap(R.id.flowlayout_search_hot, 1);
        controller.pause().resume();
        // Searching a word that is already in history again moves it to the front and keeps only
        // one copy.
        tap(R.id.flowlayout_search_history, 1);
        // Drops the pages started so far, so the later assertNull checks only what follows.
        shadowOf(activity).clearNextStartedActivities();
        type("");
        click(R.id.linear_right_icon_search);
        tap(R.id.flowlayout_search_hot, 4);
        // Hot tag 4 opens a goods link instead of a search, and it does not enter the history.
        assertEquals(server.baseUrl() + "goods?id=3", opened());
        // Nothing else was started, so the empty search did nothing.
        assertNull(shadowOf(activity).getNextStartedActivity());
        controller.pause().resume();
        assertEquals("耳机,坚果,", history());
    }

    @Test
    public void typingShowsRelatedWordsThatSearch() throws Exception {
        open();
        ListView list = activity.findViewById(R.id.list_relative_search_word);
        type("耳");
        // Related words arrive from the server, so the test waits for their list to appear.
        waitFor(() -> shown(R.id.layout_search_word_relative) == View.VISIBLE);
        assertEquals("耳机", list.getItemAtPosition(0));
        assertEquals("蓝牙无线耳机迷你运动款", list.getItemAtPosition(1));
        // Tapping a related word searches for it.
        list.performItemClick(null, 1, 1);
        assertTrue(opened().contains("search?kw=%E8%93%9D"));
        waitFor(() -> list.getCount() == 1); // the searched word's own answer keeps the list hidden
        assertEquals(View.GONE, shown(R.id.layout_search_word_relative));
        type("");
        // Emptying the box keeps the related list hidden.
        assertEquals(View.GONE, shown(R.id.layout_search_word_relative));
    }

    @Test
    public void clearHistoryEmptiesAndHidesIt() throws Exception {
        open();
        tap(R.id.flowlayout_search_hot, 0);
        controller.pause().resume();
        assertEquals(View.VISIBLE, shown(R.id.linear_history_list));
        click(R.id.linear_clear_history);
        assertEquals(View.GONE, shown(R.id.linear_history_list));
        controller.pause().resume();
        // After another resume the history is still empty, so clearing persists beyond hiding the
        // list.
        assertEquals("", history());
    }

    @Test
    public void backHidesKeyboardAndCloses() throws Exception {
        open();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is shown first, so the back tap really has something to hide.
        imm.showSoftInput(activity.findViewById(R.id.edt_search_keyword), 0);
        click(R.id.linear_left_back);
        assertFalse(shadowOf(imm).isSoftInputVisible());
        assertTrue(activity.isFinishing());
    }
}
