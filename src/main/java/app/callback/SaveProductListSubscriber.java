/*
 * Applies one page of product search results to SaveProductListFragment. Page 1 is added to
 * products with a full notify, and later pages go through the adapter's addData. It also tells the
 * refresh layout whether more pages may follow.
 */
package app.callback;

import com.quarebex.highrebate.bean.SearchProductBean;
import com.quarebex.highrebate.fragment.SaveProductListFragment;
import com.quarebex.highrebate.net.NetSubscriber;
import com.quarebex.highrebate.net.exception.HttpException;

import java.util.List;

public class SaveProductListSubscriber extends NetSubscriber<List<SearchProductBean>> {

    public final SaveProductListFragment fragment;

    public SaveProductListSubscriber(SaveProductListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFailure(HttpException error) {
        // Undoes the load-more page increment so the failed page is requested again. Page 1 is
        // left as it is.
        if (fragment.pageNum > 1) {
            fragment.pageNum--;
        }
        fragment.hideLoading();
        fragment.finishRefresh(fragment.mRefreshLay);
    }

    @Override
    public void onSuccess(List<SearchProductBean> data) {
        fragment.hideLoading();
        if (data != null && data.size() > 0) {
            // A page of 20 or more items leaves loading open. A page of 12 items, or an empty
            // result, finishes with true.
            if (data.size() >= 20) {
                fragment.finishRefresh(fragment.mRefreshLay, false);
            } else {
                fragment.finishRefresh(fragment.mRefreshLay, true);
            }
            // The branch depends on pageNum, so it must already hold the number of the page this
            // response belongs to.
            if (fragment.pageNum > 1) {
                fragment.adapter.addData(data);
            } else {
                fragment.products.addAll(data);
                fragment.adapter.notifyDataSetChanged();
            }
        } else {
            fragment.finishRefresh(fragment.mRefreshLay, true);
            fragment.adapter.notifyDataSetChanged();
        }
    }
}
