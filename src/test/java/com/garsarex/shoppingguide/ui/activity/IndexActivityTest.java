/*
 * Checks that IndexActivity shows exactly one tab screen at a time and that back finishes it. The
 * server comes from AppTestBase, and each test builds its own activity.
 */
package com.garsarex.shoppingguide.ui.activity;

import android.support.v4.app.Fragment;
import android.view.KeyEvent;

import com.dataoke.shoppingguide.app728598.R;
import com.garsarex.shoppingguide.AppTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class IndexActivityTest extends AppTestBase {
    @Test
    public void showsEachTabScreenWithItsViewsBound() throws Exception {
        IndexActivity activity = Robolectric.buildActivity(IndexActivity.class).setup().get();
        int[] tabs = {R.id.radio_tab_today, R.id.radio_tab_nine, R.id.radio_tab_every, R.id.radio_tab_personal};
        // The fragment list is taken as being in tab order, so fragment j belongs to tab j.
        List<Fragment> screens = activity.getSupportFragmentManager().getFragments();
        for (int i = 0; i < tabs.length; i++) {
            activity.findViewById(tabs[i]).performClick();
            for (int j = 0; j < tabs.length; j++) {
                // Comparing against i == j makes each check two-sided: the clicked tab's view is
                // shown and every other view is hidden.
                assertEquals("tab " + i + " view " + j, i == j, screens.get(j).getView().isShown());
            }
        }
    }

    @Test
    public void backLeavesTheAppWhenTheScreenDoesNotTakeIt() {
        IndexActivity activity = Robolectric.buildActivity(IndexActivity.class).setup().get();
        // Back is sent straight to onKeyDown on the plain home screen; nothing there consumes it,
        // so the activity must be finishing.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());
    }
}
