/*
 * Feeds a ViewPager from a caller-supplied list of fragments: the page count is the list size, and
 * page n is the nth fragment. As a FragmentStatePagerAdapter, it may destroy pages away from the
 * current one and save their state, and it calls getItem again when they return.
 */
package com.evromex.jsp.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

public class FragmentListPagerAdapter extends FragmentStatePagerAdapter {
    private List<Fragment> fragments;

    public FragmentListPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
