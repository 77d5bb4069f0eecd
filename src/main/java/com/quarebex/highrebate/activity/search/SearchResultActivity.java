/*
 * Shows paged product search results for a keyword and lets the user start a new search from the
 * same screen. A new search, a pull-to-refresh or a load-more first adjusts pageNum and
 * productBeans, then calls refreshData. refreshData sends the page, page size, keyword, device id
 * and, when logged in, member id, and appends each returned page to the adapter. productBeans is
 * shared with the adapter, so clearing it and notifying empties the list before page 1 is fetched.
 * The refresh layout is marked as having no more data when a page returns fewer than 20 items or
 * none.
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

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.quarebex.highrebate.R;
import com.quarebex.highrebate.adapter.SearchResultAdapter;
import com.quarebex.highrebate.base.BaseActivity;
import com.quarebex.highrebate.bean.ProductBean;
import com.quarebex.highrebate.net.ApiParams;
import com.quarebex.highrebate.net.DataRepository;
import com.quarebex.highrebate.net.NetSubscriber;
import com.quarebex.highrebate.net.exception.HttpException;

import app.util.UserInfoStore;
import app.util.KeyboardUtils;
import app.util.PrefUtils;

import app.inject.annotation.ActivityLayout;
import app.inject.annotation.ActivityExtra;
import app.inject.annotation.BindView;
import app.inject.annotation.OnClick;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索结果
 */
@ActivityLayout(R.layout.activity_product_search_result)
public class SearchResultActivity extends BaseActivity {
    public static final int login_code = 101;
    @BindView
    public ImageView mBack;
    @BindView
    public EditText mInputText;
    @BindView
    public ImageView mDelete;
    @BindView
    public TextView mSearch;
    @BindView
    public SmartRefreshLayout mRefreshLay;
    @BindView
    public RecyclerView mRecommendList;

    /**
     * Holds the current keyword: first injected from the launching intent's extra, then replaced
     * by each new search.
     */
    @ActivityExtra
    public String content;
    //被点击商品在列表中的位置
    public int selectPosition = -1;

    /**
     * Pages start at 1. onSuccess compares a page's size against the literal 20, which equals
     * pageSize, so a full page of 20 leaves load-more on and a page of 7 turns it off.
     */
    public int pageNum = 1;
    public int pageSize = 20;
    public SearchResultAdapter recommendAdapter;
    public List<ProductBean> productBeans = new ArrayList<>();


    @Override
    public void initData() {
        // A null or empty keyword shows a toast and closes the screen; the return skips all
        // listener and adapter setup.
        if (TextUtils.isEmpty(content)) {
            Toast.makeText(SearchResultActivity.this, R.string.tips_searchkey_null, Toast.LENGTH_LONG).show();
            finish();
            return;
        }
        mInputText.setText(content);
        // Puts the cursor after the last character, e.g. selection 5 for "shoes".
        mInputText.setSelection(content.length());
        mInputText.setOnEditorActionListener((v, actionId, event) -> {
            // A new search replaces content, restarts at page 1 and drops the old results. Load
            // mode SHOW_LOADING shows the loading indicator.
            if (!TextUtils.isEmpty(mInputText.getText().toString().trim()) && actionId == EditorInfo.IME_ACTION_SEARCH) {
                PrefUtils.addRecentSearch(SearchResultActivity.this, mInputText.getText().toString().trim());
                content = mInputText.getText().toString().trim();
                pageNum = 1;
                productBeans.clear();
                recommendAdapter.notifyDataSetChanged();
                refreshData(SHOW_LOADING);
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
                if (TextUtils.isEmpty(mInputText.getText().toString().trim())) {
                    mDelete.setVisibility(View.GONE);
                } else {
                    mDelete.setVisibility(View.VISIBLE);
                }
            }
        });
        // Unlike the text watcher, this checks untrimmed length, so spaces alone show the icon
        // while the box is focused; losing focus always hides it.
        mInputText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus && mInputText.getText().toString().length() > 0) {
                    mDelete.setVisibility(View.VISIBLE);
                } else {
                    mDelete.setVisibility(View.GONE);
                }
            }
        });
        recommendAdapter = new SearchResultAdapter(this, productBeans);
        recommendAdapter.setHeaderAndEmpty(true);
        mRecommendList.setLayoutManager(new LinearLayoutManager(this));
        mRecommendList.setAdapter(recommendAdapter);

        recommendAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, final int position) {
                // The position is stored in a field before the login check, and the callback reads
                // it from there to index productBeans.
                selectPosition = position;
                SearchResultActivity.this.checkLogin(isSuccess -> {
                    if (isSuccess) {
                        final ProductBean item = productBeans.get(selectPosition);
                    } else {
                        Toast.makeText(mCtx, "登录失败", Toast.LENGTH_LONG).show();
                    }
                });
            }
        });

        mRefreshLay.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Pull-to-refresh restarts at page 1 and empties the list before fetching, so the
                // refreshed page does not stack on the old results.
                pageNum = 1;
                productBeans.clear();
                recommendAdapter.notifyDataSetChanged();
                refreshData(HIDE_LOADING);
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page number is advanced before the request; onFailure steps it back.
                pageNum += 1;
                refreshData(HIDE_LOADING);
            }
        });

    }

    @OnClick
    public void mBack() {
        onBackPressed();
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
        // Performs the same steps as the keyboard search action, so either way of submitting
        // resets paging identically.
        PrefUtils.addRecentSearch(mCtx, mInputText.getText().toString().trim());
        content = mInputText.getText().toString().trim();
        pageNum = 1;
        productBeans.clear();
        recommendAdapter.notifyDataSetChanged();
        refreshData(SHOW_LOADING);
    }

    /**
     * Load mode SHOW_LOADING shows the blocking loading view. Other modes rely on the refresh layout's own
     * indicator.
     */
    @Override
    public void refreshData(int loadMode) {
        if (loadMode == SHOW_LOADING) {
            showLoading();
        }
        // For example, page 2 of "shoes" sends pageNum=2, pageSize=20, q=shoes.
        ApiParams apiParams = new ApiParams().fluentPut("pageNum", pageNum).fluentPut("pageSize", pageSize)
                .fluentPut("q", content);
        // memberId is added only for a logged-in user, while deviceValue is sent on every request.
        if (UserInfoStore.isLoggedIn()) {
            apiParams.fluentPut("memberId", UserInfoStore.getUser(this).getId());
        }
        //设备值
        apiParams.fluentPut("deviceValue", PrefUtils.getDeviceId(this));

        // Records the box's trimmed text on every request, including refreshes and load-more.
        PrefUtils.addRecentSearch(this, mInputText.getText().toString().trim());
        addDisposable(new DataRepository().getSearchResult(apiParams), new NetSubscriber<List<ProductBean>>() {
            @Override
            public void onSuccess(List<ProductBean> productBeans) {
                hideLoading();
                // The first call always ends the running refresh or load animation; the call with
                // true also sets the no-more-data state, e.g. a page of 13 items reaches both
                // calls.
                finishRefresh(mRefreshLay);
                if (productBeans != null && productBeans.size() > 0) {
                    recommendAdapter.addData(productBeans);
                    if (productBeans.size() < 20) {
                        finishRefresh(mRefreshLay, true);
                    }
                } else {
                    finishRefresh(mRefreshLay, true);
                }
                // The keyboard is hidden only after a successful load.
                KeyboardUtils.hideKeyboardForActivity(mCtx);
            }

            @Override
            public void onFailure(HttpException e) {
                hideLoading();
                // A failure steps the page back and ends the refresh without the no-more-data flag,
                // so the next load-more asks for the same page again.
                if (pageNum > 1) {
                    pageNum--;
                }
                finishRefresh(mRefreshLay);
            }
        });
    }
}
