/*
 * Feeds a ViewPager from a list of BaseFragment pages. The page count and each tab title are read
 * from that list at call time.
 */
package com.quarebex.highrebate.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.quarebex.highrebate.base.BaseFragment;

import java.util.List;

/**
 * Pages a fixed list of fragments; each tab title is the fragment's page title.
 */
public class CommonFragmentAdapter extends FragmentPagerAdapter {

    /**
     * Kept by reference, so positions index it directly; changing it requires notifying the
     * adapter.
     */
    public List<BaseFragment> fragments;

    public CommonFragmentAdapter(FragmentManager fm, List<BaseFragment> fragments) {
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

    @Override
    public CharSequence getPageTitle(int position) {
        return fragments.get(position).getPageTitle();
    }
}
