package app.callback;

import com.quarebex.highrebate.fragment.MyTeamFragment;

import d.m.a.b.a.i_2;
import d.m.a.b.g.e_2;

public class MyTeamRefreshListener implements e_2 {

    public final MyTeamFragment fragment;

    public MyTeamRefreshListener(MyTeamFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public void onLoadMore(i_2 refreshLayout) {
        // Raised before the request. MyTeamSubscriber lowers it again if the request fails.
        fragment.pageNum++;
        fragment.refreshData(1);
    }

    @Override
    public void onRefresh(i_2 refreshLayout) {
        // Reset and cleared before reloading, because results are appended to the adapter.
        fragment.pageNum = 1;
        fragment.teamList.clear();
        fragment.refreshData(1);
    }
}
