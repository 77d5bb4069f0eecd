package app.callback2;

import com.quarebex.highrebate.bean.AdsBean;

import app.adapter2.BaseListener;

/**
 * Callback for a clicked ad, given that ad's AdsBean.
 */
public interface AdsClickListener extends BaseListener {
    void onAdsClick(AdsBean adsBean);
}
