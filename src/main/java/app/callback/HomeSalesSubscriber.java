/*
 * Applies the result of one paged home-sales request to the fragment passed in, driving its
 * loading indicator, refresh layout, adapter and page counter directly.
 */
package app.callback;

import com.quarebex.highrebate.bean.HomeSaveSalesBean;
import com.quarebex.highrebate.bean.PageInfoBean;
import com.quarebex.highrebate.fragment.NewMainHomeFragment;
import com.quarebex.highrebate.net.NetSubscriber;
import com.quarebex.highrebate.net.exception.HttpException;

public class HomeSalesSubscriber extends NetSubscriber<PageInfoBean<HomeSaveSalesBean>> {

    public final NewMainHomeFragment fragment;
    public HomeSalesSubscriber(final NewMainHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFailure(HttpException e) {
        fragment.hideLoading();
        fragment.finishRefresh(fragment.mRefreshLay);
        // Step the page counter back so a retry asks for the same page again; a counter already at
        // 1 stays at 1.
        if(fragment.pageNum > 1) {
            fragment.pageNum --;
        }
    }

    @Override
    public void onSuccess(PageInfoBean<HomeSaveSalesBean> data) {
        fragment.hideLoading();
        // Adapter timers are cancelled on every successful response, a null one included, before
        // any rows change.
        fragment.adapter.cancleAllTime();
        // Null data finishes the refresh and adds nothing.
        if(data == null) {
            fragment.finishRefresh(fragment.mRefreshLay);
            return;
        }
        // The extra true argument to finishRefresh is passed only when the response reports no
        // next page.
        if(data.isHasNextPage()) {
            fragment.finishRefresh(fragment.mRefreshLay);
        } else {
            fragment.finishRefresh(fragment.mRefreshLay, true);
        }
        if(data.getList() != null && data.getList().size() > 0) {
            fragment.adapter.addData(data.getList());
        }
    }

}
