/*
 * Shows a paged list of orders filtered by the type argument, with pull-to-refresh, load-more and
 * an empty view offering a reload. initData registers the fragment with the default EventBus and
 * wires the adapter and listeners. refreshData builds the request from pageNum, pageSize, the
 * device, the user and type, and hands the response to OrderListSubscriber. Two bus events,
 * login_success and bind_order_success, reset to the first page and reload without the loading
 * overlay. The registration in initData is matched by the unregistration in onDestroyView.
 */
package com.quarebex.highrebate.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.quarebex.highrebate.R;
import com.quarebex.highrebate.adapter.OrderAdapter;
import com.quarebex.highrebate.base.BaseFragment;
import com.quarebex.highrebate.bean.OrderBean;
import com.quarebex.highrebate.net.ApiParams;
import com.quarebex.highrebate.net.DataRepository;

import app.callback.OrderRefreshClickListener;
import app.callback.OrderRefreshListener;
import app.callback.OrderListSubscriber;
import app.ui.detail.EmptyView;
import app.util.PrefUtils;
import app.util.UserInfoStore;

import app.inject.annotation.FragmentLayout;
import app.inject.annotation.FragmentExtra;
import app.inject.annotation.BindView;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

@FragmentLayout(R.layout.fragment_order_list)
public class OrderListFragment extends BaseFragment {
    /**
     * A value of 0 requests orders of every status; a positive value is sent as the status filter.
     */
    @FragmentExtra
    public int type;

    @BindView
    public RecyclerView mDataList;
    @BindView
    public SmartRefreshLayout mRefreshLay;

    public OrderAdapter adapter;
    public List<OrderBean> orders = new ArrayList<>();
    public int pageNum = 1, pageSize = 20;
    /**
     * Kept in a field and created hidden, so other code holding the fragment decides when the
     * empty state becomes visible.
     */
    public EmptyView emptyView;

    public static OrderListFragment newInstance(int type, String title) {
        OrderListFragment fragment = new OrderListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragment.setPageTitle(title);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initData() {
        EventBus.getDefault().register(this);
        adapter = new OrderAdapter(mAttachActivity, orders);
        //使用自定义emptyview
        emptyView = new EmptyView(mCtx);
        emptyView.setVisibility(View.GONE);
        emptyView.setEmptyView(R.drawable.empty_order, R.string.no_order,
                R.string.reload, new OrderRefreshClickListener(this));
        adapter.setEmptyView(emptyView);
        mDataList.setLayoutManager(new LinearLayoutManager(mAttachActivity, RecyclerView.VERTICAL, false));
        mDataList.setAdapter(adapter);
        mRefreshLay.setOnRefreshLoadMoreListener(new OrderRefreshListener(this));
    }

    @Override
    public void refreshData(int loadMode) {
        if (loadMode == SHOW_LOADING) {
            showLoading();
        }
        ApiParams params = new ApiParams().fluentPut("pageNum", pageNum).fluentPut("pageSize", pageSize);
        params.fluentPut("deviceValue", PrefUtils.getDeviceId(mAttachActivity));
        if (UserInfoStore.isLoggedIn()) {
            params.fluentPut("memberId", UserInfoStore.getUser(mAttachActivity).getId());
        }
        // Only positive types add a status. For example, type 0 sends no status and type 2 sends
        // status=2.
        if (type > 0) {
            params.put("status", type);
        }
        addDisposable(new DataRepository().getOrders(params),
                new OrderListSubscriber(this));
    }


    /**
     * Runs when an event tagged login_success is posted. The list is emptied and redrawn before
     * the request, so rows from before the event don't remain on screen while the first page
     * loads. pageNum goes back to 1 so the request asks for page one.
     */
    @Subscriber(tag = "login_success")
    public void loginSucess(Object obj) {
        pageNum = 1;
        orders.clear();
        adapter.notifyDataSetChanged();
        refreshData(HIDE_LOADING);
    }

    /**
     * Performs the same reset and reload as loginSucess, triggered by the bind_order_success tag.
     */
    @Subscriber(tag = "bind_order_success")
    public void bindSucess(Object obj) {
        pageNum = 1;
        orders.clear();
        adapter.notifyDataSetChanged();
        refreshData(HIDE_LOADING);
    }

    @Override
    public void onDestroyView() {
        // Unregisters before the view is torn down, matching the registration in initData. Without
        // this, the bus would keep a reference to the fragment and deliver events after its views
        // are gone.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }
}
