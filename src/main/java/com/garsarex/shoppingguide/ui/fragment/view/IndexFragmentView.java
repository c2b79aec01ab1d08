/*
 * Exposes the home screen's host activity, widgets and fragment to its presenter, which reads and
 * updates the screen only through these getters.
 */
package com.garsarex.shoppingguide.ui.fragment.view;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garsarex.shoppingguide.ui.fragment.base.BaseFragment;
import com.garsarex.shoppingguide.ui.widget.DragFloatView;
import com.garsarex.shoppingguide.ui.widget.HackyViewPager;
import com.garsarex.shoppingguide.ui.widget.MyGridView;
import com.garsarex.shoppingguide.ui.widget.tablayout.CustomTabLayout;

/**
 * 首页视图: what the home presenter drives.
 */
public interface IndexFragmentView {
    Activity getHostActivity();

    /**
     * Typed as HackyViewPager and CustomTabLayout, so implementations must return these exact
     * widget classes.
     */
    HackyViewPager getViewPager();

    CustomTabLayout getTabLayout();

    MyGridView getPopGrid();

    LinearLayout getErrorReloadLayout();

    LinearLayout getFloatCloseLayout();

    DragFloatView getDragFloatView();

    ImageView getFloatContentImage();

    View getCutLineIndicatorView();

    ImageView getTitleLogoView();

    BaseFragment getFragment();

    TextView getHotSearchDescView();

    LinearLayout getTitleLogoLayout();
}
