/*
 * Shows a paged list of team members in a pull-to-refresh RecyclerView, filtered by the type
 * argument given at creation. initData wires the adapter, an empty view with an invite action, and
 * refresh and load-more handling, passing this fragment to each listener. refreshData then builds
 * a request from the current pageNum, pageSize and type and hands the response to
 * MyTeamSubscriber. teamList is created here and passed to the adapter, so any code holding this
 * fragment that changes teamList changes what the adapter displays.
 */
package com.quarebex.highrebate.fragment;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.quarebex.highrebate.R;
import com.quarebex.highrebate.adapter.MyTeamAdapter;
import com.quarebex.highrebate.base.BaseFragment;
import com.quarebex.highrebate.bean.MyTeamBean;
import com.quarebex.highrebate.net.ApiParams;
import com.quarebex.highrebate.net.DataRepository;

import app.callback.MyTeamInviteClickListener;
import app.callback.MyTeamItemChildClickListener;
import app.callback.MyTeamRefreshListener;
import app.callback.MyTeamSubscriber;
import app.ui.detail.EmptyView;
import app.util.PrefUtils;
import app.util.UserInfoStore;

import app.inject.annotation.FragmentExtra;
import app.inject.annotation.FragmentLayout;
import app.inject.annotation.BindView;

import java.util.ArrayList;
import java.util.List;

@FragmentLayout(R.layout.fragment_myteam)
public class MyTeamFragment extends BaseFragment {
    @FragmentExtra
    public int type;

    @BindView
    public SmartRefreshLayout mRefreshLay;
    @BindView
    public RecyclerView mTeamList;

    public MyTeamAdapter adapter;
    public List<MyTeamBean> teamList = new ArrayList<>();
    /**
     * refreshData reads these on every request. Nothing in this class advances pageNum, so paging
     * depends on other code changing it before the next call.
     */
    public int pageNum = 1, pageSize = 20;

    public static MyTeamFragment newInstance(int type, String title) {
        MyTeamFragment fragment = new MyTeamFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragment.setPageTitle(title);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public void initData() {
        adapter = new MyTeamAdapter(mCtx, teamList);
        EmptyView emptyView = new EmptyView(mCtx);
        emptyView.setEmptyView(R.drawable.empty_search, R.string.invite_friends_share,
                R.string.invite_friends, new MyTeamInviteClickListener(this));
        adapter.setEmptyView(emptyView);
        adapter.setOnItemChildClickListener(new MyTeamItemChildClickListener(this));
        mTeamList.setLayoutManager(new LinearLayoutManager(mCtx, RecyclerView.VERTICAL, false));
        mTeamList.setAdapter(adapter);
        mRefreshLay.setOnRefreshLoadMoreListener(new MyTeamRefreshListener(this));
    }

    @Override
    public void refreshData(int loadMode) {
        if (loadMode == SHOW_LOADING) {
            showLoading();
        }
        // deviceValue is sent on every request. memberId is added only when a user is logged in,
        // so an anonymous request carries only the device id.
        ApiParams params = new ApiParams().fluentPut("deviceValue", PrefUtils.getDeviceId(mCtx)).fluentPut("pageNum", pageNum)
                .fluentPut("pageSize", pageSize).fluentPut("type", type);
        if (UserInfoStore.isLoggedIn()) {
            params.fluentPut("memberId", UserInfoStore.getUser(mCtx).getId());
        }

        // addDisposable pairs the repository call with the subscriber that receives its result.
        addDisposable(new DataRepository().getMyTeam(params),
                new MyTeamSubscriber(this));

    }

}
