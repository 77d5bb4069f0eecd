/*
 * Shows the logged-in member's fuel orders in a paged pull-to-refresh list. Every request goes
 * through refreshData(loadMode), which is called from pull-to-refresh, load-more and the empty
 * view's retry button. initData itself issues no request. pageNum and orderBeans are the shared
 * state: refresh and retry reset both, load-more increments pageNum, and each successful page is
 * appended to orderBeans through the adapter. Tapping an order opens its detail screen only when
 * its status name matches the paid label.
 */
package com.quarebex.highrebate.activity.fuelcharg;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.quarebex.highrebate.R;
import com.quarebex.highrebate.adapter.FuelOrderAdapter;
import com.quarebex.highrebate.base.BaseFragment;
import com.quarebex.highrebate.bean.GasOrderBean;
import com.quarebex.highrebate.bean.PageInfoBean;
import com.quarebex.highrebate.net.ApiParams;
import com.quarebex.highrebate.net.DataRepository;
import com.quarebex.highrebate.net.NetSubscriber;
import com.quarebex.highrebate.net.exception.HttpException;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import app.ui.detail.EmptyView;
import app.util.UserInfoStore;
import app.util.PrefUtils;

import app.inject.annotation.FragmentLayout;
import app.inject.annotation.BindView;

import java.util.ArrayList;
import java.util.List;

@FragmentLayout(R.layout.fragment_fuel_order)
public class FuelOrderFragment extends BaseFragment {

    @BindView
    public SmartRefreshLayout mRefreshLay;
    @BindView
    public RecyclerView mOrderList;

    /**
     * The page number starts at 1 and is reset to 1 by refresh and retry.
     */
    public int pageNum = 1;
    public int pageSize = 20;

    public FuelOrderAdapter orderAdapter;
    public EmptyView emptyView;
    /**
     * The adapter is built over this same list, so the position lookups and clear() calls act on
     * the adapter's data.
     */
    public List<GasOrderBean> orderBeans = new ArrayList<>();

    @Override
    public void initData() {
        orderAdapter = new FuelOrderAdapter(mAttachActivity, orderBeans);
        emptyView = new EmptyView(mCtx);
        // The empty view starts hidden and is made visible only by the request callbacks, so
        // nothing shows before the first response.
        emptyView.setVisibility(View.GONE);
        emptyView.setEmptyView(R.drawable.ic_empty_order, R.string.empty_order,
                R.string.retry_other, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Retry clears the list and requests page 1 with SHOW_LOADING, so the
                        // loading dialog appears. Pull-to-refresh below passes HIDE_LOADING
                        // instead.
                        pageNum = 1;
                        orderBeans.clear();
                        refreshData(SHOW_LOADING);
                    }
                });
        orderAdapter.setEmptyView(emptyView);
        mOrderList.setLayoutManager(new LinearLayoutManager(mAttachActivity, LinearLayoutManager.VERTICAL, false));
        mOrderList.setAdapter(orderAdapter);
        orderAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Only orders whose status name equals this exact string open OrderDetailActivity.
                // Taps on other orders do nothing, and a null status name would throw here.
                if (orderBeans.get(position).getOrderStatusName().equals("已支付")) {
                    Intent intent = new Intent(mAttachActivity, OrderDetailActivity.class);
                    intent.putExtra("gasOrderBean", orderBeans.get(position));
                    startActivity(intent);
                }
            }
        });
        mRefreshLay.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The list is cleared and the adapter notified before the request, because
                // onSuccess appends, and page 1 would otherwise be duplicated.
                pageNum = 1;
                orderBeans.clear();
                orderAdapter.notifyDataSetChanged();
                refreshData(HIDE_LOADING);
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // pageNum is advanced before the request. For example, after pages 1 and 2 it
                // becomes 3.
                pageNum++;
                refreshData(HIDE_LOADING);
            }
        });
    }

    @Override
    public void refreshData(int loadMode) {
        // SHOW_LOADING shows the loading dialog, and any other value skips it.
        if (loadMode == SHOW_LOADING) {
            showLoading();
        }
        // Unlike the favourites request, this one carries no location or sort, only the device id,
        // the member id and the page window.
        ApiParams params = new ApiParams();
        params.put("deviceValue", PrefUtils.getDeviceId(mAttachActivity));
        params.put("memberId", UserInfoStore.getUser(mAttachActivity).getId());
        params.put("pageNum", pageNum);
        params.put("pageSize", pageSize);
        DataRepository dataRepository = new DataRepository();
        addDisposable(dataRepository.getGasOrderByMemberId(params),
                new NetSubscriber<PageInfoBean<GasOrderBean>>() {

                    @Override
                    public void onFailure(HttpException e) {
                        // On failure the existing rows are kept. The empty view is only made
                        // visible, so it appears only when the list has no rows.
                        emptyView.setVisibility(View.VISIBLE);
                        hideLoading();
                        orderAdapter.notifyDataSetChanged();
                        // 结束刷新
                        finishRefresh(mRefreshLay, true);
                        Toast.makeText(mAttachActivity, e.getDisplayMessage(),
                                Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onSuccess(PageInfoBean<GasOrderBean> result){
                        // The empty view is made visible on every response, including pages that
                        // return rows.
                        emptyView.setVisibility(View.VISIBLE);
                        hideLoading();
                        if(result != null){
                            // 结束刷新
                            if(result.isHasNextPage()){
                                finishRefresh(mRefreshLay);
                            }else {
                                finishRefresh(mRefreshLay,true);
                            }
                            // For example, if page 3 returns an empty list with no next page,
                            // finishRefresh with true runs here and again below. The rows from
                            // pages 1 and 2 stay, and only the adapter is notified.
                            if((result.getList() != null) && (
                                    result.getList().size() > 0)){
                                //添加数据
                                orderAdapter.addData(result.getList());
                            }else{
                                orderAdapter.notifyDataSetChanged();
                                finishRefresh(mRefreshLay, true);
                            }
                        }else{
                            // A null result is handled like an empty page: nothing is appended and
                            // the refresh is finished with true.
                            orderAdapter.notifyDataSetChanged();
                            finishRefresh(mRefreshLay, true);
                        }
                    }
                });
    }
}
