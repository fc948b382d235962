/*
 * Feeds a ViewPager with CustomerListFragment pages, taking the page count and tab labels from
 * titles and each page itself from fragments at the same index.
 */
package com.garvero.beautytalk.ui.main.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.garvero.beautytalk.ui.main.fragment.CustomerListFragment;

import java.util.List;

public class CustomerListPagerAdapter extends FragmentPagerAdapter {
    String[] titles;
    private List<CustomerListFragment> fragments;


    public CustomerListPagerAdapter(FragmentManager fm, String[] titles, List<CustomerListFragment> fragments) {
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
        // The count follows titles, so fragments must hold at least titles.length entries or
        // getItem throws an out-of-bounds exception.
        return titles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
