/*
 * Pull-to-refresh and load-more handler for SaveProductListFragment. Load-more increments pageNum
 * and requests again. Refresh empties products and redraws first, then resets pageNum to 1. Both
 * paths call refreshData with the loading indicator hidden.
 */
package app.callback;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.quarebex.highrebate.base.BaseFragment;
import com.quarebex.highrebate.fragment.SaveProductListFragment;

public class SaveProductLoadListener implements OnRefreshLoadMoreListener {

    public final SaveProductListFragment fragment;

    public SaveProductLoadListener(final SaveProductListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
        fragment.pageNum ++;
        fragment.refreshData(BaseFragment.HIDE_LOADING);
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        fragment.products.clear();
        fragment.adapter.notifyDataSetChanged();
        fragment.pageNum = 1;
        fragment.refreshData(BaseFragment.HIDE_LOADING);
    }
}
