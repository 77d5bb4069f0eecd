/*
 * Binds nearby gas stations to rows, showing for one chosen oil grade the discounted price, the
 * drop from the official price, the distance and the address. The grade comes from PrefUtils when
 * the adapter is built and can be changed with setOilName. Rows pick up a new grade only when they
 * are rebound. The go-to-station button is registered as a child click, so the adapter's
 * child-click listener handles it.
 */
package com.quarebex.highrebate.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseViewHolder;
import com.quarebex.highrebate.R;
import com.quarebex.highrebate.base.BaseAdapter;
import com.quarebex.highrebate.bean.FuelStationBean;

import app.util.ImageLoader2;
import app.util.PrefUtils;
import app.util.ScreenUtils;

import java.util.List;

public class FuelStationAdapter extends BaseAdapter<FuelStationBean, BaseViewHolder> {
    public Context context;
    /**
     * Matched with equals against each oil's name, so it must equal the server's name exactly. A
     * null value matches no oil.
     */
    public String oilName;// 当前油品
    public FuelStationAdapter(Context context, List<FuelStationBean> data) {
        super(R.layout.layout_fuel_station_item, data);
        this.context = context;
        oilName = PrefUtils.getLastOilName(context);
    }

    @Override
    public void convert(BaseViewHolder helper, FuelStationBean data) {
        //图片
        ImageLoader2.load(context, ScreenUtils.ensureHttps(data.getGasLogoSmall()), helper.getView(R.id.img), R.drawable.ic_default_shop_icon, 2);

        //车站名称
        helper.setText(R.id.tv_fuel_name, data.getGasName());

        //多个油品
        // Cleared first, so a recycled row of a station without this oil keeps no other station's price.
        helper.setText(R.id.tv_oil_price, "");
        helper.setText(R.id.tv_oil_name, "");
        helper.setGone(R.id.ll_cut_price, false);
        // The loop stops at the first oil whose name matches. If none matches, the price and name
        // stay blank and the cut-price badge stays hidden.
        for (FuelStationBean.OilPriceListBean oil : data.getOilPriceList()) {
            if (oil.getOilName().equals(oilName)) {
                //价格
                helper.setText(R.id.tv_oil_price, oil.getPriceYfq());
                helper.setText(R.id.tv_oil_name,oil.getOilName());
                // Prices arrive as strings and are parsed here, and a non-numeric value makes
                // Float.valueOf throw. For example, official 7.50 and discounted 7.20 show the
                // badge with formatDecimal of 0.30. abs keeps the shown drop positive.
                float official = Float.valueOf(oil.getPriceOfficial());
                float yfq = Float.valueOf(oil.getPriceYfq());
                if(official == yfq){
                    helper.setGone(R.id.ll_cut_price,false);
                } else {
                    helper.setGone(R.id.ll_cut_price,true);
                    helper.setText(R.id.tv_cut_price,"直降"+ScreenUtils.formatDecimal(Math.abs(official - yfq)));
                }
                break;
            }
        }

        //距离
        if (data.getDistance() >= 1) {
            // Distance is in kilometres. Values of 1 or more are shown as KM through
            // formatDecimal, and smaller ones are rounded to metres, so 0.4567 shows 457M.
            helper.setText(R.id.tv_distance, "距您" + ScreenUtils.formatDecimal(data.getDistance()) + "KM");
        } else {
            helper.setText(R.id.tv_distance, "距您" + Math.round(data.getDistance() * 1000) + "M");
        }

        //详细地址
        helper.setText(R.id.tv_fuel_ads, data.getGasAddress());

        // Registers a child click, so clicks on this button reach the listener set on the adapter
        // rather than the row's item click.
        helper.addOnClickListener(R.id.go_to_fuel);
    }

    /**
     * Only stores the name. Visible rows keep the old grade until the caller notifies the adapter.
     */
    public void setOilName(String name) {
        oilName = name;
    }
}
