package app.callback;

import com.quarebex.highrebate.base.BaseFragment;
import com.quarebex.highrebate.fragment.IncomeActivistViolationFragment;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class ActivistViolationRefreshListener implements OnRefreshListener {

    public final IncomeActivistViolationFragment fragment;

    public ActivistViolationRefreshListener(IncomeActivistViolationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Cleared first because the subscriber appends results to incomeList rather than replacing
        // them; the adapter is told, so rows that are gone are not bound while the reload runs.
        fragment.incomeList.clear();
        fragment.adapter.notifyDataChanged();
        fragment.refreshData(BaseFragment.HIDE_LOADING);
    }
}
