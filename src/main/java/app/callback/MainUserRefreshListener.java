/*
 * Pull-to-refresh handler for MainUserFragment that reloads with HIDE_LOADING. Unlike the list
 * screens' refresh listeners, it resets no list or page state.
 */
package app.callback;

import com.quarebex.highrebate.base.BaseFragment;
import com.quarebex.highrebate.fragment.MainUserFragment;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class MainUserRefreshListener implements OnRefreshListener {

    public final MainUserFragment fragment;

    public MainUserRefreshListener(MainUserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        fragment.refreshData(BaseFragment.HIDE_LOADING);
    }
}
