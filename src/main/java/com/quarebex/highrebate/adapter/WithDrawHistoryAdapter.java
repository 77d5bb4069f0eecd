/*
 * Binds withdrawal records to history rows showing amount, apply time, payout time, masked account
 * and a colored status. Both timestamps are formatted with the same pattern. The remark is shown
 * only for the failure status.
 */
package com.quarebex.highrebate.adapter;

import android.content.Context;

import com.quarebex.highrebate.R;
import com.quarebex.highrebate.base.BaseAdapter;
import com.quarebex.highrebate.bean.WithDrawRecordBean;

import com.chad.library.adapter.base.BaseViewHolder;
import app.util.DateFormatter;
import app.util.ScreenUtils;

import java.util.List;

/**
 * 提现历史列表适配器
 */
public class WithDrawHistoryAdapter extends BaseAdapter<WithDrawRecordBean, BaseViewHolder> {
    public Context context;

    public WithDrawHistoryAdapter(Context context, List<WithDrawRecordBean> data) {
        super(R.layout.item_withdraw_history, data);
        this.context = context;
    }

    @Override
    public void convert(BaseViewHolder helper, WithDrawRecordBean item) {
        // The amount goes through formatPrice after a currency sign, unlike the raw date values
        // below.
        helper.setText(R.id.mMoney, "￥" + ScreenUtils.formatPrice(item.getAmount()));
        helper.setText(R.id.mApplyDate, context.getString(R.string.format_apply_date,
                DateFormatter.format(item.getGmtCreate(), "yyyy/MM/dd HH:mm:ss")));
        // A drawal time of 0 means no payout time; the row then removes the success-date view.
        // Otherwise the view is made visible again, which matters for a reused row.
        if (item.getDrawalTime() != 0){
            helper.setText(R.id.mSuccessDate, context.getString(R.string.format_success_date,
                    DateFormatter.format(item.getDrawalTime(), "yyyy/MM/dd HH:mm:ss")));
            helper.setVisible(R.id.mSuccessDate, true);
        } else{
            helper.setGone(R.id.mSuccessDate, false);
        }
        // The real name is followed by the account in full-width parentheses, masked by
        // ScreenUtils.maskAccount.
        helper.setText(R.id.mAccount, context.getString(R.string.format_account,
                item.getRealname() + "（" + ScreenUtils.maskAccount(item.getAccount()) + "）"));

        // Status 1 is shown in blue and statuses 2 and 3 in red; only 3 shows the remark. Any
        // other value leaves the status and remark views as the reused row last had them.
        switch (item.getStatus()){
            case 1:
                helper.setText(R.id.mStatus, "待打款");
                helper.setTextColor(R.id.mStatus, context.getResources().getColor(R.color.app_color_blue));
                helper.setGone(R.id.mRemark, false);
                break;
            case 2:
                helper.setText(R.id.mStatus, "提现成功");
                helper.setTextColor(R.id.mStatus, context.getResources().getColor(R.color.app_color_red));
                helper.setGone(R.id.mRemark, false);
                break;
            case 3:
                helper.setText(R.id.mStatus, "提现失败");
                helper.setTextColor(R.id.mStatus, context.getResources().getColor(R.color.app_color_red));
                helper.setGone(R.id.mRemark, true);
                helper.setText(R.id.mRemark, context.getString(R.string.format_remark, item.getRemark()));
                break;
        }
    }
}
