/*
 * Binds one LevelRequireBean row: its title, a progress bar whose maximum is the required quantity
 * and whose progress is the achieved count, and an "achieved/quantity" label such as "3/10". Each
 * bind also resizes the bar.
 */
package com.quarebex.highrebate.adapter.holder;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.quarebex.highrebate.R;
import com.quarebex.highrebate.bean.LevelRequireBean;

import app.util.ScreenUtils;

import app.adapter2.ItemHolder;
import app.inject.annotation.ViewLayout;
import app.inject.annotation.BindView;

import java.util.Map;

@ViewLayout(R.layout.item_privilege_proccess)
public class PrivilegeProcessHolder extends ItemHolder {

    @BindView
    public TextView mTitle;
    @BindView
    public TextView mNumber;
    @BindView
    public ProgressBar mSoldProgress;

    @Override
    public void setData(Context context, Object item, Map extras, int position, int count) {
        super.setData(context, item, extras, position, count);
        LevelRequireBean bean = (LevelRequireBean) item;
        mTitle.setText(bean.getTitle());
        ViewGroup.LayoutParams layoutParams = mSoldProgress.getLayoutParams();
        // Bar width is 70% of the screen width; on a 1080 px wide screen this is 1080 * 0.7 =
        // 756.0, cast to 756 px.
        layoutParams.width = (int) (ScreenUtils.getScreenWidth(context) * 0.7);

        // Max is set before progress because ProgressBar clamps progress to the current max, which
        // may still be the previous row's.
        mSoldProgress.setMax(bean.getQuantity());
        mSoldProgress.setProgress(bean.getArchive());
        mNumber.setText(bean.getArchive() + "/" + bean.getQuantity());

    }
}
