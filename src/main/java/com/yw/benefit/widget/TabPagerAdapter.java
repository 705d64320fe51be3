/*
 * Feeds a ViewPager from a ready-made list of fragments. The page count comes from fragments, and
 * titles must hold at least as many entries in the same order; HomeFragment builds both lists from
 * one category list.
 */
package com.yw.benefit.widget;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.yw.benefit.entity.common.CategoryTitle;

import java.util.List;

/**
 * One page per fragment; a page's title is the name of the category at the same position.
 */
public class TabPagerAdapter extends FragmentPagerAdapter {

    private final List<CategoryTitle> titles;
    private final List<Fragment> fragments;

    public TabPagerAdapter(FragmentManager fragmentManager, List<CategoryTitle> titles, List<Fragment> fragments) {
        // Pages learn that they are shown through setUserVisibleHint, which LazyFragment relies on.
        super(fragmentManager);
        this.titles = titles;
        this.fragments = fragments;
    }

    @NonNull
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
        // Reads titles at the page's own index, so a shorter titles list throws
        // IndexOutOfBoundsException.
        return titles.get(position).getName();
    }
}
