/*
 * FragmentPagerAdapter that pages through a list of fragments given by the caller; the page count
 * is that list's size.
 */
package com.garnorio.cleaner.notificationcleaner.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc 通知Viewpager 适配器
 */

public class NotificationPagerAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragments = new ArrayList<>();

    public NotificationPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        // Replaces the initial empty list with the caller's own list, so getItem and getCount read
        // that list directly.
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
