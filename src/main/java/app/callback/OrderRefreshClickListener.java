/*
 * Click handler that restarts the order list from page 1, clearing the fragment's orders and
 * redrawing the empty adapter before refreshData runs with the loading indicator shown.
 */
package app.callback;

import android.view.View;

import com.quarebex.highrebate.base.BaseFragment;
import com.quarebex.highrebate.fragment.OrderListFragment;

public class OrderRefreshClickListener implements View.OnClickListener{
    public final OrderListFragment fragment;
    public OrderRefreshClickListener(final OrderListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.pageNum = 1;
        fragment.orders.clear();
        fragment.adapter.notifyDataSetChanged();
        fragment.refreshData(BaseFragment.SHOW_LOADING);
    }
}
