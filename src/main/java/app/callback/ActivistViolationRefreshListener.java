package app.callback;

import com.quarebex.highrebate.fragment.IncomeActivistViolationFragment;

import d.m.a.b.a.i_2;
import d.m.a.b.g.d_2;

public class ActivistViolationRefreshListener implements d_2 {

    public final IncomeActivistViolationFragment fragment;

    public ActivistViolationRefreshListener(IncomeActivistViolationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(i_2 refreshLayout) {
        // Cleared first because the subscriber appends results to incomeList rather than replacing
        // them.
        fragment.incomeList.clear();
        fragment.refreshData(1);
    }
}
