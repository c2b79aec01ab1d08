/*
 * Sets up the home screen through IndexFragmentView. loadData fetches the classifies, and
 * showPages builds one goods page for all goods plus one per classify, with matching titles, for
 * the pager and tab strip; a failure shows the error layout, whose button reloads. The titles list
 * also feeds loadPopGrid, and the classifies go into the public static todayClassifyList.
 * loadFloatButton shows a float ad when the server returns one, and initCutLine keeps a line under
 * the selected tab.
 */
package com.garsarex.shoppingguide.presenter.fpresenter;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ArrayAdapter;

import com.bumptech.glide.Glide;
import com.dataoke.shoppingguide.app728598.R;
import com.garsarex.shoppingguide.adapter.BaseChildFragmentAdapter;
import com.garsarex.shoppingguide.model.GoodsBean;
import com.garsarex.shoppingguide.model.db.Today_Classify;
import com.garsarex.shoppingguide.net.ApiClient;
import com.garsarex.shoppingguide.net.RequestUtil;
import com.garsarex.shoppingguide.ui.activity.SearchActivity;
import com.garsarex.shoppingguide.ui.fragment.NineNineListFragment;
import com.garsarex.shoppingguide.ui.fragment.index.IndexTodayNewsFragment;
import com.garsarex.shoppingguide.ui.fragment.view.IndexFragmentView;
import com.garsarex.shoppingguide.ui.widget.tablayout.TabEntity;
import com.garsarex.shoppingguide.util.web.WebPageOpener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 首页 presenter: the classify pages with their tab strip and grid, the float ad, the search entry.
 */
public class IndexTodayPresenter {
    /**
     * Static, so it outlives this presenter; initData empties it and each successful load replaces
     * it.
     */
    public static List<Today_Classify> todayClassifyList = new ArrayList<>();
    private final IndexFragmentView view;
    /**
     * Index 0 holds the all title and index i+1 the name of classify i, matching the pager pages;
     * stays empty until a load succeeds.
     */
    private List<String> titles = new ArrayList<>();

    public IndexTodayPresenter(IndexFragmentView view) {
        this.view = view;
    }

    public void initData() {
        todayClassifyList = new ArrayList<>();
        view.getErrorReloadLayout().findViewById(R.id.btn_error_reload).setOnClickListener(v -> loadData());
    }

    public void loadData() {
        // A reply with a non-zero status and a failed request both pass null, which shows the
        // error layout; only status 0 passes the classifies.
        api().getTodayClassify(params("index/classify"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> showPages(response.getStatus() == 0 ? response.getData() : null),
                        e -> showPages(null));
    }

    /** One page of all goods, then one per classify; null shows the error layout. */
    private void showPages(List<Today_Classify> classifies) {
        view.getErrorReloadLayout().setVisibility(classifies == null ? View.VISIBLE : View.GONE);
        if (classifies == null) {
            return;
        }
        todayClassifyList = classifies;
        titles = new ArrayList<>();
        titles.add(view.getHostActivity().getString(R.string.home_all));
        List<NineNineListFragment> pages = new ArrayList<>();
        // The all page passes a null cid, and each classify page passes its cid as text, e.g. 12
        // as "12".
        pages.add(NineNineListFragment.newInstance("cid", null));
        List<TabEntity> tabs = new ArrayList<>();
        for (Today_Classify classify : classifies) {
            titles.add(classify.getName());
            pages.add(NineNineListFragment.newInstance("cid", "" + classify.getCid()));
        }
        // Tabs are built from titles after the loop, so tab i, title i and page i stay aligned.
        for (String title : titles) {
            TabEntity tab = new TabEntity();
            tab.setTitle(title);
            tabs.add(tab);
        }
        // The host fragment's child fragment manager owns the pages, and every successful load
        // puts in a new adapter with new pages.
        BaseChildFragmentAdapter adapter = new BaseChildFragmentAdapter(view.getFragment().getChildFragmentManager(), view.getHostActivity());
        adapter.setData(titles, pages);
        view.getViewPager().setAdapter(adapter);
        view.getTabLayout().setViewPager(view.getViewPager(), tabs);
        // Comes last, once the pager and tabs hold the new pages.
        IndexTodayNewsFragment.scrollToPushedClassify();
    }

    public void loadFloatButton() {
        api().getFloatAd(params("index/float"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    // A non-zero status leaves the float view as it was, and an error is only
                    // printed.
                    if (response.getStatus() == 0) {
                        GoodsBean ad = response.getData();
                        Glide.with(view.getHostActivity()).load(ad.getPic()).into(view.getFloatContentImage());
                        // The click handler captures ad, so each successful load rebinds it to the
                        // newest ad.
                        view.getFloatContentImage().setOnClickListener(v -> WebPageOpener.open(view.getHostActivity(), ad.getUrl(), 10000));
                        view.getFloatCloseLayout().setOnClickListener(v -> view.getDragFloatView().setVisibility(View.GONE));
                        view.getDragFloatView().setVisibility(View.VISIBLE);
                    }
                }, Throwable::printStackTrace);
    }

    /** The cut line under the tab strip is its indicator: it spans the selected tab and follows the pages. */
    public void initCutLine() {
        // Layout changes re-place the line as tab sizes settle, and page changes move it to the
        // new tab.
        view.getTabLayout().addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> moveCutLine());
        view.getViewPager().addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                moveCutLine();
            }
        });
    }

    private void moveCutLine() {
        // Treats the tab strip's children as the tabs in page order; when no child exists at that
        // index the line stays where it is.
        View tab = view.getTabLayout().getChildAt(view.getViewPager().getCurrentItem());
        View line = view.getCutLineIndicatorView();
        if (tab != null) {
            line.setTranslationX(tab.getLeft());
            // e.g. a tab at left 120 and 80 wide moves the line to x 120 and makes it 80 wide;
            // requestLayout applies the new width.
            line.getLayoutParams().width = tab.getWidth();
            line.requestLayout();
        }
    }

    /** The grid holds the pages' titles, so a cell's position is its page. */
    public void loadPopGrid() {
        // If this runs before a load succeeds, the grid stays empty, because showPages makes a new
        // titles list instead of filling the old one.
        view.getPopGrid().setAdapter(new ArrayAdapter<>(view.getHostActivity(), android.R.layout.simple_list_item_1, titles));
    }

    public void toSearch() {
        Activity activity = view.getHostActivity();
        activity.startActivity(new Intent(activity, SearchActivity.class));
    }

    private static ApiClient.GuideService api() {
        return ApiClient.create("http://mapi.guideapp.example/");
    }

    private Map<String, String> params(String route) {
        // Sends only the route and the app package.
        return RequestUtil.buildParams(Collections.<String, Object>singletonMap("r", route), view.getHostActivity());
    }
}
