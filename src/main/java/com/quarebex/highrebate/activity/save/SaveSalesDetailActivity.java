/*
 * Shows the products of one brand in a two-column grid under a brand header, with pull-to-refresh
 * and load-more paging. The brand arrives as an extra. initData builds the header, adapter and
 * listeners, and refreshData fetches one page. The refresh listeners set pageNum before calling
 * refreshData, and the failure path rolls it back. datas is shared by the adapter, the item click
 * handler and the first-page load. onDestroy stops the header's countdown timer.
 */
package com.quarebex.highrebate.activity.save;

import android.content.Intent;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.quarebex.highrebate.adapter.SaveSalesDetailAdapter;
import com.quarebex.highrebate.base.BaseActivity;
import com.quarebex.highrebate.bean.PageInfoBean;
import com.quarebex.highrebate.bean.SaveSalesBrandBean;
import com.quarebex.highrebate.bean.SaveSalesProductBean;
import com.quarebex.highrebate.net.ApiParams;
import com.quarebex.highrebate.net.DataRepository;
import com.quarebex.highrebate.net.NetSubscriber;
import com.quarebex.highrebate.net.exception.HttpException;
import com.quarebex.highrebate.widget.HeadView;
import com.quarebex.highrebate.widget.divider.CommonGridItemDecoration;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import app.ui.detail.BrandSalesView;
import app.util.UserInfoStore;
import app.util.PrefUtils;

import app.inject.annotation.ActivityExtra;
import app.inject.annotation.ActivityLayout;
import app.inject.annotation.BindView;

import java.util.ArrayList;
import java.util.List;

@ActivityLayout(2131492920)
public class SaveSalesDetailActivity extends BaseActivity {

    @BindView
    public HeadView mHeadView;

    @ActivityExtra
    public SaveSalesBrandBean brandBean;

    @BindView
    public SmartRefreshLayout mRefreshLay;

    @BindView
    public RecyclerView mProductList;

    public BrandSalesView mDetailTopView;

    public SaveSalesDetailAdapter mDetailAdapter;

    /**
     * This same list instance is given to the adapter, so adding to it and notifying redraws the
     * grid.
     */
    public List<SaveSalesProductBean> datas = new ArrayList<>();

    /**
     * Pages are counted from 1. Load-more raises this before each request, and a failed request
     * lowers it again.
     */
    public int pageNum = 1;

    public int pageSize = 20;

    @Override
    public void initData() {

        // Without a brand there is no id for the request and no title, so the screen closes at
        // once.
        if (brandBean == null) {
            Toast.makeText(this, "数据异常，请稍后重试", Toast.LENGTH_SHORT).show();
            onBackPressed();
            return;
        }

        mHeadView.setTitle(brandBean.getBrandName());
        mHeadView.setOnBackBtnListener(new HeadView.OnBackBtnListener() {
            @Override
            public void onClick() {
                onBackPressed();
            }
        });

        mDetailTopView = new BrandSalesView(this);

        mDetailAdapter = new SaveSalesDetailAdapter(this, datas);
        // Opens the product detail screen, passing the product's id as the "id" extra.
        mDetailAdapter.setOnItemClickListener((adapter, v, position) -> {
            SaveSalesProductBean data = datas.get(position);
            Intent intent = new Intent(this, SaveSalesProductDetailActivity.class);
            intent.putExtra("id", data.getId());
            startActivity(intent);
        });

        // The brand header is placed inside the adapter, so it scrolls together with the product
        // grid.
        mDetailAdapter.addHeaderView(mDetailTopView);
        // Two columns in vertical orientation give the two-product rows.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false);
        mProductList.setLayoutManager(gridLayoutManager);
        mProductList.addItemDecoration(new CommonGridItemDecoration(true));
        mProductList.setAdapter(mDetailAdapter);

        mRefreshLay.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Moves to the next page before the request, for example from 1 to 2, so
                // refreshData asks for the new page.
                pageNum++;
                refreshData(HIDE_LOADING);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resetting to page 1 and emptying the list before the request makes the fresh
                // first page replace the old items instead of being appended.
                pageNum = 1;
                datas.clear();
                mDetailAdapter.notifyDataSetChanged();
                refreshData(HIDE_LOADING);
            }
        });
        // The header is filled from the brand passed in and does not wait for the product request.
        mDetailTopView.setData(brandBean);
    }

    @Override
    public void onDestroy() {
        // Stops the header countdown so it no longer runs after the screen is gone. Without a brand
        // initData left before the header was made.
        if (mDetailTopView != null && mDetailTopView.getDownTimer() != null) {
            mDetailTopView.getDownTimer().cancel();
        }
        super.onDestroy();
    }

    @Override
    public void refreshData(int loadMode) {
        // Without a brand initData has already left the screen, and there is nothing to ask for.
        if (brandBean == null) {
            return;
        }
        // The pull listeners pass HIDE_LOADING, so only an explicit SHOW_LOADING call shows the
        // dialog on top of the refresh layout's own indicator.
        if (loadMode == SHOW_LOADING) {
            showLoading();
        }

        ApiParams params = new ApiParams();
        params.fluentPut("brandId", brandBean.getId())
                .fluentPut("deviceValue", PrefUtils.getDeviceId(this))
                .fluentPut("pageNum", pageNum)
                .fluentPut("pageSize", pageSize);
        // memberId is sent only for a signed-in user; every request carries the device value.
        if (UserInfoStore.isLoggedIn()){
            params.fluentPut("memberId", UserInfoStore.getUser(this).getId());
        }

        addDisposable(new DataRepository().getProductsByBrandId(params), new NetSubscriber<PageInfoBean<SaveSalesProductBean>>() {
            @Override
            public void onSuccess(PageInfoBean<SaveSalesProductBean> data) {
                hideLoading();

                // Later pages are appended through the adapter. Page 1 fills the shared list
                // directly, which was emptied first on a pull refresh.
                if (pageNum > 1) {
                    mDetailAdapter.addData(data.getList());
                } else {
                    datas.addAll(data.getList());
                    mDetailAdapter.notifyDataSetChanged();
                }
                // The boolean passed to finishRefresh is true exactly when the server reports no
                // next page.
                if (!data.isHasNextPage()) {
                    finishRefresh(mRefreshLay, true);
                } else {
                    finishRefresh(mRefreshLay, false);
                }
            }

            @Override
            public void onFailure(HttpException e) {
                // Rolls back the increment so the next load-more asks for the same page again. For
                // example, a failed page 2 resets pageNum to 1, and the next pull requests 2
                // again. Page 1 is never lowered to 0.
                if (pageNum > 1) {
                    pageNum--;
                }
                hideLoading();
                // The one-argument finishRefresh is used here because a failure gives no next-page
                // information.
                finishRefresh(mRefreshLay);
            }
        });
    }

}
