package com.quarebex.highrebate.activity.user;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.quarebex.highrebate.R;
import com.quarebex.highrebate.adapter.ProductListAdapter;
import com.quarebex.highrebate.base.BaseActivity;
import com.quarebex.highrebate.widget.HeadView;

import app.inject.annotation.ActivityLayout;
import app.inject.annotation.BindView;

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
  public List datas = new ArrayList<>();
  public ProductListAdapter productListAdapter;

  @Override
  public void refreshData(int swipeType) {

  }

  @Override
  public void initData() {
    mHeadView.setTitle(R.string.my_collection);
    mHeadView.setOnBackBtnListener(() -> onBackPressed());

    productListAdapter = new ProductListAdapter(this, datas);
    mFavoriteList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
    mFavoriteList.setAdapter(productListAdapter);
    mRefreshLay.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
      @Override
      public void onLoadMore(RefreshLayout refreshLayout) {

      }

      @Override
      public void onRefresh(RefreshLayout refreshLayout) {

      }
    });
  }
}
