/*
 * Serves a fixed list of fragments to a pager by position.
 */
package com.network.name.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pager adapter over the main tabs' fragments.
 */
public class FragmentIndexAdapter extends FragmentPagerAdapter {

    private List<Fragment> mFragments;

    /**
     * The list is kept by reference, not copied; changing it later needs notifyDataSetChanged() on
     * this adapter.
     */
    public FragmentIndexAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        mFragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }
}
