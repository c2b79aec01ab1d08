/*
 * Puts the search fragment straight into the activity's content view.
 */
package com.garsarex.shoppingguide.ui.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.garsarex.shoppingguide.ui.fragment.search.DtkSearchFragment;

/**
 * 搜索: hosts the search screen.
 */
public class SearchActivity extends FragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Adds it only on first creation; after a recreate the fragment manager restores the
        // existing fragment, and adding again would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, DtkSearchFragment.newInstance("search")).commitNow();
        }
    }
}
