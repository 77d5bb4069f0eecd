/*
 * Shows search results for the query passed in the "content" extra across two tabbed pages, a
 * ProductListFragment and a SaveProductListFragment, each built with that query. The starting tab
 * comes from searchType, and selecting a tab writes searchType back by comparing the tab's title.
 * Editing the box shows or hides the clear button. Pressing the keyboard search key, or calling
 * mSearch, pushes the current text to both fragments through their search methods.
 */
package com.quarebex.highrebate.activity.search;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.quarebex.highrebate.R;
import com.quarebex.highrebate.adapter.CommonFragmentAdapter;
import com.quarebex.highrebate.base.BaseActivity;
import com.quarebex.highrebate.base.BaseFragment;
import com.quarebex.highrebate.fragment.ProductListFragment;
import com.quarebex.highrebate.fragment.SaveProductListFragment;

import app.inject.annotation.OnClick;
import app.inject.annotation.ActivityLayout;
import app.inject.annotation.ActivityExtra;
import app.inject.annotation.BindView;

import java.util.ArrayList;
import java.util.List;

@ActivityLayout(R.layout.activity_new_search_result)
public class NewSearchResultActivity extends BaseActivity {
    @BindView
    public EditText mInputText;
    @BindView
    public TextView mSearch;
    @BindView
    public ImageView mBack;
    @BindView
    public ImageView mDelete;
    @BindView
    public TabLayout mTabLayout;
    @BindView
    public ViewPager mViewPager;
    /**
     * Order matters: index 0 is the all-results page and index 1 the personal page, matching
     * searchType values 0 and 1.
     */
    public List<BaseFragment> fragments = new ArrayList<>();
    public CommonFragmentAdapter fragmentAdapter;
    @ActivityExtra
    public int searchType = 0;

    @ActivityExtra("content")
    public String data;

    @Override
    public void initData() {
        // An empty query closes the screen before any page is built.
        if (TextUtils.isEmpty(data)) {
            Toast.makeText(this, "数据异常，请稍后重试", Toast.LENGTH_SHORT).show();
            onBackPressed();
            return;
        }
        mInputText.setText(data);
        // Places the cursor after the prefilled query.
        mInputText.setSelection(data.length());
        mDelete.setVisibility(View.VISIBLE);
        // With only two pages, a limit of 2 keeps both loaded while off screen.
        mViewPager.setOffscreenPageLimit(2);
        fragments.clear();
        fragments.add(ProductListFragment.newInstance(getString(R.string.tab_title_search_all), data));
        fragments.add(SaveProductListFragment.newInstance(getString(R.string.tab_title_person), data));
        fragmentAdapter = new CommonFragmentAdapter(getSupportFragmentManager(), fragments);
        mViewPager.setAdapter(fragmentAdapter);
        // searchType 0 opens the all-results tab and 1 the personal tab.
        mViewPager.setCurrentItem(searchType);
        mTabLayout.setSelectedTabIndicator(R.drawable.tab_indicator);
        mTabLayout.setTabIndicatorFullWidth(false);
        mTabLayout.setTabMode(TabLayout.MODE_FIXED);
        mTabLayout.setupWithViewPager(mViewPager);
        mTabLayout.setScrollPosition(0, 0, true);
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tabs are told apart by their text, so any title other than the all-results
                // string maps to 1.
                searchType = tab.getText().equals(getString(R.string.tab_title_search_all)) ? 0 : 1;
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        mInputText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear button follows the box: hidden when it is empty, shown otherwise.
                mDelete.setVisibility(TextUtils.isEmpty(mInputText.getText().toString()) ? View.GONE : View.VISIBLE);
            }
        });
        mInputText.setOnEditorActionListener((v, actionId, event) -> {
            // Search runs only for the IME search action with non-blank text, and returning false
            // lets the default editor action handling continue.
            if (!TextUtils.isEmpty(mInputText.getText().toString().trim()) && actionId == EditorInfo.IME_ACTION_SEARCH) {
                mSearch();
            }
            return false;
        });
    }

    @OnClick
    public void mBack() {
        onBackPressed();
    }

    @OnClick
    public void mDelete() {
        mInputText.setText("");
        mDelete.setVisibility(View.GONE);
    }

    @OnClick
    public void mSearch() {
        // Only an empty box is rejected here; whitespace-only text passes this check, while the
        // keyboard path trims first.
        if (TextUtils.isEmpty(mInputText.getText().toString())) {
            Toast.makeText(mCtx, "请输入搜索内容", Toast.LENGTH_SHORT).show();
            return;
        }
        // Every page receives the same query. Anything that is not a ProductListFragment is cast
        // to SaveProductListFragment, so the list must hold only these two types.
        for (Fragment fragment : fragments) {
            if (fragment instanceof ProductListFragment) {
                ((ProductListFragment) fragment).search(mInputText.getText().toString());
            } else {
                ((SaveProductListFragment) fragment).search(mInputText.getText().toString());
            }
        }
    }

    @Override
    public void refreshData(int loadMode) {

    }
}
