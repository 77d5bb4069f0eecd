/*
 * Shows income records under four tabs, each backed by its own fragment in a ViewPager tied to a
 * TabLayout. initData builds the fragment list, attaches it through CommonFragmentAdapter, and
 * links the tabs with setupWithViewPager. The header's help icon opens an IncomeDescriptionDialog,
 * which is created on first use and then reused. refreshData does nothing here.
 */
package com.quarebex.highrebate.activity.user;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.quarebex.highrebate.R;
import com.quarebex.highrebate.adapter.CommonFragmentAdapter;
import com.quarebex.highrebate.base.BaseActivity;
import com.quarebex.highrebate.base.BaseFragment;
import com.quarebex.highrebate.fragment.IncomeActivistViolationFragment;
import com.quarebex.highrebate.fragment.IncomeSettlementFragment;
import com.quarebex.highrebate.widget.HeadView;
import com.quarebex.highrebate.widget.dialog.IncomeDescriptionDialog;

import app.inject.annotation.ActivityLayout;
import app.inject.annotation.BindView;

import java.util.ArrayList;
import java.util.List;

@ActivityLayout(R.layout.activity_income)
public class MyIncomeActivity extends BaseActivity {
  @BindView
  public HeadView mHeadView;
  @BindView
  public TabLayout mTabLayout;
  @BindView
  public ViewPager mViewPager;

  /**
   * The order of this list is the order of the pages and tabs: two IncomeSettlementFragment pages
   * followed by two IncomeActivistViolationFragment pages.
   */
  public List<BaseFragment> fragments = new ArrayList<>();
  public CommonFragmentAdapter fragmentAdapter;
  public IncomeDescriptionDialog descriptionDialog;

  @Override
  public void refreshData(int loadMode) {

  }

  @Override
  public void initData() {
    mHeadView.setTitle(R.string.my_income);
    mHeadView.setRightIcon(R.drawable.icon_head_view_help);
    mHeadView.setOnBackBtnListener(() -> onBackPressed());
    mHeadView.setOnActionBtnListener(() -> {
      // The dialog is created on the first tap and the same instance is shown on later taps.
      if (descriptionDialog == null) {
        descriptionDialog = new IncomeDescriptionDialog(mCtx);
      }
      descriptionDialog.show();
    });
    // With four pages, a limit of 3 keeps every page alive; e.g. from page 0, pages 1 to 3 are all
    // within the limit.
    mViewPager.setOffscreenPageLimit(3);
    // Clearing first stops a repeated initData from adding the four pages twice.
    fragments.clear();
    // Each page gets an integer code (2, 1, 4, 5 in order) and a title from string resources.
    fragments.add(IncomeSettlementFragment.newInstance(2, getString(R.string.settlement)));
    fragments.add(IncomeSettlementFragment.newInstance(1, getString(R.string.unsettlement)));
    fragments.add(IncomeActivistViolationFragment.newInstance(4, getString(R.string.activist_violation)));
    fragments.add(IncomeActivistViolationFragment.newInstance(5, getString(R.string.activist_forzen)));
    fragmentAdapter =
        new CommonFragmentAdapter(getSupportFragmentManager(), fragments);
    mViewPager.setAdapter(fragmentAdapter);
    mViewPager.setCurrentItem(0);
    mTabLayout.setSelectedTabIndicator(R.drawable.shape_primary_r20);
    mTabLayout.setTabIndicatorFullWidth(false);
    mTabLayout.setTabMode(TabLayout.MODE_FIXED);
    // This runs after setAdapter, so the tabs are built from the adapter's four pages. MODE_FIXED
    // spreads them across the full width.
    mTabLayout.setupWithViewPager(mViewPager);
    mTabLayout.setScrollPosition(0, 0f, true);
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
}
