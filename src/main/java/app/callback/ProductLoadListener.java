/*
 * Pull-to-refresh and load-more handler for the product list, and both paths call loadProducts
 * with argument 1. Load-more only bumps pageNum. Refresh empties products and redraws before
 * resetting pageNum to 1, so the first page replaces the old rows rather than extending them.
 */
package app.callback;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.quarebex.highrebate.fragment.ProductListFragment;

public class ProductLoadListener implements OnRefreshLoadMoreListener {
    public final ProductListFragment fragment;
    public ProductLoadListener(final ProductListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore(RefreshLayout refreshlayout  ) {
        fragment.pageNum ++;
        fragment.loadProducts(1);
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        fragment.products.clear();
        fragment.adapter.notifyDataSetChanged();
        fragment.pageNum = 1;
        fragment.loadProducts(1);
    }
}
