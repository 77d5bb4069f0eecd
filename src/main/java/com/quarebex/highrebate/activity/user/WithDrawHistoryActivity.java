/*
 * Lists the member's withdrawal records page by page, with pull-to-refresh and load-more from the
 * refresh layout. Both gestures change pageNum and call refreshData, which sends the device id and
 * paging, plus memberId when a user is logged in, and appends the returned records through the
 * adapter. A refresh resets to page 1 and empties the list first. A failed request shows the
 * server's message, posts 0 under the team-count tag and steps pageNum back so the same page is
 * retried.
 */
package com.quarebex.highrebate.activity.user;

import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.quarebex.highrebate.adapter.WithDrawHistoryAdapter;
import com.quarebex.highrebate.base.BaseActivity;
import com.quarebex.highrebate.bean.PageInfoBean;
import com.quarebex.highrebate.bean.WithDrawRecordBean;
import com.quarebex.highrebate.net.ApiParams;
import com.quarebex.highrebate.net.DataRepository;
import com.quarebex.highrebate.net.NetSubscriber;
import com.quarebex.highrebate.net.exception.HttpException;
import com.quarebex.highrebate.widget.HeadView;

import app.util.PrefUtils;
import app.util.UserInfoStore;

import app.inject.annotation.ActivityLayout;
import app.inject.annotation.BindView;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;

@ActivityLayout(2131492930)
public class WithDrawHistoryActivity extends BaseActivity {

    @BindView
    public HeadView mHeadView;
    @BindView
    public SmartRefreshLayout mRefreshLay;

    @BindView
    public RecyclerView mHistoryList;
    public WithDrawHistoryAdapter withDrawHistoryAdapter;
    public List<WithDrawRecordBean> datas = new ArrayList<>();
    /**
     * Page being loaded, starting at 1; raised by load-more, reset by refresh, lowered when a
     * request fails.
     */
    public int pageNum = 1;
    public int pageSize = 20;

    @Override
    public void initData() {
        mHeadView.setTitle(2131755228);
        mHeadView.setOnBackBtnListener(this::onBackPressed);
        withDrawHistoryAdapter = new WithDrawHistoryAdapter(this, datas);
        mHistoryList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        mHistoryList.setAdapter(withDrawHistoryAdapter);
        mRefreshLay.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout pullToRefreshLayout) {
                // Raised before the call because refreshData reads pageNum; after page 2 this
                // requests page 3.
                pageNum++;
                refreshData(HIDE_LOADING);

            }

            @Override
            public void onRefresh(RefreshLayout pullToRefreshLayout) {
                pageNum = 1;
                // Emptying the list and the view first keeps page 1 from being added under the old
                // rows.
                datas.clear();
                withDrawHistoryAdapter.notifyDataSetChanged();
                refreshData(HIDE_LOADING);
            }
        });
    }

    @Override
    public void refreshData(int loadMode) {
        // Only SHOW_LOADING shows the blocking loader; pull gestures pass HIDE_LOADING and rely on the refresh
        // indicator.
        if (loadMode == SHOW_LOADING) {
            showLoading();
        }

        ApiParams params = new ApiParams()
                .fluentPut("deviceValue", PrefUtils.getDeviceId(mCtx))
                .fluentPut("pageNum", pageNum)
                .fluentPut("pageSize", pageSize);
        // Without a logged-in user the request carries only the device id and paging.
        if (UserInfoStore.isLoggedIn())
            params.fluentPut("memberId", UserInfoStore.getUser(mCtx).getId());

        addDisposable(new DataRepository().getWithDrawRecords(params), new NetSubscriber<PageInfoBean<WithDrawRecordBean>>() {
            @Override
            public void onSuccess(PageInfoBean<WithDrawRecordBean> data) {
                hideLoading();
                // A null body ends loading with true and adds nothing; otherwise true is passed
                // only when there is no next page.
                if (data != null) {
                    if (data.isHasNextPage()) {
                        finishRefresh(mRefreshLay);
                    } else {
                        finishRefresh(mRefreshLay, true);
                    }
                    // A missing or empty list leaves the rows from earlier pages as they are.
                    if (data.getList() != null && data.getList().size() > 0) {
                        withDrawHistoryAdapter.addData(data.getList());
                    }
                } else {
                    finishRefresh(mRefreshLay, true);
                    withDrawHistoryAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(HttpException e) {
                hideLoading();
                finishRefresh(mRefreshLay, true);
                withDrawHistoryAdapter.notifyDataSetChanged();
                finishRefresh(mRefreshLay);
                Toast.makeText(mCtx, e.getDisplayMessage(), Toast.LENGTH_SHORT).show();
                // Posts 0 under the same tag MyTeamActivity.getAll subscribes to.
                EventBus.getDefault().post(0, "my_team_all_memeber");
                // Undoes the increment from onLoadMore and keeps pageNum at 1 or more; a failed
                // page 2 leaves 1, so the next load-more requests page 2 again.
                if (pageNum > 1) {
                    pageNum--;
                }
            }
        });

    }
}
