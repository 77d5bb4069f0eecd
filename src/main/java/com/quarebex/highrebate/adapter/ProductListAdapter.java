/*
 * Binds each search-product bean to one row of a product list through the base adapter's convert
 * callback, which receives a view holder and the item. Each call fills image, title, price, shop
 * name with a platform icon, sales count and cash-back text. It also shows or hides the
 * original-price and coupon views from the item's own values, so both branches of each check must
 * keep setting visibility.
 */
package com.quarebex.highrebate.adapter;

import android.content.Context;

import com.quarebex.highrebate.R;
import com.quarebex.highrebate.base.BaseAdapter;
import com.quarebex.highrebate.bean.SearchProductBean;

import com.chad.library.adapter.base.BaseViewHolder;
import app.util.ImageLoader2;
import app.util.ScreenUtils;

import java.math.BigDecimal;
import java.util.List;

public class ProductListAdapter extends BaseAdapter<SearchProductBean, BaseViewHolder> {

    public Context context;

    public ProductListAdapter(Context context, List<SearchProductBean> data) {
        super(R.layout.item_product_list2, data);
        this.context = context;
    }

    @Override
    public void convert(BaseViewHolder helper, SearchProductBean item) {

        ImageLoader2.load(context, item.getPictUrl(), helper.getView(R.id.mImage), 0, 2);
        helper.setText(R.id.mName, item.getTitle());

        helper.setText(R.id.mPrice, ScreenUtils.formatPrice(item.getItemPrice()));
        helper.setText(R.id.mShopTitle, item.getShopTitle());
        // A platform value of 1 selects one icon; any other value, including unexpected ones, gets
        // the second icon.
        ScreenUtils.setCompoundDrawable(context, helper.getView(R.id.mShopTitle),
                item.getPlatform() == 1 ? R.drawable.platform_tb_icon : R.drawable.platform_jd_icon, 0);
        // setGone with true makes the view visible, so the original price appears only for a
        // positive item price and is removed from the layout otherwise.
        if (item.getItemPrice() > 0) {
            helper.setGone(R.id.mOriginPrice, true);
            helper.setText(R.id.mOriginPrice, context.getString(R.string.format_price,
                    ScreenUtils.formatPrice(item.getZkFinalPrice())));
        } else {
            helper.setGone(R.id.mOriginPrice, false);
        }

        String volume;
        // Counts under 10000 are shown as they are; larger ones are divided by 10000 and rounded
        // to one decimal, e.g. 12345 gives 1.2345 and prints as 1.2 followed by the ten-thousand
        // unit.
        if (item.getVolume() < 10000) {
            volume = item.getVolume() + "人已购";
        } else {
            float f = Float.valueOf(item.getVolume()) / 10000;
            volume = new BigDecimal(f).setScale(1, BigDecimal.ROUND_HALF_DOWN) + "万人已购";
        }
        helper.setText(R.id.mVolume, volume);
        if (item.getCouponAmount() > 0) {
            helper.setGone(R.id.mCoupon, true);
            helper.setText(R.id.mCoupon, ScreenUtils.formatPrice(item.getCouponAmount()) + "元券");
        } else {
            helper.setGone(R.id.mCoupon, false);
        }
        // The share fee is appended as its raw value, without formatPrice, unlike the other
        // amounts in this row.
        helper.setText(R.id.mRebate, "返现￥" + item.getShareFee());
    }
}
