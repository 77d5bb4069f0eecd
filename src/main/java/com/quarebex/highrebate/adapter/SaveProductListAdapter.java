/*
 * Binds search-product beans to a saved-product row: image, title, price, original price with a
 * discount figure, and the brand's logo and name. The original-price and discount views share one
 * visibility rule, and both are set in each branch so a reused row never keeps the previous item's
 * state.
 */
package com.quarebex.highrebate.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.quarebex.highrebate.R;
import com.quarebex.highrebate.base.BaseAdapter;
import com.quarebex.highrebate.bean.SearchProductBean;

import com.chad.library.adapter.base.BaseViewHolder;
import app.util.ImageLoader2;
import app.util.ScreenUtils;

import java.util.List;

public class SaveProductListAdapter extends BaseAdapter<SearchProductBean, BaseViewHolder> {

    public Context context;

    public SaveProductListAdapter(Context context, List<SearchProductBean> data) {
        super(R.layout.item_product_list3, data);
        this.context = context;
    }

    @Override
    public void convert(BaseViewHolder helper, SearchProductBean item) {
        ImageView mImage = helper.getView(R.id.mImage);
        ImageLoader2.load(context, item.getPictUrl(), mImage, 0, 2);
        helper.setText(R.id.mProductName, item.getTitle());
        helper.setText(R.id.mPrice, ScreenUtils.formatPrice(item.getItemPrice()));
        // Both views appear only when the item price is positive; with true, setGone makes the
        // view visible.
        if (item.getItemPrice() > 0) {
            helper.setGone(R.id.mOriginPrice, true);
            helper.setGone(R.id.mDiscount, true);
            helper.setText(R.id.mOriginPrice, context.getString(R.string.format_price,
                    ScreenUtils.formatPrice(item.getZkFinalPrice())));
            // The discount is the item price divided by the final price, times ten, passed through
            // formatDiscount and followed by the discount suffix.
            helper.setText(R.id.mDiscount, ScreenUtils.formatDiscount(item.getItemPrice() / item.getZkFinalPrice()
                    * 10) + "折");
        } else {
            helper.setGone(R.id.mOriginPrice, false);
            helper.setGone(R.id.mDiscount, false);
        }
        // The brand object is dereferenced for both logo and name, so each item is expected to
        // carry a non-null brand.
        ImageView mSellerLevel = helper.getView(R.id.mSellerLevel);
        ImageLoader2.load(context, item.getBrandVo().getBrandLogoUrl(), mSellerLevel, 0, 2);
        helper.setText(R.id.mShopName, item.getBrandVo().getBrandName());
    }

}
