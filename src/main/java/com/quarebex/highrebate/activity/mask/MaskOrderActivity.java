/*
 * Lists the member's orders in pages, with pull-to-refresh and pull-up load-more. pageNum and the
 * shared maskOrderBeans list carry state between requests: refresh resets to page 1 and clears the
 * rows, while load-more moves to the next page. refreshData sends the paging values with the
 * device and member ids, appends any returned rows through the adapter, and ends the refresh or
 * load-more state according to hasNextPage.
 */
package com.quarebex.highrebate.activity.mask;

import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.quarebex.highrebate.R;
import com.quarebex.highrebate.adapter.MaskOrderAdapter;
import com.quarebex.highrebate.base.BaseActivity;
import com.quarebex.highrebate.bean.MaskOrderBean;
import com.quarebex.highrebate.bean.PageInfoBean;
import com.quarebex.highrebate.net.ApiParams;
import com.quarebex.highrebate.net.DataRepository;
import com.quarebex.highrebate.net.NetSubscriber;
import com.quarebex.highrebate.net.exception.HttpException;
import com.quarebex.highrebate.widget.HeadView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import app.util.UserInfoStore;
import app.util.PrefUtils;

import app.inject.annotation.ActivityLayout;
import app.inject.annotation.BindView;

import java.util.ArrayList;
import java.util.List;

@ActivityLayout(R.layout.activity_mask_order)
public class MaskOrderActivity extends BaseActivity {

    @BindView
    public HeadView mHeadView;
    @BindView
    public RecyclerView mOrderList;
    @BindView
    public SmartRefreshLayout mRefreshLay;

    /**
     * Built over maskOrderBeans, which onRefresh clears; each new page reaches it through addData.
     */
    public MaskOrderAdapter orderAdapter;
    public List<MaskOrderBean> maskOrderBeans = new ArrayList<>();
    /**
     * Page numbers start at 1 and are sent with every request, 20 rows per page.
     */
    public int pageNum = 1;
    public int pageSize = 20;

    @Override
    public void initData() {
        mHeadView.setTitle("订单列表");
        mHeadView.setOnBackBtnListener(this::onBackPressed);

        mRefreshLay.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page number moves forward before the request, so after the first page a
                // pull-up asks for page 2 at pageSize 20.
                pageNum++;
                refreshData(HIDE_LOADING);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh restarts paging at 1 and empties the list before the request, so the
                // reply's rows become the whole list.
                pageNum = 1;
                maskOrderBeans.clear();
                orderAdapter.notifyDataSetChanged();
                refreshData(HIDE_LOADING);
            }
        });

        orderAdapter = new MaskOrderAdapter(this, maskOrderBeans);
        // With the empty view enabled, the notify after an empty, null or failed reply can show it
        // when no rows are left.
        orderAdapter.setEnableEmptyView(true);
        mOrderList.setLayoutManager(new LinearLayoutManager(mCtx, LinearLayoutManager.VERTICAL, false));
        mOrderList.setAdapter(orderAdapter);

    }

    @Override
    public void refreshData(int loadMode) {
        // SHOW_LOADING shows the loading dialog. Both pull gestures pass HIDE_LOADING.
        if (loadMode == SHOW_LOADING) {
            showLoading();
        }
        ApiParams params = new ApiParams();
        // The device id and member id go with the paging values in every request.
        params.put("deviceValue", PrefUtils.getDeviceId(mCtx));
        params.put("memberId", UserInfoStore.getUser(mCtx).getId());
        params.put("pageNum", pageNum);
        params.put("pageSize", pageSize);
        addDisposable(new DataRepository().getListByMemberId(params), new NetSubscriber<PageInfoBean<MaskOrderBean>>() {

            @Override
            public void onFailure(HttpException exception) {
                hideLoading();
                // The adapter is notified even on failure, as after every answer; rows cleared by a
                // refresh already left the list when it started.
                orderAdapter.notifyDataSetChanged();
                finishRefresh(mRefreshLay, true);
                Toast.makeText(mCtx, exception.getDisplayMessage(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(PageInfoBean<MaskOrderBean> data) {
                hideLoading();

                if (data != null) {
                    // hasNextPage picks the one-argument finishRefresh while more pages remain and
                    // the two-argument form with true on the last page.
                    if (data.isHasNextPage()) {
                        finishRefresh(mRefreshLay);

                    } else {
                        finishRefresh(mRefreshLay, true);
                    }
                    if (data.getList() != null && data.getList().size() > 0) {
                        // A non-empty page is appended and the method returns, skipping the notify
                        // and finishRefresh below, because addData carries the adapter update.
                        orderAdapter.addData(data.getList());
                        return;
                    }
                }
                // Reached for a null reply or an empty page: the adapter is notified and the
                // layout ends with the same two-argument form as on the last page.
                orderAdapter.notifyDataSetChanged();
                finishRefresh(mRefreshLay, true);
            }
        });

    }

}
