/*
 * Backs a ViewPager with a Fragment list the caller supplies, so page i shows element i. The list
 * is stored as given rather than copied, so a caller who changes it must call
 * notifyDataSetChanged.
 */
package com.obrivex.module_base.widget;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * ViewPager 的页面就是给定的这些 Fragment
 */
public class BaseFragmentAdapter extends FragmentPagerAdapter {

    private final ArrayList<Fragment> fragments;

    public BaseFragmentAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
        // With this behavior only the page on screen is moved to resumed, and the other pages stay
        // started.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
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
