package app.callback;

import android.view.View;

import com.quarebex.highrebate.fragment.IncomeActivistViolationFragment;

public class ActivistViolationRetryListener implements View.OnClickListener {

    public final IncomeActivistViolationFragment fragment;

    public ActivistViolationRetryListener(IncomeActivistViolationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Passes 0, not the 1 used on pull-to-refresh, and leaves incomeList uncleared.
        fragment.refreshData(0);
    }
}
