/*
 * Serves a fixed list of fragments to a ViewPager, one page per list entry, with no page titles.
 */
package com.garvero.beautytalk.ui.main.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Fragment列表适配器
 */

public class FragmentListPagerAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragments;//fragment列表

    public FragmentListPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int i) {
        // FragmentPagerAdapter calls this only for pages it has not already attached, so each list
        // instance backs its own page.
        return fragments.get(i);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
