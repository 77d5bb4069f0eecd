/*
 * Shows one fuel name in a checkable cell of the nested fuel grid, checked when the bean's chosen
 * flag is set.
 */
package com.quarebex.highrebate.adapter.holder;

import android.content.Context;
import android.widget.CheckedTextView;

import com.quarebex.highrebate.R;
import com.quarebex.highrebate.bean.FilterOilNameBean;

import app.adapter2.ItemHolder;
import app.inject.annotation.BindView;
import app.inject.annotation.ViewLayout;

import java.util.Map;

@ViewLayout(R.layout.item_fuel_number_item)
public class FuelNumberItemHolder extends ItemHolder {
    @BindView
    public CheckedTextView mFuelNumber;

    @Override
    public void setData(Context context, Object data, Map extra, int position, int count) {
        FilterOilNameBean bean = (FilterOilNameBean) data;
        mFuelNumber.setText(bean.getName());
        mFuelNumber.setChecked(bean.isChose());
    }
}
