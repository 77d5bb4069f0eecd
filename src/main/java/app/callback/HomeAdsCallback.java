/*
 * Handles the reply to a home ads request for the fragment. Either outcome ends the
 * pull-to-refresh on the fragment's refresh layout, and a successful list is then handed to the
 * header view as banner data.
 */
package app.callback;

import com.quarebex.highrebate.bean.AdsBean;
import com.quarebex.highrebate.fragment.NewMainHomeFragment;
import com.quarebex.highrebate.net.NetSubscriber;
import com.quarebex.highrebate.net.exception.HttpException;

import java.util.List;

public class HomeAdsCallback extends NetSubscriber<List<AdsBean>> {
    public final NewMainHomeFragment fragment;

    public HomeAdsCallback(NewMainHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFailure(HttpException e) {
        fragment.finishRefresh(fragment.mRefreshLay);
    }

    @Override
    public void onSuccess(List<AdsBean> ads) {
        fragment.finishRefresh(fragment.mRefreshLay);
        fragment.headerView.setBannerData(ads);
    }
}
