/*
 * Item callback that hands a clicked advertisement bean to its listener.
 */
package app.callback2;

import com.quarebex.highrebate.bean.AdsBean;

import app.adapter2.ItemListener;

public interface AdsClickListener extends ItemListener {
    void onAdsClick(AdsBean adsBean);
}
