/*
 * Binds a SearchProductBean into a recommendation tile: a square picture, the formatted item
 * price, the title, a cash-back label built from the share fee, and coupon views that appear only
 * for a positive coupon amount.
 */
package com.quarebex.highrebate.adapter.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quarebex.highrebate.R;
import com.quarebex.highrebate.bean.SearchProductBean;

import app.util.ImageLoader2;
import app.util.ScreenUtils;

import app.adapter2.ItemHolder;
import app.inject.annotation.ViewLayout;
import app.inject.annotation.BindView;

import java.util.Map;

@ViewLayout(R.layout.item_product_detail_recommend)
public class ProductDetailRecommendHolder extends ItemHolder {


    @BindView
    public ImageView mProductImage;
    @BindView
    public TextView mCurrentPrice;
    @BindView
    public TextView mProductName;
    @BindView
    public TextView mAfterCoupon;
    @BindView
    public TextView mCouponName;
    @BindView
    public TextView mReturn;


    @Override
    public void setData(Context context, Object item, Map extras, int position, int count) {
        SearchProductBean bean = (SearchProductBean) item;
        // The tile side is (screen width - 45dp) / 2 with integer division; for example, a 1080 px
        // screen at density 3 gives (1080 - 135) / 2 = 472 px.
        mProductImage.getLayoutParams().width = mProductImage.getLayoutParams().height = (ScreenUtils.getScreenWidth(context) - ScreenUtils.dp2px(context, 45.0F)) / 2;
        ImageLoader2.load(context, bean.getPictUrl(), mProductImage, R.mipmap.bg_rect_grey, 2);
        mCurrentPrice.setText(ScreenUtils.formatPrice(bean.getItemPrice()));
        mProductName.setText(bean.getTitle());
        mReturn.setText("返现￥"+bean.getShareFee());
        // Both branches set visibility explicitly, because a recycled holder may still show the
        // previous item's coupon views; an amount of zero or below hides them.
        if (bean.getCouponAmount()>0) {
            mAfterCoupon.setVisibility(View.VISIBLE);
            mCouponName.setText(ScreenUtils.formatPrice(bean.getCouponAmount()) + "元券");
            mCouponName.setVisibility(View.VISIBLE);
        } else {
            mAfterCoupon.setVisibility(View.GONE);
            mCouponName.setVisibility(View.GONE);
        }
    }
}
