/*
 * Pull-to-refresh and load-more handler for the order list, sharing the fragment's pageNum with
 * the request code. Load-more asks for the next page without a loading indicator. Refresh resets
 * to page 1 and empties the list first, so the new results are not appended after the old ones.
 */
package app.callback;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.quarebex.highrebate.base.BaseFragment;
import com.quarebex.highrebate.fragment.OrderListFragment;

public class OrderRefreshListener implements OnRefreshLoadMoreListener {
    public final OrderListFragment fragment;
    public OrderRefreshListener(final OrderListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
        fragment.pageNum ++;
        fragment.refreshData(BaseFragment.HIDE_LOADING);
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        fragment.pageNum = 1;
        fragment.orders.clear();
        fragment.adapter.notifyDataSetChanged();
        fragment.refreshData(BaseFragment.HIDE_LOADING);
    }
}
