/*
 * Hosts the four tab fragments in one frame and switches between them by hiding and showing them,
 * driven by the bottom RadioGroup. onCreate first stores a pushed classify cid in shared prefs and
 * sets the static isFromPush flag, then builds the tabs. All four tabs are added at once with only
 * the first shown, so each keeps its state across switches. currentTab records the tab on show:
 * showTab uses it to hide the old tab, and onKeyDown uses it to send back to that tab's static
 * handler.
 */
package com.garsarex.shoppingguide.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.widget.RadioGroup;

import com.dataoke.shoppingguide.app728598.R;
import com.garsarex.shoppingguide.common.prefs.SharedPrefsHelper;
import com.garsarex.shoppingguide.net.ApiClient;
import com.garsarex.shoppingguide.ui.fragment.every.EveryRushFragment;
import com.garsarex.shoppingguide.ui.fragment.index.IndexNineNineFragment;
import com.garsarex.shoppingguide.ui.fragment.index.IndexPersonalFragment;
import com.garsarex.shoppingguide.ui.fragment.index.IndexTodayNewsFragment;

/**
 * 首页: the four tab screens (home, nine-nine, every-day half price, personal) under a bottom bar.
 */
public class IndexActivity extends FragmentActivity {
    /** The intent extra of a start from a push that names a classify. */
    public static final String EXTRA_PUSH_CLASSIFY_CID = "push_classify_cid";
    /**
     * Static, so once any launch carried the extra it stays true for the rest of the process;
     * nothing here resets it.
     */
    public static boolean isFromPush = false;
    /**
     * The order must match the radio buttons in the group, because showTab receives the checked
     * button's child index.
     */
    private final Fragment[] tabs = new Fragment[4];
    private int currentTab;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_index);
        String pushedCid = getIntent().getStringExtra(EXTRA_PUSH_CLASSIFY_CID);
        if (pushedCid != null) {
            isFromPush = true;
            SharedPrefsHelper.setPushClassifyCid(getApplicationContext(), pushedCid);
        }
        tabs[0] = IndexTodayNewsFragment.newInstance("today");
        tabs[1] = IndexNineNineFragment.newInstance("nine");
        tabs[2] = EveryRushFragment.newInstance("every",
                ApiClient.baseUrl("http://mapi.guideapp.example/") + "pic/banner.png");
        tabs[3] = IndexPersonalFragment.newInstance("personal");
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // All tabs are added up front and every tab except index 0 is hidden, which matches
        // currentTab's default of 0.
        for (int i = 0; i < tabs.length; i++) {
            transaction.add(R.id.frame_index_content, tabs[i]);
            if (i != 0) {
                transaction.hide(tabs[i]);
            }
        }
        // commitNow applies the transaction at once, so the fragments exist before the tab bar
        // listener can call showTab.
        transaction.commitNow();
        RadioGroup tabBar = (RadioGroup) findViewById(R.id.radio_group_index_tabs);
        // Checked before the listener is attached, so this first check does not call showTab.
        tabBar.check(R.id.radio_tab_today);
        tabBar.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Turns the checked button id into its position in the group; for example, the
                // third radio button gives index 2, the every-day half price tab.
                showTab(group.indexOfChild(group.findViewById(checkedId)));
            }
        });
    }

    private void showTab(int index) {
        // Hides the previous tab and shows the new one in one immediate transaction, then records
        // the new index for later switches and for the back key.
        getSupportFragmentManager().beginTransaction().hide(tabs[currentTab]).show(tabs[index]).commitNow();
        currentTab = index;
    }

    /** Back goes first to the key handler of the screen on show; the app closes when it doesn't take it. */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        }
        // Tab 2 has no handler, so back there always closes the activity; on tabs 0, 1 and 3, a
        // true result from that tab's handler keeps the activity open.
        boolean taken = currentTab == 0 ? IndexTodayNewsFragment.onBackKey(keyCode, event)
                : currentTab == 1 ? IndexNineNineFragment.isNotBackKey(keyCode, event)
                : currentTab == 3 && IndexPersonalFragment.isNotBackKey(keyCode, event);
        if (!taken) {
            finish();
        }
        // Returns true in both cases, so the default back handling never runs.
        return true;
    }
}
