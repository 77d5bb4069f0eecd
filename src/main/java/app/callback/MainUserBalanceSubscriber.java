/*
 * Writes five balance and earnings amounts from a JSON response into MainUserFragment's text
 * views, without a currency sign. Unlike the commission subscriber, it neither hides a loading
 * view nor ends the refresh. A failure leaves the shown values untouched. A key counts only when
 * it is present and non-empty; otherwise its label shows "0.00".
 */
package app.callback;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.quarebex.highrebate.fragment.MainUserFragment;
import com.quarebex.highrebate.net.NetSubscriber;
import com.quarebex.highrebate.net.exception.HttpException;

public class MainUserBalanceSubscriber extends NetSubscriber<String> {

    public final MainUserFragment fragment;

    public MainUserBalanceSubscriber(MainUserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFailure(HttpException error) {

    }

    @Override
    public void onSuccess(String data) {
        if (!TextUtils.isEmpty(data)) {
            JSONObject jo = JSON.parseObject(data);
            // Both presence and emptiness are checked. {"balance":""} shows "0.00" rather than a
            // blank label, and {"balance":"8.30"} shows "8.30".
            if (jo.containsKey("balance") && !TextUtils.isEmpty(jo.getString("balance"))) {
                fragment.mBalance.setText(jo.getString("balance"));
            } else {
                fragment.mBalance.setText("0.00");
            }
            // The keys map to views as follows: monthMoney to mMonthEstimate, todayMoney to
            // mTodayEstimate, lastMonthMoney to mLastSettlement and lastEstimatedMoney to
            // mLastEstimate.
            if (jo.containsKey("monthMoney") && !TextUtils.isEmpty(jo.getString("monthMoney"))) {
                fragment.mMonthEstimate.setText(jo.getString("monthMoney"));
            } else {
                fragment.mMonthEstimate.setText("0.00");
            }
            if (jo.containsKey("todayMoney") && !TextUtils.isEmpty(jo.getString("todayMoney"))) {
                fragment.mTodayEstimate.setText(jo.getString("todayMoney"));
            } else {
                fragment.mTodayEstimate.setText("0.00");
            }
            if (jo.containsKey("lastMonthMoney") && !TextUtils.isEmpty(jo.getString("lastMonthMoney"))) {
                fragment.mLastSettlement.setText(jo.getString("lastMonthMoney"));
            } else {
                fragment.mLastSettlement.setText("0.00");
            }
            if (jo.containsKey("lastEstimatedMoney") && !TextUtils.isEmpty(jo.getString("lastEstimatedMoney"))) {
                fragment.mLastEstimate.setText(jo.getString("lastEstimatedMoney"));
            } else {
                fragment.mLastEstimate.setText("0.00");
            }
        } else {
            // An empty or null body resets all five amounts to "0.00".
            fragment.mBalance.setText("0.00");
            fragment.mMonthEstimate.setText("0.00");
            fragment.mTodayEstimate.setText("0.00");
            fragment.mLastSettlement.setText("0.00");
            fragment.mLastEstimate.setText("0.00");
        }
    }
}
