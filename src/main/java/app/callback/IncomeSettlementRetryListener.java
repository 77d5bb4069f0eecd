/*
 * Reloads IncomeSettlementFragment's data with the loading indicator shown. Unlike the refresh
 * listener, it does not clear incomeList first, so new results are appended to the rows already
 * listed.
 */
package app.callback;

import android.view.View;

import com.quarebex.highrebate.base.BaseFragment;
import com.quarebex.highrebate.fragment.IncomeSettlementFragment;

public class IncomeSettlementRetryListener implements View.OnClickListener {

    public final IncomeSettlementFragment fragment;

    public IncomeSettlementRetryListener(IncomeSettlementFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Passes SHOW_LOADING, not the HIDE_LOADING used on pull-to-refresh, and keeps incomeList.
        fragment.refreshData(BaseFragment.SHOW_LOADING);
    }
}
