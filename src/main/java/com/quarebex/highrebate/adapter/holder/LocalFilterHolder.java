/*
 * Binds one local filter option: the text is checked, and the check image is shown, only when the
 * bean is marked as chosen.
 */
package com.quarebex.highrebate.adapter.holder;

import android.content.Context;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ImageView;

import com.quarebex.highrebate.R;
import com.quarebex.highrebate.bean.LocalFilterBean;

import app.adapter2.ItemHolder;
import app.inject.annotation.BindView;
import app.inject.annotation.ViewLayout;

import java.util.Map;

/**
 * 筛选项
 */
@ViewLayout(R.layout.item_local_filter)
public class LocalFilterHolder extends ItemHolder {
    @BindView
    public ImageView mChoseImage;
    @BindView
    public CheckedTextView mFilterText;

    @Override
    public void setData(Context context, Object data, Map extra, int position, int count) {
        LocalFilterBean bean = (LocalFilterBean) data;
        mFilterText.setText(bean.getFilterText());
        mFilterText.setChecked(bean.isChose());
        // The check image is removed from the layout when not chosen, so it takes no space.
        mChoseImage.setVisibility(bean.isChose() ? View.VISIBLE : View.GONE);
    }
}
