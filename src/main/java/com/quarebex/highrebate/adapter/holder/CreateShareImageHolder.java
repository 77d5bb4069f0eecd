/*
 * Binds one share-image tile: a square frame, the image, a checkbox icon, and a click handler.
 * Clicking toggles the bean's check flag and reports the tile's position to the listener.
 */
package com.quarebex.highrebate.adapter.holder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.quarebex.highrebate.R;
import com.quarebex.highrebate.bean.ShareImageBean;

import app.callback2.OnPositionClickListener;
import app.util.ImageLoader2;
import app.util.ScreenUtils;

import app.adapter2.ItemHolder;
import app.inject.annotation.BindView;
import app.inject.annotation.ViewLayout;

import java.util.List;
import java.util.Map;

/**
 * 生成海报
 */
@ViewLayout(R.layout.item_create_share_image)
public class CreateShareImageHolder extends ItemHolder<OnPositionClickListener> {
    @BindView
    public RelativeLayout mMainLay;
    @BindView
    public ImageView mRQCheck;
    @BindView
    public ImageView mImage;

    @Override
    public void setData(Context context, Object data, Map extra, final int position, int count, List items) {
        ShareImageBean bean = (ShareImageBean) data;

        ViewGroup.LayoutParams layoutParams = mMainLay.getLayoutParams();
        // Half of (0.592 of the screen width minus 60dp), applied as a square. E.g. at 1080px and
        // 3x density, 639.36 - 180 = 459.36 is cast to 459, then halved by integer division to
        // 229.
        layoutParams.width = layoutParams.height = (int) (ScreenUtils.getScreenWidth(context) * 0.592 - ScreenUtils
                .dp2px(context, 60)) / 2;
        ImageLoader2.load(context, bean.getImageUrl(), mImage, R.drawable.placeholder_product, 2);
        mRQCheck.setImageResource(bean.isCheck() ? R.drawable.checkbox_s : R.drawable.checkbox_n);
        // Position and bean are stored as view tags; the click handler reads them back from the
        // clicked view.
        mImage.setTag(position);
        mImage.setTag(R.id.mImage, bean);
        mImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareImageBean bean = (ShareImageBean) v.getTag(R.id.mImage);
                int position = (int) v.getTag();
                // Only the bean is toggled; the checkbox icon changes on the next bind, which
                // redraws it from isCheck.
                bean.setCheck(!bean.isCheck());
                if (listener != null) {
                    listener.onPositionClick(position);
                }
            }
        });
    }
}
