/*
 * Binds one filter option into a checkable text view. An oil price entry shows its oil name, and a
 * gun-number entry shows its number with a suffix. Both take their checked state from the bean,
 * and any other data type leaves the view unchanged.
 */
package com.quarebex.highrebate.adapter.holder;

import android.content.Context;
import android.widget.CheckedTextView;

import com.quarebex.highrebate.R;
import com.quarebex.highrebate.bean.FuelStationBean;

import app.adapter2.ItemHolder;
import app.inject.annotation.BindView;
import app.inject.annotation.ViewLayout;

import java.util.Map;

/**
 * 筛选项
 */
@ViewLayout(R.layout.item_charge_chose)
public class ChargeChoseHolder extends ItemHolder {
    @BindView
    public CheckedTextView mText;

    @Override
    public void setData(Context context, Object data, Map extra, int position, int count) {
        if (data instanceof FuelStationBean.OilPriceListBean) {
            FuelStationBean.OilPriceListBean bean = (FuelStationBean.OilPriceListBean) data;
            mText.setText(bean.getOilName());
            mText.setChecked(bean.isChose());
        } else if (data instanceof FuelStationBean.OilPriceListBean.GunNosBean) {
            FuelStationBean.OilPriceListBean.GunNosBean bean = (FuelStationBean.OilPriceListBean.GunNosBean) data;
            mText.setText(bean.getGunNo() + "号");
            mText.setChecked(bean.isChose());
        }
    }
}
