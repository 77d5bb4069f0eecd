/*
 * Pull and load-more handler for the home screen's paged sales list, whose state lives in the
 * fragment's salesBeans and pageNum.
 */
package app.callback;

import com.quarebex.highrebate.base.BaseFragment;
import com.quarebex.highrebate.fragment.NewMainHomeFragment;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

public class NewMainHomeRefreshListener implements OnRefreshLoadMoreListener {

    public final NewMainHomeFragment fragment;

    public NewMainHomeRefreshListener(NewMainHomeFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Load-more fetches only the next sales page through loadSalesData. Refresh clears
        // salesBeans, resets the page and calls refreshData(HIDE_LOADING) instead.
        fragment.pageNum++;
        fragment.loadSalesData();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // The list is emptied and the adapter notified before the reload, so stale rows are gone
        // while the first page loads.
        fragment.salesBeans.clear();
        fragment.adapter.notifyDataSetChanged();
        fragment.pageNum = 1;
        fragment.refreshData(BaseFragment.HIDE_LOADING);
    }
}
