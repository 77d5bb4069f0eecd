/*
 * Runs a keyword product search and shows paged results, with three sort tabs (comprehensive,
 * sales volume, price), a coupon-only switch and a filter popup under the comprehensive tab. Sort
 * state lives in the view tags of the tab TextViews. Each tab click rewrites the tags, clears
 * products, resets pageNum to 1 and calls loadProducts, which turns the tags and the switch state
 * into request parameters. search replaces the query in data and reloads the same way. The
 * refresh, item, switch and popup listeners are separate classes that each receive this fragment.
 */
package com.quarebex.highrebate.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.quarebex.highrebate.R;
import com.quarebex.highrebate.adapter.ProductListAdapter;
import com.quarebex.highrebate.base.BaseFragment;
import com.quarebex.highrebate.bean.SearchProductBean;
import com.quarebex.highrebate.net.ApiParams;
import com.quarebex.highrebate.net.DataRepository;
import com.quarebex.highrebate.widget.SearchFilterPopwindow;

import app.callback.ProductSearchClickListener;
import app.callback.ProductItemClickListener;
import app.callback.ProductLoadListener;
import app.callback.ProductCheckedChangeListener;
import app.callback.SortTabSelectListener;
import app.callback.ProductListSubscriber;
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

@FragmentLayout(R.layout.fragment_productlist)
public class ProductListFragment extends BaseFragment {
    @FragmentExtra
    public String data;
    /**
     * loadProducts reads the sort from these views' tags: mComprehensive 2, mSalesVolume 1, and
     * mPrice 1 for ascending or 2 for descending. A null tag marks an inactive tab.
     */
    @BindView
    public TextView mComprehensive, mPrice, mSalesVolume;
    @BindView
    public Switch mSwitchCoupon;
    @BindView
    public RecyclerView mProductList;
    @BindView
    public SmartRefreshLayout mRefreshLay;

    public SearchFilterPopwindow filterPopup;
    public ProductListAdapter adapter;
    public List<SearchProductBean> products = new ArrayList<>();
    public int pageNum = 1, pageSize = 20;
    public EmptyView emptyView;

    public static ProductListFragment newInstance(String title, String data) {
        ProductListFragment fragment = new ProductListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("data", data);
        fragment.setArguments(bundle);
        fragment.setPageTitle(title);
        return fragment;
    }

    @Override
    public void initData() {
        adapter = new ProductListAdapter(mCtx, products);
        //使用自定义emptyview
        emptyView = new EmptyView(mCtx);
        emptyView.setVisibility(View.GONE);
        emptyView.setEmptyView(R.drawable.empty_order, R.string.no_search_result,
                R.string.reload, new ProductSearchClickListener(this));
        adapter.setEmptyView(emptyView);
        adapter.setOnItemClickListener(new ProductItemClickListener(this));
        mProductList.setLayoutManager(new LinearLayoutManager(mCtx, RecyclerView.VERTICAL, false));
        mProductList.setAdapter(adapter);
        mRefreshLay.setOnRefreshLoadMoreListener(new ProductLoadListener(this));

        mSwitchCoupon.setOnCheckedChangeListener(new ProductCheckedChangeListener(this));
        filterPopup = new SearchFilterPopwindow(mCtx);
        filterPopup.setOnClickListener(new SortTabSelectListener(this));
        // Tag 1 marks the comprehensive tab as selected at start; loadProducts sends no sortName
        // for it.
        mComprehensive.setTag(1);
    }

    @Override
    public void refreshData(int loadMode) {
        loadProducts(SHOW_LOADING);
    }

    public void loadProducts(int loadMode) {
        if (loadMode == SHOW_LOADING) {
            showLoading();
        }
        // platform is fixed at 1, and q carries the current search text from data.
        ApiParams params = new ApiParams().fluentPut("deviceValue", PrefUtils.getDeviceId(mCtx)).
                fluentPut("pageNum", pageNum).
                fluentPut("pageSize", pageSize).
                fluentPut("platform", 1).
                fluentPut("q", data);
        // The switch state is sent with every request, so it applies to each page.
        params.fluentPut("hasCoupon", mSwitchCoupon.isChecked());
        // Later checks overwrite sortName, so price beats sales volume, which beats comprehensive
        // tag 2. For example, mComprehensive tag 2 together with mPrice tag 1 sends sortName price
        // and sortBy _asc.
        if (mComprehensive.getTag() != null && mComprehensive.getTag().equals(2)) {
            params.fluentPut("sortName", "tk_rate");
        }
        if (mSalesVolume.getTag() != null && mSalesVolume.getTag().equals(1)) {
            params.fluentPut("sortName", "total_sales");
        }
        if (mPrice.getTag() != null) {
            params.fluentPut("sortName", "price");
            // Any price tag other than 1 sends _des.
            params.fluentPut("sortBy", mPrice.getTag().equals(1) ? "_asc" : "_des");
        }
        if (UserInfoStore.isLoggedIn()) {
            params.fluentPut("memberId", UserInfoStore.getUser(mCtx).getId());
        }
        addDisposable(new DataRepository().searchProductsByKeywords(params),
                new ProductListSubscriber(this));
    }

    @OnClick
    public void mComprehensive() {
        // Toggles the popup. The sort chosen inside it is handled by SortTabSelectListener, not
        // here.
        if (filterPopup.isShowing()) {
            filterPopup.dismiss();
        } else {
            filterPopup.showAsDropDown(mComprehensive, 0, 0);
        }
    }

    /**
     * Selects sales volume by tagging it 1. Comprehensive and price are reset to null with their
     * normal look, the popup's choice is cleared, and the list restarts from page 1.
     */
    @OnClick
    public void mSalesVolume() {
        mSalesVolume.setBackgroundResource(R.drawable.bg_product_sort_selected);
        mSalesVolume.setTag(1);
        mSalesVolume.setTextColor(getContext().getResources().getColor(R.color.font_Color_white));

        mComprehensive.setBackgroundResource(R.drawable.bg_product_sort_normal);
        mComprehensive.setTag(null);
        mComprehensive.setTextColor(getContext().getResources().getColor(R.color.font_Color_gray));
        ScreenUtils.setCompoundDrawable(mCtx, mComprehensive, R.drawable.icon_triangel_offline, 2);
        filterPopup.clearChose();

        mPrice.setBackgroundResource(R.drawable.bg_product_sort_normal);
        mPrice.setTag(null);
        mPrice.setTextColor(getContext().getResources().getColor(R.color.font_Color_gray));
        ScreenUtils.setCompoundDrawable(mCtx, mPrice, R.drawable.icon_price_selector, 2);

        // The list is emptied and redrawn before pageNum resets, so no old rows remain while the
        // first page loads.
        products.clear();
        adapter.notifyDataSetChanged();
        pageNum = 1;
        loadProducts(SHOW_LOADING);
    }

    @OnClick
    public void mPrice() {
        mPrice.setBackgroundResource(R.drawable.bg_product_sort_selected);
        mPrice.setTextColor(getContext().getResources().getColor(R.color.font_Color_white));

        // Cycles the direction: null or 2 becomes 1 (ascending), and 1 becomes 2 (descending). A
        // first click therefore always sorts ascending.
        if (mPrice.getTag() == null || mPrice.getTag().equals(2)) {
            mPrice.setTag(1);
            ScreenUtils.setCompoundDrawable(mCtx, mPrice, R.drawable.icon_price_up_select, 2);
        } else if (mPrice.getTag().equals(1)) {
            mPrice.setTag(2);
            ScreenUtils.setCompoundDrawable(mCtx, mPrice, R.drawable.icon_price_down_select, 2);
        }

        mComprehensive.setBackgroundResource(R.drawable.bg_product_sort_normal);
        mComprehensive.setTag(null);
        mComprehensive.setTextColor(getContext().getResources().getColor(R.color.font_Color_gray));
        ScreenUtils.setCompoundDrawable(mCtx, mComprehensive, R.drawable.icon_triangel_offline, 2);
        filterPopup.clearChose();

        mSalesVolume.setBackgroundResource(R.drawable.bg_product_sort_normal);
        mSalesVolume.setTag(null);
        mSalesVolume.setTextColor(getContext().getResources().getColor(R.color.font_Color_gray));

        // Same reset as the sales volume tab: empty the list, go to page 1, and reload with the
        // loading overlay.
        products.clear();
        adapter.notifyDataSetChanged();
        pageNum = 1;
        loadProducts(SHOW_LOADING);
    }

    /**
     * Updates the query and reloads from page 1. The loading overlay appears only if the fragment
     * is visible, so a search sent to a hidden page loads silently.
     */
    public void search(String data) {
        this.data = data;
        products.clear();
        adapter.notifyDataSetChanged();
        pageNum = 1;
        loadProducts(isVisible() ? SHOW_LOADING : HIDE_LOADING);
    }
}
