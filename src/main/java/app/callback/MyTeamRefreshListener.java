package app.callback;

import com.quarebex.highrebate.base.BaseFragment;
import com.quarebex.highrebate.fragment.MyTeamFragment;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

/**
 * Drives MyTeamFragment's paging. Load-more advances pageNum and fetches the next page, while
 * refresh returns to page 1 and empties teamList.
 */
public class MyTeamRefreshListener implements OnRefreshLoadMoreListener {

    public final MyTeamFragment fragment;

    public MyTeamRefreshListener(MyTeamFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Incremented before the request is made. MyTeamSubscriber steps it back on failure, so
        // the same page is asked for again next time.
        fragment.pageNum++;
        fragment.refreshData(BaseFragment.HIDE_LOADING);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        fragment.pageNum = 1;
        fragment.teamList.clear();
        fragment.adapter.notifyDataSetChanged();
        fragment.refreshData(BaseFragment.HIDE_LOADING);
    }
}
