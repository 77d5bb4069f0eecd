/*
 * Builds the order page from four OrderListFragment tabs in a ViewPager linked to a TabLayout,
 * with a search button that opens the order search screen. initData empties the tab list, creates
 * the pages with types 0, 2, 1 and 3 in that order, attaches the pager adapter and then wires the
 * tabs to it. The status bar gets a dark-font, system-window-fitting style when the status bar is
 * initialized and again each time the page becomes visible.
 */
package com.quarebex.highrebate.fragment;

import android.content.Intent;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.quarebex.highrebate.activity.order.SearchOrderActivity;
import com.quarebex.highrebate.adapter.CommonFragmentAdapter;
import com.quarebex.highrebate.base.BaseFragment;
import com.quarebex.highrebate.base.ImmersionBaseFragment;

import app.callback.MainOrderTabListener;

import app.inject.annotation.BindView;
import app.inject.annotation.FragmentLayout;
import app.inject.annotation.OnClick;

import java.util.ArrayList;
import java.util.List;

@FragmentLayout(2131492980)
public class MainOrderFragment extends ImmersionBaseFragment {

    @BindView
    public TabLayout mTabLayout;
    @BindView
    public ViewPager mViewPager;

    public CommonFragmentAdapter pagerAdapter;

    public List<BaseFragment> fragments = new ArrayList<>();


    @Override
    public void initData() {
        // With four pages, a limit of 4 on each side keeps every page alive once created.
        mViewPager.setOffscreenPageLimit(4);
        // Cleared first so that running initData again does not add a second set of tabs.
        fragments.clear();
        fragments.add(OrderListFragment.newInstance(0
                , getString(2131755102)));
        fragments.add(OrderListFragment.newInstance(2
                , getString(2131755508)));
        fragments.add(OrderListFragment.newInstance(1
                , getString(2131755277)));
        fragments.add(OrderListFragment.newInstance(3
                , getString(2131755309)));
        pagerAdapter = new CommonFragmentAdapter(getActivity().getSupportFragmentManager(),
                fragments);
        mViewPager.setAdapter(pagerAdapter);
        mViewPager.setCurrentItem(0);
        mTabLayout.setSelectedTabIndicator(2131231113);
        mTabLayout.setTabIndicatorFullWidth(false);
        mTabLayout.setTabMode(TabLayout.MODE_FIXED);
        mTabLayout.setupWithViewPager(mViewPager);
        mTabLayout.setScrollPosition(0, 0.0F, true);
        // Added after setupWithViewPager and setScrollPosition, so it is not called for the
        // initial selection of the first tab.
        mTabLayout.addOnTabSelectedListener(new MainOrderTabListener(this));
    }

    @Override
    public void onVisible() {
        super.onVisible();
        ImmersionBar.with(this).statusBarColor(2131099916)
                .statusBarDarkFont(true)
                .fitsSystemWindows(true)
                .init();
    }

    /**
     * Left empty: this page makes no request of its own.
     */
    @Override
    public void refreshData(int loadMode) {

    }

    @Override
    public void initStatusBar() {
        ImmersionBar.with(this).statusBarColor(2131099967)
                .statusBarDarkFont(true)
                .fitsSystemWindows(true)
                .init();
    }

    @OnClick
    public void mSearchOrder() {
        startActivity(new Intent(mAttachActivity, SearchOrderActivity.class));
    }


}
