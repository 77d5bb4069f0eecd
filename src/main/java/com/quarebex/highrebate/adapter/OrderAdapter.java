/*
 * Binds OrderBean rows showing the paid time, a status text coloured by status number, product
 * image and title, shop, pay amount, and income when nonzero. A settlement time appears only for
 * orders whose status text equals one specific string.
 */
package com.quarebex.highrebate.adapter;

import android.content.Context;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.quarebex.highrebate.R;
import com.quarebex.highrebate.base.BaseAdapter;
import com.quarebex.highrebate.bean.OrderBean;

import app.util.DateFormatter;
import app.util.ImageLoader2;

import java.util.List;

public class OrderAdapter extends BaseAdapter<OrderBean, BaseViewHolder> {

    public Context context;

    public OrderAdapter(Context context, List<OrderBean> data) {
        super(2131493069, data);
        this.context = context;
    }

    @Override
    public void convert(BaseViewHolder helper, OrderBean item) {
        helper.setText(R.id.order_time_tv, DateFormatter.format(item.getOrderPaidTime(), "yyyy/MM/dd HH:mm:ss") + "付款");
        TextView status = helper.getView(R.id.order_status_tv);
        status.setText(item.getOrderStatus());
        // Status number 3 gets one colour and every other number gets the other.
        status.setTextColor(item.getOrderStatusNum() == 3 ? context.getResources().getColor(2131099722) : context.getResources().getColor(2131099723));
        ImageLoader2.load(context, item.getItemImg(), helper.getView(R.id.product_icon_iv), 2131230873, 1);
        helper.setText(R.id.product_name_tv, item.getItemTitle());
        helper.setText(R.id.apm_tv,"店铺："+ item.getSellerShopTitle());
        helper.setText(R.id.price_tv, "付款金额：¥" + item.getPayPrice());
        // An income of exactly zero hides the income text but keeps its space, since setVisible
        // false makes the view invisible rather than gone.
        if (item.getMemberFee()==0){
            helper.setVisible(R.id.cost_tv,false);
        }else {
            helper.setVisible(R.id.cost_tv,true);
            helper.setText(R.id.cost_tv, "收入：￥" + item.getMemberFee());
        }

        // The settlement line depends on the displayed status text, not the status number, so it
        // shows only when the text equals that exact string.
        if (status.getText().equals("已结算")) {
            helper.setText(R.id.earning_time_tv, DateFormatter.format(item.getOrderEarningTime(), "yyyy/MM/dd HH:mm:ss") + "结算");
            helper.setGone(R.id.earning_time_tv, true);
        } else {
            helper.setGone(R.id.earning_time_tv, false);
        }
    }
}
