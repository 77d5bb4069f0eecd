/*
 * Shows the member's commission page: while a user is logged in it requests the balance and a
 * paged withdrawal history, and it reloads from page 1 after a login event or an OK return from
 * the withdraw screen. refreshData starts both requests; loadHistory appends each page to records,
 * which the HolderAdapter wraps, and restores the "more" label when the request ends. page is
 * shared state: mMoreType advances it, while the login and withdraw paths reset it to 1 and clear
 * records first, so old and new pages do not mix. The EventBus registration made in initData is
 * undone in onDestroyView.
 */
package com.quarebex.highrebate.fragment;

import android.app.Activity;
import android.content.Intent;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.quarebex.highrebate.activity.WithdrawActivity;
import com.quarebex.highrebate.adapter.holder.WithDrawHolder;
import com.quarebex.highrebate.base.BaseActivity;
import com.quarebex.highrebate.base.BaseFragment;
import com.quarebex.highrebate.bean.NewUserBean;
import com.quarebex.highrebate.bean.PageInfoBean;
import com.quarebex.highrebate.bean.WithDrawRecordBean;
import com.quarebex.highrebate.net.ApiParams;
import com.quarebex.highrebate.net.DataRepository;
import com.quarebex.highrebate.net.NetSubscriber;
import com.quarebex.highrebate.net.exception.HttpException;
import com.quarebex.highrebate.widget.NonScrollListView;
import com.quarebex.highrebate.widget.dialog.IncomeDescriptionDialog;

import app.adapter2.HolderAdapter;
import app.callback.MainCommissionRefreshListener;
import app.callback.MainCommissionSubscriber;
import app.util.UserInfoStore;

import app.inject.annotation.BindView;
import app.inject.annotation.FragmentLayout;
import app.inject.annotation.OnClick;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

@FragmentLayout(2131492979)
public class MainCommissionFragment extends BaseFragment {

    @BindView
    public ImageView mExplant;
    @BindView
    public TextView mTodayIncome;
    @BindView
    public TextView mCanDraw;
    @BindView
    public TextView mLastEstimate;
    @BindView
    public TextView mMonthEstimate;
    @BindView
    public TextView mLastSettlement;
    @BindView
    public SmartRefreshLayout mRefreshLay;
    @BindView
    public NonScrollListView mHistoryList;
    @BindView
    public TextView mMoreType;

    public BaseAdapter adapter;

    /**
     * Grows by appending pages in loadHistory; only the login and withdraw-result paths clear it.
     */
    public List<WithDrawRecordBean> records = new ArrayList<>();

    /**
     * Page number sent as pageNum, starting at 1; with pageSize 20 the first tap on the more label
     * requests page 2.
     */
    public int page = 1;
    public int pageSize = 20;

    public IncomeDescriptionDialog descriptionDialog;

    /**
     * Request code passed to WithdrawActivity and matched again in onActivityResult.
     */
    public static int withdrawRequestCode = 201;

    @Override
    public void initData() {
        EventBus.getDefault().register(this);
        adapter = new HolderAdapter<>(records, WithDrawHolder.class);
        mHistoryList.setAdapter(adapter);
        mRefreshLay.setEnableLoadMore(false);
        mRefreshLay.setOnRefreshListener(new MainCommissionRefreshListener(this));
    }

    @OnClick
    public void mMoreType() {
        // Advanced before the request, so going from 1 to 2 fetches pageNum 2 and appends its rows
        // below those of page 1.
        page++;
        // The label keeps this loading text until the success or failure handler in loadHistory
        // sets it back to "更多".
        mMoreType.setText("加载中...");
        loadHistory();
    }

    @OnClick
    public void mAbout() {
        // Created on the first tap and reused for later taps.
        if (descriptionDialog == null) {
            descriptionDialog = new IncomeDescriptionDialog(mCtx);
        }
        descriptionDialog.show();
    }

    @OnClick
    public void mDrawButton() {
        startActivityForResult(new Intent(mAttachActivity, WithdrawActivity.class), withdrawRequestCode);
    }

    /**
     * 登录成功通知
     */
    @Subscriber(tag = "login_success")
    public void loginSucess(Object o) {
        // Paging is reset and old rows are dropped so rows from an earlier login do not stay. Load
        // mode 1 reloads without the loading indicator.
        page = 1;
        records.clear();
        refreshData(HIDE_LOADING);
    }

    @Override
    public void refreshData(int loadMode) {
        if (loadMode == SHOW_LOADING && UserInfoStore.isLoggedIn()) {
            showLoading();
        }
        // Nothing loads, nor shows the loader, while logged out. The balance and history requests
        // both need the user id.
        if (UserInfoStore.isLoggedIn()) {
            // The balance request takes the user id as a string, while the history params take it
            // as it is.
            DataRepository repository = new DataRepository();
            NewUserBean userBean = UserInfoStore.getUser(mAttachActivity);
            addDisposable(repository.getMemberBalance(String.valueOf(userBean.getId())),
                    new MainCommissionSubscriber(this));
            loadHistory();
        }
    }

    public void loadHistory() {
        ApiParams params = new ApiParams().fluentPut("memberId", UserInfoStore.getUser(mAttachActivity).getId())
                .fluentPut("pageNum", page).fluentPut("pageSize", pageSize);
        addDisposable(new DataRepository().getWithDrawRecords(params), new NetSubscriber<PageInfoBean<WithDrawRecordBean>>() {
            @Override
            public void onSuccess(PageInfoBean<WithDrawRecordBean> data) {
                mMoreType.setText("更多");
                // A null page or a null list adds nothing, but the adapter is still notified.
                if (data != null && data.getList() != null) records.addAll(data.getList());
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(HttpException e) {
                mMoreType.setText("更多");
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for this request code reloads; a cancelled withdrawal leaves records
        // and page as they are.
        if (resultCode == Activity.RESULT_OK && requestCode == withdrawRequestCode) {
            page = 1;
            records.clear();
            refreshData(HIDE_LOADING);
        }
    }

    @Override
    public void onDestroyView() {
        // Pairs with the register call in initData, so events stop once the view is destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }


    /**
     * Static accessor returning the activity this fragment is attached to.
     */
    public static BaseActivity attachActivityOf(MainCommissionFragment fragment) {
        return fragment.mAttachActivity;
    }

}
