/*
 * Shows the products saved on the device as favourites in a vertical list. refreshData re-reads
 * them through PrefUtils on every pull-to-refresh. Tapping a row opens ProductDetailActivity with
 * that product's coupon URL, item id, pid, share fee and title. Load-more ends at once in the
 * no-more-data state. The list object is shared with the adapter and refilled in place.
 */
package com.quarebex.highrebate.activity.user;

import android.content.Intent;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.quarebex.highrebate.R;
import com.quarebex.highrebate.activity.search.ProductDetailActivity;
import com.quarebex.highrebate.adapter.ProductListAdapter;
import com.quarebex.highrebate.base.BaseActivity;
import com.quarebex.highrebate.bean.SearchProductBean;
import com.quarebex.highrebate.widget.HeadView;

import app.inject.annotation.ActivityLayout;
import app.inject.annotation.BindView;
import app.util.PrefUtils;

import java.util.ArrayList;
import java.util.List;

@ActivityLayout(R.layout.activity_my_favorite)
public class MyFavoriteActivity extends BaseActivity {

  @BindView
  public HeadView mHeadView;
  @BindView
  public RecyclerView mFavoriteList;
  @BindView
  public SmartRefreshLayout mRefreshLay;
  /**
   * Cleared and refilled in place by refreshData. The click handler indexes it directly, so its
   * order must match the rows the adapter shows.
   */
  public List<SearchProductBean> datas = new ArrayList<>();
  public ProductListAdapter productListAdapter;

  @Override
  public void refreshData(int loadMode) {
    // The favourites kept on the device (PrefUtils), newest first, are all there is: no more to load.
    datas.clear();
    datas.addAll(PrefUtils.getFavoriteProducts(mCtx));
    productListAdapter.notifyDataSetChanged();
    finishRefresh(mRefreshLay, true);
  }

  @Override
  public void initData() {
    mHeadView.setTitle(R.string.my_collection);
    mHeadView.setOnBackBtnListener(() -> onBackPressed());

    productListAdapter = new ProductListAdapter(this, datas);
    // position is used as an index into datas, which is the list this adapter was constructed
    // with.
    productListAdapter.setOnItemClickListener((adapter, view, position) -> {
      SearchProductBean bean = datas.get(position);
      Intent intent = new Intent(mCtx, ProductDetailActivity.class);
      intent.putExtra("couponShareUrl", bean.getCouponShareUrl());
      intent.putExtra("itemId", bean.getItemId());
      intent.putExtra("pid", bean.getPid());
      intent.putExtra("shareFee", bean.getShareFee());
      intent.putExtra("title", bean.getTitle());
      startActivity(intent);
    });
    mFavoriteList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
    mFavoriteList.setAdapter(productListAdapter);
    mRefreshLay.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
      @Override
      public void onLoadMore(RefreshLayout refreshLayout) {
        // There is no paging, so every load-more attempt ends immediately in the no-more-data
        // state.
        mRefreshLay.finishLoadMoreWithNoMoreData();
      }

      @Override
      public void onRefresh(RefreshLayout refreshLayout) {
        refreshData(HIDE_LOADING);
      }
    });
  }
}
