/*
 * Pager adapter that keeps each fragment it creates and serves pages from a fixed list. getCount
 * and getItem read the fragments list by position, and getPageTitle reads the parallel titles
 * list.
 */
package com.selnovel.common.base;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.blankj.utilcode.util.CollectionUtils;

import java.util.List;

/**
 * 描述 Fragment 的适配器，
 */
public class  BaseFragmentAdapter extends FragmentPagerAdapter {
    /**
     * Its order is the page order, and its size is the page count.
     */
    List<? extends Fragment> fragments;

    private List<String> titles;

    public BaseFragmentAdapter(FragmentManager fm, List<? extends Fragment> fragments, List<String> titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int i) {
        return fragments.get(i);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A null or empty titles list gives "" for every page; otherwise titles needs an entry at
        // every page position.
        return CollectionUtils.isNotEmpty(titles)? titles.get(position):"";

    }
}
