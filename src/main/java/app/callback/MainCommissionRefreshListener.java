package app.callback;

import com.quarebex.highrebate.fragment.MainCommissionFragment;

import d.m.a.b.a.i_2;
import d.m.a.b.g.d_2;

public class MainCommissionRefreshListener implements d_2 {

    public final MainCommissionFragment fragment;

    public MainCommissionRefreshListener(MainCommissionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(i_2 refreshLayout) {
        // Page and records are both reset before the reload, so old records are not kept.
        fragment.page = 1;
        fragment.records.clear();
        fragment.refreshData(1);
    }
}
