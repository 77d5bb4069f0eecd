/*
 * Searches products for the query in data and shows paged results with a single price sort tab.
 * The tag on mPrice is the only sort state: clicks cycle it and reload from page 1. refreshData
 * reads that tag along with pageNum and pageSize to build the request handed to
 * SaveProductListSubscriber. search swaps the query and reloads the same way. Refresh, item and
 * empty-view events go to listener classes that each receive this fragment.
 */
package com.quarebex.highrebate.fragment;

import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.quarebex.highrebate.R;
import com.quarebex.highrebate.adapter.SaveProductListAdapter;
import com.quarebex.highrebate.base.BaseFragment;
import com.quarebex.highrebate.bean.SearchProductBean;
import com.quarebex.highrebate.net.ApiParams;
import com.quarebex.highrebate.net.DataRepository;

import app.callback.SaveProductClickListener;
import app.callback.SaveProductItemClickListener;
import app.callback.SaveProductLoadListener;
import app.callback.SaveProductListSubscriber;
import app.ui.detail.EmptyView;
import app.util.UserInfoStore;
import app.util.ScreenUtils;
import app.util.PrefUtils;

import app.inject.annotation.OnClick;
import app.inject.annotation.FragmentLayout;
import app.inject.annotation.FragmentExtra;
import app.inject.annotation.BindView;

import java.util.ArrayList;
import java.util.List;

@FragmentLayout(R.layout.fragment_save_productlist)
public class SaveProductListFragment extends BaseFragment {
    @FragmentExtra
    public String data;

    /**
     * Its tag holds the sort: null for unsorted, 1 for ascending, 2 for descending.
     */
    @BindView
    public TextView mPrice;
    @BindView
    public RecyclerView mProductList;
    @BindView
    public SmartRefreshLayout mRefreshLay;

    public SaveProductListAdapter adapter;
    public List<SearchProductBean> products = new ArrayList<>();
    public int pageNum = 1, pageSize = 20;

    public static SaveProductListFragment newInstance(String title, String data) {
        SaveProductListFragment fragment = new SaveProductListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("data", data);
        fragment.setArguments(bundle);
        fragment.setPageTitle(title);
        return fragment;
    }

    @Override
    public void initData() {
        // products is passed to the adapter, so clearing it and calling notifyDataSetChanged
        // empties the screen.
        adapter = new SaveProductListAdapter(mCtx, products);
        //使用自定义emptyview
        EmptyView emptyView = new EmptyView(mCtx);
        emptyView.setEmptyView(R.drawable.empty_order, R.string.no_search_result,
                R.string.reload, new SaveProductClickListener(this));
        adapter.setEmptyView(emptyView);
        adapter.setOnItemClickListener(new SaveProductItemClickListener(this));
        mProductList.setLayoutManager(new LinearLayoutManager(mCtx, RecyclerView.VERTICAL, false));
        mProductList.setAdapter(adapter);
        mRefreshLay.setOnRefreshLoadMoreListener(new SaveProductLoadListener(this));
    }

    @Override
    public void refreshData(int loadMode) {
        if (loadMode == SHOW_LOADING) {
            showLoading();
        }
        // Uses the same search call as the general product list, but with platform 8 and no coupon
        // or sales-sort parameters.
        ApiParams params = new ApiParams().fluentPut("deviceValue", PrefUtils.getDeviceId(mCtx)).
                fluentPut("pageNum", pageNum).
                fluentPut("pageSize", pageSize).
                fluentPut("platform", 8).
                fluentPut("q", data);
        if (UserInfoStore.isLoggedIn()) {
            params.fluentPut("memberId", UserInfoStore.getUser(mCtx).getId());
        }
        // Price sorting is sent only when the tag is set: tag 1 gives _asc and any other value
        // gives _des.
        if (mPrice.getTag() != null) {
            params.fluentPut("sortName", "price");
            params.fluentPut("sortBy", mPrice.getTag().equals(1) ? "_asc" : "_des");
        }
        addDisposable(new DataRepository().searchProductsByKeywords(params),
                new SaveProductListSubscriber(this));
    }

    @OnClick
    public void mPrice() {
        // Three-state cycle, null to 1 to 2 to null: ascending, descending, then back to unsorted
        // with the normal background, grey text and plain icon. For example, three clicks from the
        // start send an unsorted request again.
        if (mPrice.getTag() == null) {
            mPrice.setTag(1);
            ScreenUtils.setCompoundDrawable(mCtx, mPrice, R.drawable.icon_price_up_select, 2);
            mPrice.setBackgroundResource(R.drawable.bg_product_sort_selected);
            mPrice.setTextColor(getContext().getResources().getColor(R.color.font_Color_white));
        } else if (mPrice.getTag().equals(1)) {
            mPrice.setTag(2);
            ScreenUtils.setCompoundDrawable(mCtx, mPrice, R.drawable.icon_price_down_select, 2);
            mPrice.setBackgroundResource(R.drawable.bg_product_sort_selected);
            mPrice.setTextColor(getContext().getResources().getColor(R.color.font_Color_white));

        } else {
            mPrice.setTag(null);
            ScreenUtils.setCompoundDrawable(mCtx, mPrice, R.drawable.icon_price_selector, 2);
            mPrice.setBackgroundResource(R.drawable.bg_product_sort_normal);
            mPrice.setTextColor(getContext().getResources().getColor(R.color.font_Color_gray));
        }
        // Each click empties the list and restarts at page 1, so pages fetched in the old order
        // never mix with the new one.
        products.clear();
        adapter.notifyDataSetChanged();
        pageNum = 1;
        refreshData(SHOW_LOADING);
    }

    /**
     * Updates the query and restarts at page 1, showing the loading overlay only when the fragment
     * is visible.
     */
    public void search(String data) {
        this.data = data;
        products.clear();
        adapter.notifyDataSetChanged();
        pageNum = 1;
        refreshData(isVisible() ? SHOW_LOADING : HIDE_LOADING);
    }

}
