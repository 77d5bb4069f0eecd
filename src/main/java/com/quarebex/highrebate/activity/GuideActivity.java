/*
 * Shows the onboarding pages in a ViewPager and uses a RadioGroup as a four-position indicator,
 * with each one driving the other. A page swipe checks the matching radio button, and checking a
 * button moves the pager to that page. The checked-change listener fires for programmatic checks
 * as well, so a swipe leads to a setCurrentItem call on the page already shown, which ends the
 * round trip.
 */
package com.quarebex.highrebate.activity;

import android.widget.RadioGroup;

import androidx.viewpager.widget.ViewPager;

import com.gyf.immersionbar.ImmersionBar;
import com.quarebex.highrebate.R;
import com.quarebex.highrebate.adapter.GuideViewPagerAdapter;
import com.quarebex.highrebate.base.BaseActivity;

import app.inject.annotation.ActivityLayout;
import app.inject.annotation.BindView;

@ActivityLayout(R.layout.activity_guide)
public class GuideActivity extends BaseActivity {

    @BindView
    public ViewPager mViewPager;
    @BindView
    public RadioGroup mRadioGroup;
    public GuideViewPagerAdapter guideViewPagerAdapter;

    @Override
    public void initData() {
        // Turns off the BaseActivity flag canRedClipBorad for this screen.
        canRedClipBorad = false;
        // White status bar with dark icons; the layout is not padded to fit the system windows.
        ImmersionBar.with(this).statusBarColor(R.color.color_white).statusBarDarkFont(true).fitsSystemWindows(false).init();
        guideViewPagerAdapter = new GuideViewPagerAdapter(this);
        mViewPager.setAdapter(guideViewPagerAdapter);
        // Keep the page indicator in sync with the pager
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Only positions 0 to 3 have an indicator button, so any other position leaves the
                // current check unchanged.
                switch (position) {
                    case 0:
                        mRadioGroup.check(R.id.rb_index_0);
                        break;
                    case 1:
                        mRadioGroup.check(R.id.rb_index_1);
                        break;
                    case 2:
                        mRadioGroup.check(R.id.rb_index_2);
                        break;
                    case 3:
                        mRadioGroup.check(R.id.rb_index_3);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Each button id maps back to its page index, and the page change is animated.
        mRadioGroup.setOnCheckedChangeListener((group, checkedId) -> {
            switch (checkedId) {
                case R.id.rb_index_0:
                    mViewPager.setCurrentItem(0, true);
                    break;
                case R.id.rb_index_1:
                    mViewPager.setCurrentItem(1, true);
                    break;
                case R.id.rb_index_2:
                    mViewPager.setCurrentItem(2, true);
                    break;
                case R.id.rb_index_3:
                    mViewPager.setCurrentItem(3, true);
                    break;
            }
        });
    }

    @Override
    public void refreshData(int loadMode) {

    }
}
