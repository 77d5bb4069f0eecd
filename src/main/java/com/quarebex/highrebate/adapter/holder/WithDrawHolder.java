/*
 * Binds a WithDrawRecordBean into a withdrawal row: the creation time, a status label in
 * parentheses and the amount after a ¥ sign.
 */
package com.quarebex.highrebate.adapter.holder;

import android.content.Context;
import android.widget.TextView;

import com.quarebex.highrebate.R;
import com.quarebex.highrebate.bean.WithDrawRecordBean;

import app.util.DateFormatter;

import app.adapter2.ItemHolder;
import app.inject.annotation.ViewLayout;
import app.inject.annotation.BindView;

@ViewLayout(R.layout.item_with_draw)
public class WithDrawHolder extends ItemHolder {

    @BindView
    public TextView mCreateTime;
    @BindView
    public TextView mType;
    @BindView
    public TextView mAmount;

    @Override
    public void setData(Context context, Object item) {
        WithDrawRecordBean bean = (WithDrawRecordBean) item;
        mCreateTime.setText(DateFormatter.format(bean.getGmtCreate(), "yyyy/MM/dd HH:mm:ss"));
        // Only status codes 1, 2 and 3 map to a label. Any other code keeps the empty string, so a
        // recycled row does not keep a stale label.
        String status = "";
        switch (bean.getStatus()) {
            case 1:
                status = "(未打款)";
                break;
            case 2:
                status = "(已打款)";
                break;
            case 3:
                status = "(打款失败)";
                break;
        }
        mType.setText(status);
        mAmount.setText("¥"+bean.getAmount());
    }
}
