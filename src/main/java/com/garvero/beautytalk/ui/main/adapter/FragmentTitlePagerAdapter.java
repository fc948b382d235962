/*
 * Backs a ViewPager with any fragments plus per-page tab labels, pairing titles[i] with
 * fragments.get(i).
 */
package com.garvero.beautytalk.ui.main.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class FragmentTitlePagerAdapter extends FragmentPagerAdapter {
    String[] titles;
    private List<Fragment> fragments;


    public FragmentTitlePagerAdapter(FragmentManager fm, String[] titles, List<Fragment> fragments) {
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
        // The page count is titles.length, so a fragments list shorter than titles makes getItem
        // fail for the extra positions, and extra fragments are never shown.
        return titles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
