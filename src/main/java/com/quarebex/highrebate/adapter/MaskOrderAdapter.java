/*
 * Binds MaskOrderBean orders to rows showing the order number, a status text, an image, title,
 * quantity, total, pay time, receiver with phone, and detail text. The express section appears
 * only for orders with delivery status 2.
 */
package com.quarebex.highrebate.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseViewHolder;
import com.quarebex.highrebate.R;
import com.quarebex.highrebate.base.BaseAdapter;
import com.quarebex.highrebate.bean.MaskOrderBean;

import app.util.DateFormatter;
import app.util.ImageLoader2;
import app.util.ScreenUtils;

import java.util.List;

public class MaskOrderAdapter extends BaseAdapter<MaskOrderBean, BaseViewHolder> {

    public Context context;

    public MaskOrderAdapter(Context context, List<MaskOrderBean> data) {
        super(2131493011, data);
        this.context = context;
    }

    @Override
    public void convert(BaseViewHolder helper, MaskOrderBean item) {
        helper.setText(R.id.order_no_tv, item.getOrderNo());
        // Status depends on two codes. Pay status 2 picks between two delivery texts, one for
        // delivery status 1 and one for any other value. Any other pay status gives a third text.
        helper.setText(R.id.status_tv, item.getPayStatus() == 2 ? (item.getDeliveryStatus() == 1 ? "待发货" : "已发货") : "未支付");
        // The image URL passes through ensureHttps before loading.
        ImageLoader2.load(context, ScreenUtils.ensureHttps(item.getImage()), helper.getView(R.id.icon_iv), 2131230873, 2);
        helper.setText(R.id.title_tv, item.getTitle());
        helper.setText(R.id.number_tv, "数量：" +item.getQuantity());
        helper.setText(R.id.total_value_tv, "合计￥" + ScreenUtils.formatDecimal(item.getAmount()));
        helper.setText(R.id.order_time_tv, DateFormatter.format(item.getPayTime(),"yyyy-MM-dd HH:mm"));
        helper.setText(R.id.address_tv,item.getReceiver()+"    "+item.getPhone());
        helper.setText(R.id.detail_tv,item.getDetail());
        // Any delivery status other than 2 hides the express block, so recycled rows don't keep an
        // older order's express details.
        if (item.getDeliveryStatus() == 2) {
            helper.setGone(R.id.mask_order_result_layout,true);
            helper.setText(R.id.express_title_tv,item.getExpressInfo());
            helper.setText(R.id.express_number_tv,item.getExpressNo());
        } else {
            helper.setGone(R.id.mask_order_result_layout,false);
        }

    }
}
