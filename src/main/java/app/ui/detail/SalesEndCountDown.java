/*
 * Countdown timer bound to one BrandSalesView: each tick formats the remaining milliseconds
 * through ScreenUtils.formatCountDown and shows the result as HTML in the view's mEndTime.
 */
package app.ui.detail;

import android.os.CountDownTimer;
import android.text.Html;
import android.widget.TextView;

import app.util.ScreenUtils;

public class SalesEndCountDown extends CountDownTimer {

    public final BrandSalesView brandSales;

    public SalesEndCountDown(BrandSalesView brandSales, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.brandSales = brandSales;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        TextView view = brandSales.mEndTime;
        view.setText(Html.fromHtml(ScreenUtils.formatCountDown(view.getContext(), millisUntilFinished)));
    }

    /**
     * Finishing leaves the last tick's text in place.
     */
    @Override
    public void onFinish() {

    }
}
