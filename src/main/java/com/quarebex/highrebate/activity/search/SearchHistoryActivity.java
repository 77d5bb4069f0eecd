/*
 * Shows a search screen with a two-tab search-type selector, a text box and a tag list of past
 * searches that is read from preferences as a JSON string array. Pressing the keyboard search
 * action, tapping the search button or tapping a history tag records the keyword with
 * PrefUtils.addRecentSearch and then opens NewSearchResultActivity with that keyword and the
 * current searchType. The history is reloaded in onResume, so keywords recorded before leaving for
 * the results screen are there on return. loadLocalHistory notifies historyAdapter, so initData
 * must build that adapter before the first reload.
 */
package com.quarebex.highrebate.activity.search;

import android.content.Intent;
import android.content.SharedPreferences.Editor;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.google.android.material.tabs.TabLayout;
import com.quarebex.highrebate.R;
import com.quarebex.highrebate.adapter.SearchHistoryTagAdapter;
import com.quarebex.highrebate.base.BaseActivity;
import com.zhy.view.flowlayout.TagFlowLayout;

import app.config.PreferenceKeys;
import app.util.KeyboardUtils;
import app.util.PrefUtils;

import app.inject.annotation.ActivityLayout;
import app.inject.annotation.BindView;
import app.inject.annotation.OnClick;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索历史
 */
@ActivityLayout(R.layout.activity_history_search)
public class SearchHistoryActivity extends BaseActivity {

    @BindView
    public ImageView mBack;
    @BindView
    public RelativeLayout mHistoryLay;
    @BindView
    public TagFlowLayout mHistoryList;
    @BindView
    public RelativeLayout mHotLay;
    @BindView
    public TagFlowLayout mHotList;
    @BindView
    public TabLayout mTabLayout;
    @BindView
    public EditText mInputText;
    @BindView
    public ImageView mDelete;
    @BindView
    public TextView mSearch;

    //搜索类型，随所选标签切换：第一个标签为 0，第二个标签为 1
    public int searchType = 0;

    public SearchHistoryTagAdapter historyAdapter;
    public SearchHistoryTagAdapter hotAdapter;
    /**
     * This is the same list instance handed to historyAdapter, so loadLocalHistory refills it in
     * place rather than replacing it.
     */
    public List<String> historyDatas = new ArrayList<>();


    @Override
    public void refreshData(int loadMode) {


    }

    @Override
    public void initData() {
        mTabLayout.addTab(mTabLayout.newTab().setText(R.string.search_jd));
        mTabLayout.addTab(mTabLayout.newTab().setText(R.string.search_tb));
        mTabLayout.setSelectedTabIndicator(R.drawable.tab_indicator);
        mTabLayout.setTabIndicatorFullWidth(false);
        mTabLayout.setTabMode(TabLayout.MODE_FIXED);
        // Moves the indicator to the first tab, which matches the default searchType of 0.
        mTabLayout.setScrollPosition(0, 0f, true);
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The type is chosen by comparing the tab's text with the search_jd string, so
                // only a tab with exactly that text yields 0.
                if (tab.getText().equals(getString(R.string.search_jd))) {
                    searchType = 0;
                } else {
                    searchType = 1;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // The action is handled only when the trimmed text is non-empty and the action is
        // IME_ACTION_SEARCH; returning false leaves the event to the default handling.
        mInputText.setOnEditorActionListener((textView, actionId, keyEvent) -> {
            if (!TextUtils.isEmpty(mInputText.getText().toString().trim()))
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    PrefUtils.addRecentSearch(this, mInputText.getText().toString().trim());
                    goToResult(mInputText.getText().toString().trim());
                }
            return false;
        });
        mInputText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The check uses trimmed text, so input of only spaces such as "   " keeps the
                // delete icon hidden.
                if (TextUtils.isEmpty(mInputText.getText().toString().trim())) {
                    mDelete.setVisibility(View.GONE);
                } else {
                    mDelete.setVisibility(View.VISIBLE);
                }
            }
        });
        // Focus is requested and the keyboard shown 600 ms after setup rather than immediately.
        mInputText.postDelayed(() -> {
            mInputText.requestFocus();
            KeyboardUtils.showKeyboard(mInputText);
        }, 600);

        historyAdapter = new SearchHistoryTagAdapter(this, historyDatas);
        mHistoryList.setAdapter(historyAdapter);
        // The position indexes historyDatas, which mirrors the tags shown, and the tapped keyword
        // is recorded again before the results screen opens.
        mHistoryList.setOnTagClickListener((view, position, flowLayout) -> {
            PrefUtils.addRecentSearch(this, historyDatas.get(position));
            goToResult(historyDatas.get(position));
            return false;
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        loadLocalHistory();
    }


    @OnClick
    public void mBack() {
        onBackPressed();
    }

    @OnClick
    public void mClearHistory() {
        // Overwrites the stored history and then reloads, so the tag list and its section show the
        // cleared value at once.
        Editor editor = PrefUtils.getEditor(this);
        editor.putString(PreferenceKeys.searchHistory, "");
        editor.commit();
        loadLocalHistory();
    }

    @OnClick
    public void mDelete() {
        mInputText.setText("");
    }

    @OnClick
    public void mSearch() {
        if (TextUtils.isEmpty(mInputText.getText().toString().trim())) {
            return;
        }
        PrefUtils.addRecentSearch(this, mInputText.getText().toString().trim());
        goToResult(mInputText.getText().toString().trim());
    }

    /**
     * searchType is read when the search is submitted, so it follows whichever tab is selected at
     * that moment.
     */
    private void goToResult(String keyword) {
        KeyboardUtils.hideKeyboardForActivity(mCtx);
        Intent intent = new Intent(this, NewSearchResultActivity.class);
        intent.putExtra("content", keyword);
        intent.putExtra("searchType", searchType);
        startActivity(intent);
    }

    private void loadLocalHistory() {
        // A missing key falls back to "[]", which parses to an empty list; a null or empty result
        // hides the history section.
        String history = PrefUtils.getSettingPrefs(this).getString(PreferenceKeys.searchHistory, "[]");
        List<String> lists = JSON.parseArray(history, String.class);
        // Clearing first keeps repeated resumes from stacking duplicate tags, and
        // notifyDataChanged runs in both branches so an emptied list is redrawn too.
        historyDatas.clear();
        if (lists != null && lists.size() > 0) {
            mHistoryLay.setVisibility(View.VISIBLE);
            historyDatas.addAll(lists);
        } else {
            mHistoryLay.setVisibility(View.GONE);
        }
        historyAdapter.notifyDataChanged();
    }
}
