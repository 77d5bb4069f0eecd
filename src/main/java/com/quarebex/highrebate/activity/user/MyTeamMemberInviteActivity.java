/*
 * Lists, page by page, the team members of the member whose id and name arrive as intent extras,
 * with pull-to-refresh and load-more from the refresh layout. Both gestures change pageNum and
 * then call refreshData, which requests that page with type 1 and the memberId and appends the
 * returned items through the adapter. A refresh first resets to page 1 and empties the list. A
 * failed load steps pageNum back, so the next load-more asks for the same page again.
 */
package com.quarebex.highrebate.activity.user;

import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.quarebex.highrebate.adapter.MyTeamAdapter;
import com.quarebex.highrebate.base.BaseActivity;
import com.quarebex.highrebate.bean.MyTeamBean;
import com.quarebex.highrebate.bean.PageInfoBean;
import com.quarebex.highrebate.net.ApiParams;
import com.quarebex.highrebate.net.DataRepository;
import com.quarebex.highrebate.net.NetSubscriber;
import com.quarebex.highrebate.net.exception.HttpException;
import com.quarebex.highrebate.widget.HeadView;

import app.util.PrefUtils;

import app.inject.annotation.ActivityExtra;
import app.inject.annotation.ActivityLayout;
import app.inject.annotation.BindView;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;

@ActivityLayout(2131492913)
public class MyTeamMemberInviteActivity extends BaseActivity {

    /**
     * Filled from the launching intent and sent as memberId with every page request.
     */
    @ActivityExtra
    public long id;
    /**
     * Filled from the intent and formatted into the title string.
     */
    @ActivityExtra
    public String name;
    @BindView
    public SmartRefreshLayout mRefreshLay;
    @BindView
    public RecyclerView mMemberList;
    @BindView
    public HeadView mHeadView;

    public MyTeamAdapter teamAdapter;
    public List<MyTeamBean> datas = new ArrayList<>();
    /**
     * Page being loaded, starting at 1; raised by load-more, reset by refresh, lowered again when
     * a request fails.
     */
    public int pageNum = 1;
    public int pageSize = 20;


    @Override
    public void initData() {
        mHeadView.setTitle(getString(2131755340, name));
        mHeadView.setOnBackBtnListener(this::onBackPressed);
        teamAdapter = new MyTeamAdapter(this.mCtx, datas);
        teamAdapter.setMemeberTeam(true);
        mMemberList.setLayoutManager(new LinearLayoutManager(this.mCtx, RecyclerView.VERTICAL, false));
        mMemberList.setAdapter(teamAdapter);
        mRefreshLay.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout pullToRefreshLayout) {
                // Raised before the call because refreshData reads pageNum for the request; after
                // page 1, this asks for page 2.
                pageNum++;
                refreshData(HIDE_LOADING);

            }

            @Override
            public void onRefresh(RefreshLayout pullToRefreshLayout) {
                pageNum = 1;
                // Clearing and notifying before the request empties the view at once, so page 1 is
                // not added under the old rows.
                datas.clear();
                teamAdapter.notifyDataSetChanged();
                refreshData(HIDE_LOADING);
            }
        });
    }

    @Override
    public void refreshData(int loadMode) {
        // Only SHOW_LOADING shows the blocking loader. Pull gestures pass HIDE_LOADING since the refresh layout
        // already shows its own indicator.
        if (loadMode == SHOW_LOADING) {
            showLoading();
        }
        ApiParams params = new ApiParams()
                .fluentPut("deviceValue", PrefUtils.getDeviceId(mCtx))
                .fluentPut("pageNum", pageNum)
                .fluentPut("pageSize", pageSize)
                .fluentPut("type", 1);

        params.fluentPut("memberId", id);

        addDisposable(new DataRepository().getMyTeam(params), new NetSubscriber<PageInfoBean<MyTeamBean>>() {
            @Override
            public void onSuccess(PageInfoBean<MyTeamBean> data) {
                hideLoading();
                // A null body is handled as the end of the list: the refresh layout is finished
                // with true and nothing is appended.
                if (data != null) {
                    // The second argument true is passed exactly when the server reports no
                    // further page.
                    if (data.isHasNextPage()) {
                        finishRefresh(mRefreshLay);
                    } else {
                        finishRefresh(mRefreshLay, true);
                    }
                    // A missing or empty list adds nothing, so rows from earlier pages stay as
                    // they are.
                    if (data.getList() != null && data.getList().size() > 0) {
                        teamAdapter.addData(data.getList());
                    }
                } else {
                    teamAdapter.notifyDataSetChanged();
                    finishRefresh(mRefreshLay, true);
                }
            }

            @Override
            public void onFailure(HttpException e) {
                hideLoading();
                teamAdapter.notifyDataSetChanged();
                finishRefresh(mRefreshLay);
                Toast.makeText(mCtx, e.getDisplayMessage(), Toast.LENGTH_SHORT).show();
                // Posts 0 under the tag MyTeamActivity.getAll subscribes to, which hides its count
                // label.
                EventBus.getDefault().post(0, "my_team_all_memeber");
                // Undoes the increment from onLoadMore and never goes below 1; a failed page 3
                // leaves pageNum at 2, so the next load-more asks for page 3 again.
                if (pageNum > 1) {
                    pageNum--;
                }
            }
        });
    }
}
