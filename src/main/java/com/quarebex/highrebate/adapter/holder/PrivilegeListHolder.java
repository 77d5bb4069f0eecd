/*
 * Fills a privilege row from a level-content bean with its icon, title and description, after
 * calling the base setData.
 */
package com.quarebex.highrebate.adapter.holder;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.quarebex.highrebate.R;
import com.quarebex.highrebate.bean.LevelContentBean;

import app.util.ImageLoader2;

import app.adapter2.ItemHolder;
import app.inject.annotation.BindView;
import app.inject.annotation.ViewLayout;

import java.util.Map;

/**
 * 特权列表
 */
@ViewLayout(R.layout.item_privilege)
public class PrivilegeListHolder extends ItemHolder {
    @BindView
    public ImageView mImage;
    @BindView
    public TextView mTitle;
    @BindView
    public TextView mHint;

    @Override
    public void setData(Context context, Object data, Map extra, int position, int count) {
        super.setData(context, data, extra, position, count);
        // Every item must be a LevelContentBean, or the cast throws ClassCastException.
        LevelContentBean bean = (LevelContentBean) data;

        ImageLoader2.load(context, bean.getImageUrl(), mImage, 0, 0);
        mTitle.setText(bean.getTitle());
        mHint.setText(bean.getContentDesc());
    }
}
