package app.callback;

import com.quarebex.highrebate.fragment.MainUserFragment;

import d.m.a.b.a.i_2;
import d.m.a.b.g.d_2;

public class MainUserRefreshListener implements d_2 {

    public final MainUserFragment fragment;

    public MainUserRefreshListener(MainUserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(i_2 refreshLayout) {
        // Unlike the other refresh listeners, nothing is cleared or reset before reloading.
        fragment.refreshData(1);
    }
}
