/*
 * Applies one page of product search results to the fragment and keeps its pageNum in step with
 * what was loaded. A failed request steps pageNum back, so a retry asks for the same page. A null
 * or empty result calls finishRefresh with true and only redraws.
 */
package app.callback;

import android.view.View;

import com.quarebex.highrebate.bean.SearchProductBean;
import com.quarebex.highrebate.fragment.ProductListFragment;
import com.quarebex.highrebate.net.NetSubscriber;
import com.quarebex.highrebate.net.exception.HttpException;

import java.util.List;

public class ProductListSubscriber extends NetSubscriber<List<SearchProductBean>> {
    public final ProductListFragment fragment;
    public ProductListSubscriber(final ProductListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFailure(HttpException httpException) {
        fragment.emptyView.setVisibility(View.VISIBLE);
        if(fragment.pageNum > 1) {
            fragment.pageNum --;
        }
        fragment.hideLoading();
        fragment.finishRefresh(fragment.mRefreshLay);
    }

    @Override
    public void onSuccess(List<SearchProductBean> data) {
        fragment.emptyView.setVisibility(View.VISIBLE);
        fragment.hideLoading();
        if(data != null && data.size() > 0) {
            fragment.finishRefresh(fragment.mRefreshLay, false);
            // Page 1 fills the fragment's products list and redraws the whole adapter; later pages
            // are appended through adapter.addData.
            if(fragment.pageNum > 1) {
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
