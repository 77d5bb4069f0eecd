/*
 * Pull-to-refresh handler for MainCommissionFragment that resets paging and empties records before
 * reloading without the loading dialog.
 */
package app.callback;

import com.quarebex.highrebate.base.BaseFragment;
import com.quarebex.highrebate.fragment.MainCommissionFragment;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class MainCommissionRefreshListener implements OnRefreshListener {

    public final MainCommissionFragment fragment;

    public MainCommissionRefreshListener(MainCommissionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Reset before refreshData runs, so anything it reads sees page 1 and an empty records
        // list.
        fragment.page = 1;
        fragment.records.clear();
        fragment.refreshData(BaseFragment.HIDE_LOADING);
    }
}
