/*
 * Shows three team-member tabs in a ViewPager, each a MyTeamFragment built with index 0, 1 or 2
 * and a string-resource title, above a count label driven by the event bus. initData registers the
 * activity with EventBus before it builds the pager, and onDestroy unregisters it, so getAll
 * receives counts only between those two calls. The tab strip gets its titles and selection from
 * the adapter through setupWithViewPager.
 */
package com.quarebex.highrebate.activity.user;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.quarebex.highrebate.adapter.CommonFragmentAdapter;
import com.quarebex.highrebate.base.BaseActivity;
import com.quarebex.highrebate.base.BaseFragment;
import com.quarebex.highrebate.fragment.MyTeamFragment;
import com.quarebex.highrebate.widget.HeadView;

import app.inject.annotation.ActivityLayout;
import app.inject.annotation.BindView;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

@ActivityLayout(2131492912)
public class MyTeamActivity extends BaseActivity {

    @BindView
    public HeadView mHeadView;
    @BindView
    public TabLayout mTabLayout;
    @BindView
    public ViewPager mViewPager;
    @BindView
    public TextView mTeamNum;

    public CommonFragmentAdapter fragmentAdapter;
    public List<BaseFragment> fragments = new ArrayList<>();


    // Team member count posted by the team fragments; hidden when zero
    @Subscriber(tag = "my_team_all_memeber")
    public void getAll(int count) {
        if (count == 0) {
            mTeamNum.setVisibility(View.GONE);
        } else {
            mTeamNum.setVisibility(View.VISIBLE);
            mTeamNum.setText("粉丝数：" + count);
        }
    }

    @Override
    public void initData() {
        // Must stay paired with the unregister in onDestroy, so the bus stops calling getAll once
        // the views are gone.
        EventBus.getDefault().register(this);
        mHeadView.setTitle(2131755385);
        mHeadView.setOnBackBtnListener(this::onBackPressed);

        // With three pages, a limit of 3 keeps every page attached, so switching tabs does not
        // rebuild a fragment.
        mViewPager.setOffscreenPageLimit(3);
        // Clearing first leaves exactly these three fragments, matching tab positions 0 to 2.
        fragments.clear();
        fragments.add(MyTeamFragment.newInstance(0, getString(2131755103)));
        fragments.add(MyTeamFragment.newInstance(1, getString(2131755223)));
        fragments.add(MyTeamFragment.newInstance(2, getString(2131755307)));

        fragmentAdapter = new CommonFragmentAdapter(getSupportFragmentManager(), fragments);
        mViewPager.setAdapter(fragmentAdapter);
        mViewPager.setCurrentItem(0);
        mTabLayout.setSelectedTabIndicator(2131231113);
        mTabLayout.setTabIndicatorFullWidth(false);
        mTabLayout.setTabMode(TabLayout.MODE_FIXED);
        // Called after setAdapter so the tabs are created from the adapter's pages and kept in
        // step with swipes.
        mTabLayout.setupWithViewPager(mViewPager);
        mTabLayout.setScrollPosition(0, 0, true);

        // Every callback is empty, so tab changes are handled only by the pager link made above.
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    public void refreshData(int loadMode) {

    }

    @Override
    public void onDestroy() {
        // Unregistered before super.onDestroy so no count reaches the label while the activity is
        // torn down.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
