/*
 * Binds one daily-activity banner: sizes the image to a 2:1 tile and loads the ad picture. A click
 * passes that ad bean to the listener if one is set.
 */
package com.quarebex.highrebate.adapter.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.quarebex.highrebate.R;
import com.quarebex.highrebate.bean.AdsBean;

import app.callback2.AdsClickListener;
import app.util.ImageLoader2;
import app.util.ScreenUtils;

import app.adapter2.ItemHolder;
import app.inject.annotation.BindView;
import app.inject.annotation.ViewLayout;

import java.util.Map;

/**
 * 日常活动
 */
@ViewLayout(R.layout.item_daily_active)
public class MainDayActiveHolder extends ItemHolder<AdsClickListener> {
    @BindView
    public ImageView mImage;


    @Override
    public void setData(Context context, Object data, Map extra, int position, int count) {
        super.setData(context, data, extra, position, count);
        final AdsBean bean = (AdsBean) data;
        // Width is half of the screen width minus 40dp, and height is half of the width; e.g. at
        // 1080px and 3x density, (1080 - 120) / 2 = 480 wide and 240 high.
        mImage.getLayoutParams().width = (ScreenUtils.getScreenWidth(context) - ScreenUtils.dp2px(context, 40)) / 2;
        mImage.getLayoutParams().height = mImage.getLayoutParams().width / 2;
        ImageLoader2.load(context, bean.getImageUrl(), mImage, R.drawable.placeholder_product, 2);
        // The bean is stored on the view so the click handler reads the ad bound to that view.
        mImage.setTag(R.id.mImage, bean);
        mImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onAdsClick((AdsBean) v.getTag(R.id.mImage));
                }
            }
        });
    }
}
