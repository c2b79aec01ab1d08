/*
 * Runs the search page through SearchFragmentView, whose object must be a DtkSearchFragment.
 * loadData shows hot words, classifies and history as tag groups, and a group hides when its list
 * is empty or its request fails. Every tag and related word passes its text to the fragment's
 * searchKeyword. Typing lists matching hot words and goods titles for the trimmed text. search
 * either opens a describe page, or records the keyword in a JSON history, newest first, and opens
 * the search page.
 */
package com.garsarex.shoppingguide.presenter.fpresenter;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garsarex.shoppingguide.model.GoodsBean;
import com.garsarex.shoppingguide.model.db.Goods_Search_Hot_New;
import com.garsarex.shoppingguide.model.db.Today_Classify;
import com.garsarex.shoppingguide.net.ApiClient;
import com.garsarex.shoppingguide.net.RequestUtil;
import com.garsarex.shoppingguide.presenter.fpresenter.contract.SearchFragmentPresenter;
import com.garsarex.shoppingguide.ui.fragment.search.DtkSearchFragment;
import com.garsarex.shoppingguide.ui.fragment.view.SearchFragmentView;
import com.garsarex.shoppingguide.util.web.WebPageOpener;
import com.google.gson.Gson;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 搜索页面 presenter: hot words, classifies and history as tags, related words while typing, search.
 */
public class SearchFragmentPresenterImpl implements SearchFragmentPresenter {
    private static final String BASE = "http://mapi.guideapp.example/";
    private final SearchFragmentView view;
    private List<Goods_Search_Hot_New> hot = new ArrayList<>();
    // The keyword last searched: its own related words are not shown (searching fills the box).
    private String searched;

    public SearchFragmentPresenterImpl(SearchFragmentView view) {
        this.view = view;
    }

    public void initView() {
        // The cast throws ClassCastException unless the view is a DtkSearchFragment.
        DtkSearchFragment fragment = (DtkSearchFragment) view;
        view.getRightIconLayout().setOnClickListener(v -> fragment.searchKeyword(fragment.getKeyword()));
        view.getHotTagLayout().setOnTagClickListener((v, i) -> {
            // i is the tag's index, which equals its index in hot because the tags are built from
            // hot in order.
            if (hot.get(i).getAct() == 1) {
                fragment.searchKeyword(hot.get(i).getName());
            } else {
                search(hot.get(i));
            }
        });
        // Classify and history tags search by their shown text, so they need no list of their own.
        TagFlowLayout.OnTagClickListener byText = (v, i) -> fragment.searchKeyword(((TextView) v).getText().toString());
        view.getCategoryTagLayout().setOnTagClickListener(byText);
        view.getHistoryTagLayout().setOnTagClickListener(byText);
        view.getRelativeSearchList().setOnItemClickListener((list, v, i, id) -> fragment.searchKeyword((String) list.getItemAtPosition(i)));
        view.getClearHistoryLayout().setOnClickListener(v -> {
            // Clears the whole search_history file, then redraws the history tags, which hides the
            // now empty group.
            prefs().edit().clear().apply();
            onViewResume();
        });
        view.getKeywordEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                searched = null;
                // Trimmed first, so a box holding only spaces counts as empty and hides the list.
                showRelated(s.toString().trim());
            }
        });
    }

    public void loadData() {
        // Keeps the hot words in hot for tag clicks and related-word matching; a failure hides the
        // hot group.
        async(ApiClient.create(BASE).getSearchHot(params("search/hot"))).subscribe(r -> {
            hot = r.getData();
            List<String> names = new ArrayList<>();
            for (Goods_Search_Hot_New h : hot) {
                names.add(h.getName());
            }
            showTags(view.getHotListLayout(), view.getHotTagLayout(), names);
        }, e -> view.getHotListLayout().setVisibility(View.GONE));
        // Uses the same classify route as the home page, but only the names.
        async(ApiClient.create(BASE).getTodayClassify(params("index/classify"))).subscribe(r -> {
            List<String> names = new ArrayList<>();
            for (Today_Classify c : r.getData()) {
                names.add(c.getName());
            }
            showTags(view.getCategoryListLayout(), view.getCategoryTagLayout(), names);
        }, e -> view.getCategoryListLayout().setVisibility(View.GONE));
        // History needs no request, so it shows at once.
        onViewResume();
    }

    /** act 1 searches name as a keyword (kept in the history); other acts open describe. */
    public void search(Goods_Search_Hot_New goods) {
        if (goods.getAct() != 1) {
            WebPageOpener.open(view.getHostActivity(), goods.getDescribe(), 0);
            return;
        }
        searched = goods.getName();
        // Moves the keyword to the front without duplicates: history ["a","b","c"] searched with
        // "b" becomes ["b","a","c"].
        List<String> history = history();
        history.remove(searched);
        history.add(0, searched);
        // Stored as one JSON array string under "history" and read back by history().
        prefs().edit().putString("history", new Gson().toJson(history)).apply();
        view.getSearchWordLayout().setVisibility(View.GONE);
        // Uri.encode escapes the keyword before it goes into the kw query, e.g. "a b" becomes
        // "a%20b".
        WebPageOpener.open(view.getHostActivity(), ApiClient.baseUrl(BASE) + "search?kw=" + Uri.encode(searched), 0);
    }

    public void onViewResume() {
        showTags(view.getHistoryListLayout(), view.getHistoryTagLayout(), history());
    }

    private void showRelated(String text) {
        if (text.isEmpty()) {
            view.getSearchWordLayout().setVisibility(View.GONE);
            return;
        }
        Map<String, String> params = params("goods/list");
        params.put("kw", text);
        async(ApiClient.create(BASE).getGoodsList(params)).subscribe(r -> {
            List<String> words = new ArrayList<>();
            // Hot words containing the text come first, then the titles of goods the server
            // matched, e.g. "tea" lists hot word "green tea" before any titles.
            for (Goods_Search_Hot_New h : hot) {
                if (h.getName().contains(text)) {
                    words.add(h.getName());
                }
            }
            for (GoodsBean g : r.getData()) {
                words.add(g.getTitle());
            }
            view.getRelativeSearchList().setAdapter(new ArrayAdapter<>(view.getHostActivity(), android.R.layout.simple_list_item_1, words));
            // The list stays hidden when the text equals the keyword in searched.
            view.getSearchWordLayout().setVisibility(text.equals(searched) ? View.GONE : View.VISIBLE);
        }, Throwable::printStackTrace);
    }

    private void showTags(LinearLayout group, TagFlowLayout layout, List<String> words) {
        // An empty list hides the group that holds the tags.
        group.setVisibility(words.isEmpty() ? View.GONE : View.VISIBLE);
        layout.setAdapter(new TagAdapter<String>(words) {
            @Override
            public View getView(TagFlowLayout parent, int position, String word) {
                // Tags are plain TextViews built in code with fixed padding and background, not
                // inflated from a layout.
                TextView tag = new TextView(parent.getContext());
                tag.setText(word);
                tag.setPadding(24, 8, 24, 8);
                tag.setBackgroundColor(0xFFF2F2F2);
                return tag;
            }
        });
    }

    @SuppressWarnings("unchecked")
    private List<String> history() {
        // A missing key reads as "[]", an empty list; Gson parses the stored array into a list of
        // strings.
        return new Gson().fromJson(prefs().getString("history", "[]"), List.class);
    }

    private SharedPreferences prefs() {
        // A separate file from SharedPrefsHelper's, so clearing the history touches nothing else.
        return view.getHostActivity().getSharedPreferences("search_history", Context.MODE_PRIVATE);
    }

    private Map<String, String> params(String route) {
        Map<String, Object> params = new HashMap<>();
        params.put("r", route);
        return RequestUtil.buildParams(params, view.getHostActivity());
    }

    private static <T> Observable<T> async(Observable<T> request) {
        // Requests run on an I/O thread, and their replies reach the views on the main thread.
        return request.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
