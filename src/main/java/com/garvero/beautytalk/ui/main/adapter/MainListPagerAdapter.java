/*
 * Supplies MainListFragment pages and tab labels to a ViewPager, with position i mapping to
 * titles[i] and fragments.get(i).
 */
package com.garvero.beautytalk.ui.main.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.garvero.beautytalk.ui.main.fragment.MainListFragment;

import java.util.List;

public class MainListPagerAdapter extends FragmentPagerAdapter {
    String[] titles;
    private List<MainListFragment> fragments;


    public MainListPagerAdapter(FragmentManager fm, String[] titles, List<MainListFragment> fragments) {
        super(fm);
        this.titles = titles;
        this.fragments = fragments;
    }


    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // The count is driven by titles, so fragments needs one entry per title: three titles with
        // two fragments throws when page index 2 is requested.
        return titles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
