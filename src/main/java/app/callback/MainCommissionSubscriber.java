/*
 * Fills MainCommissionFragment's five income labels from the JSON string the commission summary
 * request returns. Either outcome first hides the loading view and ends the refresh. A failure
 * then shows the error's display message as a short toast against the fragment's attached
 * activity. On success, the body is parsed with fastjson and each of five keys feeds one label,
 * prefixed with the ￥ sign.
 */
package app.callback;

import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.quarebex.highrebate.fragment.MainCommissionFragment;
import com.quarebex.highrebate.net.NetSubscriber;
import com.quarebex.highrebate.net.exception.HttpException;

public class MainCommissionSubscriber extends NetSubscriber<String> {

    public final MainCommissionFragment fragment;

    public MainCommissionSubscriber(MainCommissionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFailure(HttpException error) {
        fragment.hideLoading();
        fragment.finishRefresh(fragment.mRefreshLay);
        Toast.makeText(MainCommissionFragment.attachActivityOf(fragment), error.getDisplayMessage(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess(String data) {
        fragment.hideLoading();
        fragment.finishRefresh(fragment.mRefreshLay);
        // A present key is shown as-is after the sign, with no rounding or formatting: balance
        // "12.5" becomes "￥12.5". A missing key falls back to "￥0.00".
        if (!TextUtils.isEmpty(data)) {
            // The body must be a JSON object for parseObject to succeed.
            JSONObject jo = JSON.parseObject(data);
            if (jo.containsKey("balance")) {
                fragment.mCanDraw.setText("￥" + jo.getString("balance"));
            } else {
                fragment.mCanDraw.setText("￥0.00");
            }
            // The key names differ from the label names: monthMoney feeds mMonthEstimate,
            // todayMoney feeds mTodayIncome, lastMonthMoney feeds mLastSettlement and
            // lastEstimatedMoney feeds mLastEstimate.
            if (jo.containsKey("monthMoney")) {
                fragment.mMonthEstimate.setText("￥" + jo.getString("monthMoney"));
            } else {
                fragment.mMonthEstimate.setText("￥0.00");
            }
            if (jo.containsKey("todayMoney")) {
                fragment.mTodayIncome.setText("￥" + jo.getString("todayMoney"));
            } else {
                fragment.mTodayIncome.setText("￥0.00");
            }
            if (jo.containsKey("lastMonthMoney")) {
                fragment.mLastSettlement.setText("￥" + jo.getString("lastMonthMoney"));
            } else {
                fragment.mLastSettlement.setText("￥0.00");
            }
            if (jo.containsKey("lastEstimatedMoney")) {
                fragment.mLastEstimate.setText("￥" + jo.getString("lastEstimatedMoney"));
            } else {
                fragment.mLastEstimate.setText("￥0.00");
            }
        } else {
            // An empty or null body resets all five amounts.
            fragment.mCanDraw.setText("￥0.00");
            fragment.mMonthEstimate.setText("￥0.00");
            fragment.mTodayIncome.setText("￥0.00");
            fragment.mLastSettlement.setText("￥0.00");
            fragment.mLastEstimate.setText("￥0.00");
        }
    }
}
