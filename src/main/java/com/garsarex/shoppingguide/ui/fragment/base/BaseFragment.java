/*
 * Combines the pager hint, the hidden flag and view preparation into one visibility state and
 * turns its changes into hooks. All three entry points go through updateVisibility. It fires
 * onVisible or onInvisible on each edge, and calls lazyLoad once for each stretch of being shown
 * while prepared, with onFirstVisible before the first of these. initPresenter runs in onCreate,
 * before any view exists. onResume adds onLazyLoad for a screen that is shown and prepared.
 */
package com.garsarex.shoppingguide.ui.fragment.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 页面基类: keeps the context, inflates through createView, sets the screen up once its views are
 * bound, and tells it when it shows or hides (a pager's page change and a tab switch alike) and
 * when it may load (shown and prepared).
 */
public abstract class BaseFragment extends Fragment {
    protected Context context;
    /**
     * Static, so it holds the activity of whichever fragment of any subclass attached last.
     */
    protected static Activity activity;
    protected View rootView;
    protected boolean isPrepared;
    protected boolean isVisible;
    protected boolean lazyLoadEnabled = true;
    protected boolean trackPage = true;
    private boolean firstVisibleDone;
    private boolean loadedWhileShown;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        activity = (Activity) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initPresenter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        createView(inflater, container, savedInstanceState);
        return rootView;
    }

    // Runs after onCreateView has returned, so after the screen has bound its views.
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
        isPrepared = true;
        // The first evaluation after the views exist; a hint set earlier only counts now, because
        // setUserVisibleHint skips updates while rootView is null.
        updateVisibility(getUserVisibleHint() && !isHidden());
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (rootView != null) {
            updateVisibility(isVisibleToUser && !isHidden());
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Covers tabs switched by hide and show, which is how IndexActivity swaps its screens.
        updateVisibility(!hidden && getUserVisibleHint());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resume does not go through updateVisibility, so lazyLoad does not repeat here;
        // onLazyLoad is the separate hook for coming back to a shown screen.
        if (isVisible && isPrepared) {
            onLazyLoad();
        }
    }

    private void updateVisibility(boolean shown) {
        if (shown && !isVisible) {
            isVisible = true;
            onVisible();
        } else if (!shown && isVisible) {
            onInvisible();
            isVisible = false;
        }
        // loadedWhileShown holds the previous ready value, so lazyLoad fires only on a change from
        // false to true; for example, shown, hidden and shown again gives two lazyLoad calls but
        // only one onFirstVisible.
        boolean ready = isVisible && isPrepared;
        if (ready && !loadedWhileShown) {
            if (!firstVisibleDone) {
                firstVisibleDone = true;
                onFirstVisible();
            }
            lazyLoad();
        }
        loadedWhileShown = ready;
    }

    /** Inflates the screen into rootView. */
    protected abstract void createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    protected void initViews() {
    }

    public void initPresenter() {
    }

    protected void onVisible() {
    }

    /** Runs while isVisible still tells whether the screen was shown. */
    protected void onInvisible() {
    }

    /** Each time the screen shows while prepared. */
    protected void lazyLoad() {
    }

    /** The first time the screen shows while prepared. */
    public void onFirstVisible() {
    }

    /** The screen comes back (resumes) while shown and prepared. */
    public void onLazyLoad() {
    }
}
