/*
 * Pager adapter that serves the home fragments by position from the list given to its constructor;
 * the page count is that list's size.
 */
package com.garnorio.cleaner.home;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Home的view pager，使用这个Adapter用作管理横向滑动的fragment
 */

public class HomePagerAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragments = new ArrayList<>();

    public HomePagerAdapter(FragmentManager fm, List<Fragment> list) {
        super(fm);
        // The caller's list replaces the empty default and is kept as is, so its order is the page
        // order.
        fragments = list;
    }

    @Override
    public Fragment getItem(int i) {
        return fragments.get(i);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
