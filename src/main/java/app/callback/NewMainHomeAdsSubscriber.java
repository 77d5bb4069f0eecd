/*
 * Processes the home-screen ad list. It ends the refresh, saves the position 9 ad as JSON through
 * PrefUtils.setStartAdsData, and passes the whole list to the header view. A failure only ends the
 * refresh, leaving the header and the saved ad as they were.
 */
package app.callback;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.quarebex.highrebate.bean.AdsBean;
import com.quarebex.highrebate.fragment.NewMainHomeFragment;
import com.quarebex.highrebate.net.NetSubscriber;
import com.quarebex.highrebate.net.exception.HttpException;

import java.util.List;

import app.util.PrefUtils;

public class NewMainHomeAdsSubscriber extends NetSubscriber<List<AdsBean>> {

    public final NewMainHomeFragment fragment;

    public NewMainHomeAdsSubscriber(NewMainHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFailure(HttpException error) {
        fragment.finishRefresh(fragment.mRefreshLay);
    }

    @Override
    public void onSuccess(List<AdsBean> data) {
        fragment.finishRefresh(fragment.mRefreshLay);
        boolean findHomeAd = false;
        if (data != null && data.size() > 0) {
            // If several ads have position 9, each overwrites the saved value, so the last one in
            // the list wins.
            for (AdsBean bean : data) {
                // position 9 is stored as the start-up ad
                if (bean.getPosition() == 9) {
                    findHomeAd = true;
                    PrefUtils.setStartAdsData(fragment.mCtx, JSON.toJSONString(bean));
                    Glide.with(fragment.mCtx).load(bean.getImageUrl()).addListener(new AdsImageLoadListener(this));
                }
            }
        }
        // With no position 9 ad, including a null or empty list, the saved value is set to null.
        if (!findHomeAd) {
            PrefUtils.setStartAdsData(fragment.mCtx, null);
        }
        // The header receives the list as given, even when it is null.
        fragment.headerView.setAdsData(data);
    }
}
