package app.callback;

import com.quarebex.highrebate.fragment.NewMainHomeFragment;

import d.m.a.b.a.i_2;
import d.m.a.b.g.e_2;

public class NewMainHomeRefreshListener implements e_2 {

    public final NewMainHomeFragment fragment;

    public NewMainHomeRefreshListener(NewMainHomeFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public void onLoadMore(i_2 refreshLayout) {
        // Load-more fetches only the next sales page through loadSalesData. Refresh clears
        // salesBeans, resets the page and calls refreshData(1) instead.
        fragment.pageNum++;
        fragment.loadSalesData();
    }

    @Override
    public void onRefresh(i_2 refreshLayout) {
        fragment.salesBeans.clear();
        fragment.pageNum = 1;
        fragment.refreshData(1);
    }
}
