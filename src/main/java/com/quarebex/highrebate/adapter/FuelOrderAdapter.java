/*
 * Binds gas-station order records to rows. Each row shows the station logo, station name, oil
 * number, formatted order time, status name and paid amount, all read directly from one
 * GasOrderBean.
 */
package com.quarebex.highrebate.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseViewHolder;
import com.quarebex.highrebate.R;
import com.quarebex.highrebate.base.BaseAdapter;
import com.quarebex.highrebate.bean.GasOrderBean;

import app.util.DateFormatter;
import app.util.ImageLoader2;
import app.util.ScreenUtils;

import java.util.List;

public class FuelOrderAdapter extends BaseAdapter<GasOrderBean, BaseViewHolder> {
    /**
     * Needed by ImageLoader2.load in convert.
     */
    public Context context;

    public FuelOrderAdapter(Context context, List<GasOrderBean> data) {
        super(R.layout.layout_order_fuel_item, data);
        this.context = context;
    }

    /**
     * Every view is set on every bind, so a recycled row keeps nothing from an earlier order. The
     * logo URL goes through ensureHttps, and the default shop icon is the placeholder.
     */
    @Override
    public void convert(BaseViewHolder helper, GasOrderBean bean) {
        //图片
        ImageLoader2.load(context, ScreenUtils.ensureHttps(bean.getGasLogoSmall()), helper.getView(R.id.img), R.drawable.ic_default_shop_icon, 2);
        //加油站名称
        helper.setText(R.id.tv_fuel_name, bean.getGasName());
        //油号名称
        helper.setText(R.id.tv_oil_name, bean.getOilNo());
        //订单时间
        helper.setText(R.id.tv_oil_time, DateFormatter.format(bean.getOrderTime(), "yyyy-MM-dd HH:mm"));
        //订单状态
        helper.setText(R.id.tv_order_state, bean.getOrderStatusName());
        //订单金额
        helper.setText(R.id.tv_oil_cost, bean.getAmountPay());
    }
}
