/*
 * Topic screen that shows a banner header and a product list for the AdsBean passed in as an
 * extra. initData builds the list, its header view and pull-to-refresh. refreshData then posts the
 * topic's extParam JSON with device and member info, and fills the header, title and list from the
 * ThematicBean reply. Because the reply handler writes into thematicTopView and
 * productListAdapter, refreshData relies on initData having created them first. Tapping a product
 * opens ProductDetailActivity with that item's fields.
 */
package com.quarebex.highrebate.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.quarebex.highrebate.R;
import com.quarebex.highrebate.activity.search.ProductDetailActivity;
import com.quarebex.highrebate.adapter.ProductListAdapter;
import com.quarebex.highrebate.base.BaseActivity;
import com.quarebex.highrebate.bean.AdsBean;
import com.quarebex.highrebate.bean.SearchProductBean;
import com.quarebex.highrebate.bean.ThematicBean;
import com.quarebex.highrebate.net.ApiParams;
import com.quarebex.highrebate.net.DataRepository;
import com.quarebex.highrebate.net.NetSubscriber;
import com.quarebex.highrebate.net.exception.HttpException;
import com.quarebex.highrebate.widget.HeadView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import app.ui.detail.ProductTopImageView;
import app.util.UserInfoStore;
import app.util.PrefUtils;

import app.inject.annotation.ActivityExtra;
import app.inject.annotation.ActivityLayout;
import app.inject.annotation.BindView;

import java.util.ArrayList;
import java.util.List;

/**
 * Description :主题
 */
@ActivityLayout(R.layout.activity_thematic)
public class ThematicActivity extends BaseActivity {
    @ActivityExtra
    public AdsBean adsBean;
    @BindView
    public HeadView mHeadView;
    @BindView
    public SmartRefreshLayout mRefreshLay;
    @BindView
    public RecyclerView mProductList;
    public ProductTopImageView thematicTopView;
    /**
     * Shared with the adapter, which holds this same list; it is changed in place and then
     * notified rather than replaced.
     */
    public List<SearchProductBean> productBeans = new ArrayList<>();
    public ProductListAdapter productListAdapter;

    @Override
    public void refreshData(int loadMode) {
        // Without a topic initData has already left the screen, and there is nothing to ask for.
        if (adsBean == null) {
            return;
        }
        // Pull-to-refresh passes HIDE_LOADING, so only a SHOW_LOADING call shows the loading view;
        // the refresh spinner is stopped by finishRefresh instead.
        if (loadMode == SHOW_LOADING) {
            showLoading();
        }
        // extParam is parsed into a JSON object and sent as topicContentDTO, so it must hold a
        // JSON object string.
        ApiParams apiParams = new ApiParams().fluentPut("deviceType", 2).fluentPut("deviceValue", PrefUtils.getDeviceId(mCtx)).fluentPut("topicContentDTO", JSON.parseObject(adsBean.getExtParam()));
        // memberId is added only for a logged-in user; guests send the same request without it.
        if (UserInfoStore.isLoggedIn()) {
            apiParams.fluentPut("memberId", UserInfoStore.getUser(mCtx).getId());
        }
        addDisposable(new DataRepository().getTopic(apiParams), new NetSubscriber<ThematicBean>() {
            @Override
            public void onSuccess(ThematicBean data) {
                hideLoading();
                finishRefresh(mRefreshLay);
                if (data != null) {
                    // The banner header is hidden when the reply carries no images, so the list
                    // starts right at the first product.
                    if (data.getImages() != null && data.getImages().size() > 0) {
                        thematicTopView.setVisibility(View.VISIBLE);
                        thematicTopView.setDatas(data.getImages());
                    } else {
                        thematicTopView.setVisibility(View.GONE);
                    }

                    // The server title replaces the one set from the AdsBean in initData.
                    mHeadView.setTitle(data.getTitle());
                    // An empty or missing recommendation list leaves the current products on
                    // screen instead of clearing them.
                    if (data.getRecommonds() != null && data.getRecommonds().size() > 0) {
                        productBeans.clear();
                        productBeans.addAll(data.getRecommonds());
                        productListAdapter.notifyDataSetChanged();
                    }

                }
            }

            @Override
            public void onFailure(HttpException e) {
                // On failure the data already shown stays as it was, and only the error message is
                // reported.
                hideLoading();
                finishRefresh(mRefreshLay);
                Toast.makeText(mCtx, e.getDisplayMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void initData() {
        if (adsBean == null) {
            // Without an AdsBean there is no topic to request, so the screen shows an error and
            // closes.
            Toast.makeText(this, "数据异常，请稍后重试", Toast.LENGTH_SHORT).show();
            onBackPressed();
            return;
        }
        mHeadView.setTitle(adsBean.getTitle());
        mHeadView.setOnBackBtnListener(new HeadView.OnBackBtnListener() {
            @Override
            public void onClick() {
                onBackPressed();
            }
        });
        productListAdapter = new ProductListAdapter(this, productBeans);
        productListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Reads from productBeans at the adapter's position and copies the fields
                // ProductDetailActivity expects into the intent extras.
                SearchProductBean tbProductBean = productBeans.get(position);
                Intent intent = new Intent(mCtx, ProductDetailActivity.class);
                intent.putExtra("couponShareUrl", tbProductBean.getCouponShareUrl());
                intent.putExtra("itemId", tbProductBean.getItemId());
                intent.putExtra("pid", tbProductBean.getPid());
                intent.putExtra("shareFee", tbProductBean.getShareFee());
                intent.putExtra("title", tbProductBean.getTitle());
                startActivity(intent);
            }
        });
        // The header is created here and added before the adapter is attached; refreshData's
        // success handler shows or hides it and fills it.
        thematicTopView = new ProductTopImageView(this);
        productListAdapter.addHeaderView(thematicTopView);
        mProductList.setLayoutManager(new LinearLayoutManager(this));
        mProductList.setAdapter(productListAdapter);

        // Only pull-to-refresh is enabled; the topic request carries no page parameter.
        mRefreshLay.setEnableLoadMore(false);
        mRefreshLay.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                refreshData(HIDE_LOADING);
            }
        });
    }
}
