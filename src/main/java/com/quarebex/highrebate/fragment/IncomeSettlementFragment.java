/*
 * Shows the income list for one int type, with pull-to-refresh, a sticky-header list and a
 * full-size empty view offering retry; for type 2 the adapter is switched into its settlement
 * mode. newInstance stores the type in the arguments under "type", the name of the field marked
 * @FragmentExtra, and sets the page title. initData must run before refreshData, because it
 * creates emptyLayout, which refreshData hides first. Refresh, retry and result handling live in
 * separate callback classes that receive this fragment.
 */
package com.quarebex.highrebate.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.donkingliang.groupedadapter.widget.StickyHeaderLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.quarebex.highrebate.adapter.IncomeSettlementAdapter;
import com.quarebex.highrebate.base.BaseFragment;
import com.quarebex.highrebate.bean.IncomeBean;
import com.quarebex.highrebate.net.ApiParams;
import com.quarebex.highrebate.net.DataRepository;

import app.callback.IncomeSettlementRefreshListener;
import app.callback.IncomeSettlementRetryListener;
import app.callback.IncomeSettlementSubscriber;
import app.ui.detail.EmptyView;
import app.util.UserInfoStore;

import app.inject.annotation.BindView;
import app.inject.annotation.FragmentExtra;
import app.inject.annotation.FragmentLayout;

import java.util.ArrayList;
import java.util.List;

@FragmentLayout(2131492978)
public class IncomeSettlementFragment extends BaseFragment {

    @BindView
    public RecyclerView mInComeList;
    @BindView
    public RelativeLayout mMain;
    @BindView
    public StickyHeaderLayout mStickyLayout;
    @BindView
    public SmartRefreshLayout mRefreshLay;

    @FragmentExtra
    public int type;

    public IncomeSettlementAdapter adapter;

    public EmptyView emptyLayout;

    public List<IncomeBean> incomeList = new ArrayList<>();

    public static IncomeSettlementFragment newInstance(int type, String title) {
        IncomeSettlementFragment f = new IncomeSettlementFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        f.setArguments(args);
        f.setPageTitle(title);
        return f;
    }

    @Override
    public void initData() {
        // Load-more is off since the request sends no page number or size.
        mRefreshLay.setEnableLoadMore(false);
        mRefreshLay.setOnRefreshListener(new IncomeSettlementRefreshListener(this));
        adapter = new IncomeSettlementAdapter(mCtx, incomeList);
        // Checked once here: type 2 calls setSettlement(true), and any other type leaves the
        // adapter at its default. A later change to type does not reach the adapter.
        if (type == 2) {
            adapter.setSettlement(true);
        }
        emptyLayout = new EmptyView(mCtx);
        emptyLayout.setVisibility(View.GONE);
        emptyLayout.setEmptyView(2131230957, 2131755297,
                2131755229, new IncomeSettlementRetryListener(this));
        // Match-parent inside mMain, so when shown it covers the whole list area.
        mMain.addView(emptyLayout, new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));

        mInComeList.setLayoutManager(new LinearLayoutManager(mCtx));
        mInComeList.setAdapter(adapter);
        mStickyLayout.setSticky(true);
    }

    @Override
    public void refreshData(int loadMode) {
        // A previous empty state is hidden before the new request.
        emptyLayout.setVisibility(View.GONE);
        // The parameter only decides whether the loading indicator shows (loadMode 0). The request
        // itself always uses the field this.type.
        if (loadMode == SHOW_LOADING) {
            showLoading();
        }
        ApiParams params = new ApiParams()
                .fluentPut("memberId", UserInfoStore.getUser(mCtx).getId())
                .fluentPut("type", this.type);
        // The request goes through addDisposable, with IncomeSettlementSubscriber, given this
        // fragment, handling the result.
        addDisposable(new DataRepository().getMyIncome(params),
                new IncomeSettlementSubscriber(this));
    }
}
