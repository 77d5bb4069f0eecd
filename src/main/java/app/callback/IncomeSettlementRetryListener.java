package app.callback;

import android.view.View;

import com.quarebex.highrebate.fragment.IncomeSettlementFragment;

public class IncomeSettlementRetryListener implements View.OnClickListener {

    public final IncomeSettlementFragment fragment;

    public IncomeSettlementRetryListener(IncomeSettlementFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Passes 0, not the 1 used on pull-to-refresh, and keeps incomeList.
        fragment.refreshData(0);
    }
}
