/*
 * Shows the income record list for one int type, with pull-to-refresh, a sticky-header list and a
 * full-size empty view with a retry action. newInstance puts the type into the arguments under the
 * key "type", the same name as the field marked @FragmentExtra, and sets the page title. initData
 * builds the adapter, empty view and listeners and must run before refreshData, which dereferences
 * emptyLayout. The refresh listener, the retry listener and the request subscriber are separate
 * classes that each receive this fragment.
 */
package com.quarebex.highrebate.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.donkingliang.groupedadapter.widget.StickyHeaderLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.quarebex.highrebate.adapter.IncomeActivistViolationAdapter;
import com.quarebex.highrebate.base.BaseFragment;
import com.quarebex.highrebate.bean.IncomeBean;
import com.quarebex.highrebate.net.ApiParams;
import com.quarebex.highrebate.net.DataRepository;

import app.callback.ActivistViolationRefreshListener;
import app.callback.ActivistViolationRetryListener;
import app.callback.ActivistViolationSubscriber;
import app.ui.detail.EmptyView;
import app.util.UserInfoStore;

import app.inject.annotation.BindView;
import app.inject.annotation.FragmentExtra;
import app.inject.annotation.FragmentLayout;

import java.util.ArrayList;
import java.util.List;

@FragmentLayout(2131492978)
public class IncomeActivistViolationFragment extends BaseFragment {

    @BindView
    public RecyclerView mInComeList;
    @BindView
    public StickyHeaderLayout mStickyLayout;
    @BindView
    public RelativeLayout mMain;
    @BindView
    public SmartRefreshLayout mRefreshLay;

    @FragmentExtra
    public int type;

    /**
     * Built in initData over the incomeList instance itself, not over a copy made here.
     */
    public IncomeActivistViolationAdapter adapter;

    public EmptyView emptyLayout;

    public List<IncomeBean> incomeList = new ArrayList<>();

    public static IncomeActivistViolationFragment newInstance(int type, String title) {
        IncomeActivistViolationFragment f = new IncomeActivistViolationFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        f.setPageTitle(title);
        f.setArguments(args);
        return f;
    }

    @Override
    public void initData() {
        // Load-more is switched off because the request carries no paging parameters, so one
        // request per refresh returns the whole list.
        mRefreshLay.setEnableLoadMore(false);
        mRefreshLay.setOnRefreshListener(new ActivistViolationRefreshListener(this));
        adapter = new IncomeActivistViolationAdapter(mCtx, incomeList);
        emptyLayout = new EmptyView(mCtx);
        emptyLayout.setVisibility(View.GONE);
        emptyLayout.setEmptyView(2131230957, 2131755297,
                2131755229, new ActivistViolationRetryListener(this));
        // Added last to mMain with match-parent size, so when made visible it spans the whole area
        // over the list.
        mMain.addView(emptyLayout, new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));

        mInComeList.setLayoutManager(new LinearLayoutManager(mCtx));
        mInComeList.setAdapter(adapter);
        mStickyLayout.setSticky(true);
    }

    @Override
    public void refreshData(int loadMode) {
        // Any empty state left from the previous result is hidden before the new request starts.
        emptyLayout.setVisibility(View.GONE);
        // The parameter only decides whether the loading indicator shows (loadMode 0). The request
        // itself always uses the field this.type.
        if (loadMode == SHOW_LOADING) {
            showLoading();
        }
        ApiParams params = new ApiParams()
                .fluentPut("memberId", UserInfoStore.getUser(mCtx).getId())
                .fluentPut("type", this.type);
        // The request is registered through addDisposable, and its result goes to
        // ActivistViolationSubscriber, which is given this fragment.
        addDisposable(new DataRepository().getMyIncome(params),
                new ActivistViolationSubscriber(this));
    }
}
