/*
 * Backs a fragment pager with two parallel lists. setData swaps in the pages and their titles
 * together and notifies the pager, and getItem, getCount and getPageTitle then read them by
 * position.
 */
package com.garsarex.shoppingguide.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.garsarex.shoppingguide.ui.fragment.base.BaseChildFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 子页面适配器: the pages of a pager with their titles.
 */
public class BaseChildFragmentAdapter extends FragmentPagerAdapter {
    /**
     * Titles line up with fragments by index. getCount counts fragments only, so this list needs
     * at least as many entries as there are pages.
     */
    private List<String> titles = new ArrayList<>();
    private List<? extends BaseChildFragment> fragments = new ArrayList<>();

    public BaseChildFragmentAdapter(FragmentManager fm, Context context) {
        super(fm);
    }

    public void setData(List<String> titles, List<? extends BaseChildFragment> fragments) {
        this.titles = titles;
        this.fragments = fragments;
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
