/*
 * Shows one product image, given as a URL string item, in a square as wide as the screen, with a
 * grey rectangle placeholder while it loads.
 */
package com.quarebex.highrebate.adapter.holder;

import android.content.Context;
import android.widget.ImageView;

import com.quarebex.highrebate.R;

import app.util.ImageLoader2;
import app.util.ScreenUtils;

import app.adapter2.ItemHolder;
import app.inject.annotation.ViewLayout;
import app.inject.annotation.BindView;

import java.util.Map;

@ViewLayout(R.layout.item_product_detail_image)
public class ProductDetailImageHolder extends ItemHolder {

    @BindView
    public ImageView mImage;

    @Override
    public void setData(Context context, Object item, Map extras, int position, int count) {
        super.setData(context, item, extras, position, count);
        // The chained assignment gives width and height the same screen width, so every image is
        // square whatever its source shape.
        mImage.getLayoutParams().width = mImage.getLayoutParams().height = ScreenUtils.getScreenWidth(context);
        ImageLoader2.load(context, (String) item, mImage, R.mipmap.bg_rect_grey, 0);
    }
}
