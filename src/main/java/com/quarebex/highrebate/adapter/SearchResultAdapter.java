/*
 * Binds product beans to search-result rows. The coupon amount decides the row's layout: zero
 * hides the coupon, original price and hint, and any other value shows all three with a
 * struck-through original price. The platform label, monthly sales, cash-back and shop name are
 * set on every bind.
 */
package com.quarebex.highrebate.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.widget.TextView;

import com.quarebex.highrebate.R;
import com.quarebex.highrebate.base.BaseAdapter;
import com.quarebex.highrebate.bean.ProductBean;
import com.quarebex.highrebate.widget.LabelTextView;

import com.chad.library.adapter.base.BaseViewHolder;
import app.util.ImageLoader2;
import app.util.ScreenUtils;

import java.math.BigDecimal;
import java.util.List;

/**
 * 搜索结果列表适配器
 */
public class SearchResultAdapter extends BaseAdapter<ProductBean, BaseViewHolder> {
    public Context context;

    public SearchResultAdapter(Context context, List<ProductBean> data) {
        super(R.layout.item_search_result, data);
        this.context = context;
    }

    @Override
    public void convert(BaseViewHolder helper, ProductBean item) {
        ImageLoader2.load(context, item.getPictUrl(), helper.getView(R.id.mProductImage),
                R.drawable.placeholder_product, 0);
        LabelTextView title = helper.getView(R.id.mName);
        title.setOriginalText(item.getTitle());
        // The title's label text comes from the platform code through ScreenUtils.platformLabel.
        title.setLabelText(ScreenUtils.platformLabel(item.getPlatform()));
        // Only an amount exactly equal to zero takes this branch; every other value shows the
        // coupon.
        if (item.getCouponAmount() == 0) {
            helper.setGone(R.id.mCoupon, false);
            // setVisible with false makes the view invisible, so the original price keeps its
            // space while the coupon and hint are removed.
            helper.setVisible(R.id.mOriginPrice, false);
            // Prices in this adapter are concatenated as raw values, without formatPrice.
            helper.setText(R.id.mPrice, "¥" + item.getItemPrice());
            helper.setGone(R.id.mHint, false);
        } else {
            helper.setText(R.id.mCoupon, item.getCouponAmount() + "元券");
            helper.setGone(R.id.mCoupon, true);
            helper.setVisible(R.id.mOriginPrice, true);
            helper.setText(R.id.mPrice, "¥" + item.getItemPrice());
            TextView originPrice = helper.getView(R.id.mOriginPrice);
            originPrice.getPaint().setAntiAlias(true);
            // The flags are set on each bind and combine strike-through with anti-aliasing,
            // replacing any flags the paint had.
            originPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            helper.setText(R.id.mOriginPrice, "¥" + item.getZkFinalPrice());
            helper.setGone(R.id.mHint, true);
        }
        String mVolume;
        // Counts under 10000 print as they are; larger ones are divided by 10000 to one decimal
        // with a plus suffix, e.g. 25000 shows as 2.5.
        if (item.getVolume() < 10000) {
            mVolume = "月销" + item.getVolume();
        } else {
            float f = Float.valueOf(item.getVolume()) / 10000;
            mVolume = "月销" + new BigDecimal(f).setScale(1, BigDecimal.ROUND_HALF_DOWN) + "万+";
        }
        helper.setText(R.id.mMonthSales, mVolume);
        helper.setText(R.id.mCashBack, "返¥" + item.getShareFee());
        helper.setText(R.id.mShopName, item.getShopTitle());
    }
}
