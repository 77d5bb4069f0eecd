/*
 * Binds an OrderBean into an order list row: the creation time as year/month/day with 24-hour
 * time, the item title, the shop name, the order number, the paid amount and the item image. It
 * overrides the two-argument setData.
 */
package com.quarebex.highrebate.adapter.holder;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.quarebex.highrebate.R;
import com.quarebex.highrebate.bean.OrderBean;

import app.util.DateFormatter;
import app.util.ImageLoader2;

import app.adapter2.ItemHolder;
import app.inject.annotation.ViewLayout;
import app.inject.annotation.BindView;

@ViewLayout(R.layout.layout_activity_refresh_list_item)
public class SearchOrderHolder extends ItemHolder {

    @BindView
    public TextView mCrateTime;
    @BindView
    public TextView mOrderName;
    @BindView
    public TextView mStoreName;
    @BindView
    public TextView mOrderNum;
    @BindView
    public TextView mPayAmount;
    @BindView
    public ImageView mOrderImage;

    @Override
    public void setData(Context context, Object item) {
        OrderBean bean = (OrderBean) item;
        mCrateTime.setText(DateFormatter.format(bean.getOrderCreateTime(), "yyyy/MM/dd HH:mm:ss"));
        mOrderName.setText(bean.getItemTitle());
        mStoreName.setText("店铺："+bean.getSellerShopTitle());
        mOrderNum.setText("订单号："+bean.getOrderNo());
        mPayAmount.setText("付款金额：¥" + bean.getPayPrice());
        // Passes 0 as the placeholder resource, where the other holders pass a grey rectangle.
        ImageLoader2.load(context,bean.getItemImg(),mOrderImage, 0, 1);
    }
}
