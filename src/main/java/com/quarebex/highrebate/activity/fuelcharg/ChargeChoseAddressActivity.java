/*
 * Searches places by keyword with the AMap POI search and returns the chosen PoiItem to the caller
 * as the "poiItem" extra with RESULT_OK. Keyboard search, a history chip tap and pull-to-refresh
 * each reset pageNum to 0 and clear poiItems before calling getLocationData. Load-more only raises
 * pageNum, and each result page is appended through the adapter. Recent keywords are read from
 * settings as a JSON string array and shown as chips in a header view that is hidden when there
 * are none. loadLocalHistory rebuilds these chips on every resume and after a chip tap.
 */
package com.quarebex.highrebate.activity.fuelcharg;

import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.amap.api.services.core.PoiItem;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.quarebex.highrebate.R;
import com.quarebex.highrebate.adapter.ChargeAddressAdapter;
import com.quarebex.highrebate.base.BaseActivity;
import com.quarebex.highrebate.widget.HeadView;
import com.zhy.view.flowlayout.TagFlowLayout;

import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.zhy.view.flowlayout.FlowLayout;
import app.ui.detail.SearchHistoryView;
import app.util.KeyboardUtils;
import app.util.PrefUtils;
import app.config.PreferenceKeys;

import app.inject.annotation.ActivityLayout;
import app.inject.annotation.BindView;
import app.inject.annotation.OnClick;

import java.util.ArrayList;
import java.util.List;

@ActivityLayout(R.layout.activity_charge_address)
public class ChargeChoseAddressActivity extends BaseActivity {

    @BindView
    public HeadView mHeadView;
    @BindView
    public TextView mCancel;
    @BindView
    public EditText mInputText;
    @BindView
    public RecyclerView mSearchResultList;
    @BindView
    public SmartRefreshLayout mRefreshLay;

    //历史记录
    public List<String> historyDatas = new ArrayList<>();
    /**
     * Added to the adapter as its header, so it scrolls with the results. It is created before the
     * adapter and is hidden until history is loaded.
     */
    public SearchHistoryView chargeSearchHeaderView;

    //查询
    public List<PoiItem> poiItems = new ArrayList<>();
    /**
     * Given poiItems when built; each new-search path clears that list and notifies this adapter
     * before fetching.
     */
    public ChargeAddressAdapter chargeAddressAdapter;
    /**
     * Page index passed to the query: 0 for each new search, raised by one on each load-more.
     */
    public int pageNum;//分页序号

    @Override
    public void refreshData(int loadMode) {

    }

    @Override
    public void initData() {
        mHeadView.setTitle("搜索位置");
        mHeadView.setLeftIcon(R.drawable.back);
        // Back is wired to finish, so leaving this way sets no result.
        mHeadView.setOnBackBtnListener(this::finish);
        chargeSearchHeaderView = new SearchHistoryView(this);
        chargeSearchHeaderView.setListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // Tapping a history chip fills the field and starts a new search with it at page 0.
                // The keyword is then recorded as recent, and the chips are rebuilt from storage.
                String key = historyDatas.get(position);
                mInputText.setText(key);
                KeyboardUtils.hideKeyboard(mInputText);
                pageNum = 0;
                poiItems.clear();
                chargeAddressAdapter.notifyDataSetChanged();
                getLocationData();
                PrefUtils.addRecentKeyword(mCtx, key);
                loadLocalHistory();
                return false;
            }
        });
        chargeSearchHeaderView.setVisibility(View.GONE);
        chargeAddressAdapter = new ChargeAddressAdapter(this, poiItems);
        chargeAddressAdapter.addHeaderView(chargeSearchHeaderView);
        chargeAddressAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent backIntent = new Intent();
                // The tapped PoiItem goes into the result Intent; PoiItem is Parcelable, which
                // putExtra needs here.
                PoiItem poiItem = poiItems.get(position);
                backIntent.putExtra("poiItem", poiItem);
                setResult(RESULT_OK, backIntent);
                finish();
            }
        });
        mSearchResultList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        mSearchResultList.setAdapter(chargeAddressAdapter);
        mRefreshLay.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Keeps the current keyword and the rows already loaded; only the next page is
                // fetched and appended.
                pageNum++;
                getLocationData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Refresh starts again from the first page with whatever text is in the field now.
                pageNum = 0;
                poiItems.clear();
                chargeAddressAdapter.notifyDataSetChanged();
                getLocationData();
            }
        });
        mInputText.setOnEditorActionListener((v, actionId, event) -> {
            // Only a non-blank field starts a search, and only for the IME search action;
            // returning false leaves the event to default handling. The trimmed text is saved as
            // recent, but the query reads the untrimmed field.
            if (!TextUtils.isEmpty(mInputText.getText().toString().trim())) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    PrefUtils.addRecentKeyword(mCtx, mInputText.getText().toString().trim());
                    pageNum = 0;
                    poiItems.clear();
                    chargeAddressAdapter.notifyDataSetChanged();
                    getLocationData();
                }
            }
            return false;
        });
        // The field is focused and the keyboard raised 600 ms after setup instead of at once.
        mInputText.postDelayed(() -> {
            mInputText.requestFocus();
            KeyboardUtils.showKeyboard(mInputText);
        }, 600);
    }

    @OnClick
    public void mCancel() {
        mInputText.setText("");
        poiItems.clear();
        pageNum = 0;
        chargeAddressAdapter.notifyDataSetChanged();
    }

    /**
     * 获取定位信息
     */
    private void getLocationData() {
        showLoading();
        // Empty category and city strings leave the query limited only by the keyword; each call
        // asks for one page of at most 10 items.
        final PoiSearch.Query query = new PoiSearch.Query(mInputText.getText().toString(), "", "");
        query.setPageSize(10);// 设置每页最多返回多少条poiitem
        query.setPageNum(pageNum);// 设置查询页码
        PoiSearch poiSearch = new PoiSearch(this, query);
        // The listener is set on the same PoiSearch object. Whatever the outcome, its callback
        // first hides the keyboard and the loading indicator.
        poiSearch.searchPOIAsyn();// 异步搜索
        poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
            @Override
            public void onPoiSearched(PoiResult result, int rcode) {
                KeyboardUtils.hideKeyboard(mInputText);
                hideLoading();
                // A failed search (any code but AMap's success, 1000) has no result: it ends
                // refreshing and says so.
                if (rcode != 1000 || result == null) {
                    finishRefresh(mRefreshLay, true);
                    Toast.makeText(mCtx, "数据异常，请稍后重试", Toast.LENGTH_SHORT).show();
                    return;
                }
                // A page with results ends the load through the one-argument finishRefresh; an
                // empty page is finished the same way as a failed search.
                if (result.getPois().size() > 0) {
                    finishRefresh(mRefreshLay);
                } else {
                    finishRefresh(mRefreshLay, true);
                }
                // Rows are appended, so load-more grows the list; the new-search paths cleared it
                // beforehand.
                chargeAddressAdapter.addData(result.getPois());
            }

            @Override
            public void onPoiItemSearched(PoiItem poiItem, int i) {

            }
        });
    }

    @Override
    public void onResume() {
        // Reloaded on every resume, so keywords saved by earlier searches appear when the screen
        // comes back.
        loadLocalHistory();
        super.onResume();
    }

    /**
     * 加载本地搜索历史
     */
    private void loadLocalHistory() {
        SharedPreferences spLocalStorage = PrefUtils.getSettingPrefs(ChargeChoseAddressActivity.this);
        // The history is stored as a JSON array string; a missing key defaults to "[]", which
        // parses to an empty list and hides the header.
        String oilSearchAddressHistory = spLocalStorage.getString(PreferenceKeys.oilSearchAddressHistory, "[]");
        List<String> keywords = JSON.parseArray(oilSearchAddressHistory, String.class);
        // Cleared before refilling, so repeated loads never duplicate chips.
        historyDatas.clear();
        if (keywords != null && keywords.size() > 0) {
            chargeSearchHeaderView.setVisibility(View.VISIBLE);
            this.historyDatas.addAll(keywords);
            chargeSearchHeaderView.setData(historyDatas);
        } else {
            chargeSearchHeaderView.setVisibility(View.GONE);
        }
    }
}
