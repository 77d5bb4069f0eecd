/*
 * Binds one fuel category: a title chosen by oil type and a nested grid listing that category's
 * fuel names. The grid's adapter is created once per holder and later gets new items, using
 * FuelNumberItemHolder for each cell. Clicking a cell reports that cell's name to the listener.
 */
package com.quarebex.highrebate.adapter.holder;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.quarebex.highrebate.R;
import com.quarebex.highrebate.bean.FilterOilNameBean;
import com.quarebex.highrebate.bean.OilFilterBean;
import com.quarebex.highrebate.widget.NonScrollGridView;

import app.callback2.StringResultListener;

import app.adapter2.HolderAdapter;
import app.adapter2.ItemHolder;
import app.inject.annotation.BindView;
import app.inject.annotation.ViewLayout;

import java.util.Map;

@ViewLayout(R.layout.item_fuel_number)
public class FuelNumberHolder extends ItemHolder<StringResultListener> {
    @BindView
    public TextView mFuelNumberName;
    @BindView
    public NonScrollGridView mFuelNumberList;

    @Override
    public void setData(Context context, Object data, Map extra, int position, int count) {
        OilFilterBean bean = (OilFilterBean) data;
        // Types 1, 2 and 3 set the title; any other type leaves whatever text the reused view last
        // had.
        switch (bean.getOilType()) {
            case 1:
                mFuelNumberName.setText("汽油");
                break;
            case 2:
                mFuelNumberName.setText("柴油");
                break;
            case 3:
                mFuelNumberName.setText("天然气");
                break;
        }
        // Reusing the existing adapter on rebind swaps its items instead of building a new adapter
        // each time.
        if (mFuelNumberList.getAdapter() == null) {
            mFuelNumberList.setAdapter(new HolderAdapter(bean.getNameList(), FuelNumberItemHolder.class));
        } else {
            ((HolderAdapter) mFuelNumberList.getAdapter()).setItems(bean.getNameList());
        }

        // The click listener is replaced on each bind. It reads the clicked item from the grid's
        // current adapter, so it reflects the list from the latest bind.
        mFuelNumberList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (listener != null) {
                    HolderAdapter adapter = (HolderAdapter) parent.getAdapter();
                    listener.onTextResult(((FilterOilNameBean) adapter.getItem(position)).getName());
                }
            }
        });
    }
}
