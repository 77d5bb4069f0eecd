/*
 * Handles the activist-violation income request for IncomeActivistViolationFragment. Either
 * outcome first hides the loading view and ends the refresh animation. Then it either appends the
 * returned items to incomeList and notifies the adapter, or shows emptyLayout. The list is never
 * cleared here; the refresh listener clears it before reloading.
 */
package app.callback;

import android.view.View;

import com.quarebex.highrebate.bean.IncomeBean;
import com.quarebex.highrebate.fragment.IncomeActivistViolationFragment;
import com.quarebex.highrebate.net.NetSubscriber;
import com.quarebex.highrebate.net.exception.HttpException;

import java.util.List;

public class ActivistViolationSubscriber extends NetSubscriber<List<IncomeBean>> {

    public final IncomeActivistViolationFragment fragment;

    public ActivistViolationSubscriber(IncomeActivistViolationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFailure(HttpException error) {
        fragment.hideLoading();
        fragment.finishRefresh(fragment.mRefreshLay);
        fragment.emptyLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onSuccess(List<IncomeBean> data) {
        fragment.hideLoading();
        fragment.finishRefresh(fragment.mRefreshLay);
        // A null list and a zero-length list are treated alike: emptyLayout is shown and the
        // adapter is left alone.
        if (data != null && data.size() > 0) {
            fragment.incomeList.addAll(data);
            fragment.adapter.notifyDataChanged();
        } else {
            fragment.emptyLayout.setVisibility(View.VISIBLE);
        }
    }
}
