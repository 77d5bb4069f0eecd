package app.callback;

import android.view.View;

import com.quarebex.highrebate.base.BaseFragment;
import com.quarebex.highrebate.fragment.IncomeActivistViolationFragment;

public class ActivistViolationRetryListener implements View.OnClickListener {

    public final IncomeActivistViolationFragment fragment;

    public ActivistViolationRetryListener(IncomeActivistViolationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Passes SHOW_LOADING, not the HIDE_LOADING used on pull-to-refresh, and leaves incomeList uncleared.
        fragment.refreshData(BaseFragment.SHOW_LOADING);
    }
}
