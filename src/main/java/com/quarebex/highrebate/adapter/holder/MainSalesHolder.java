/*
 * Holds the countdown label of a sale row and the timer that drives it. setTime takes a remaining
 * time in seconds and either starts a timer that rewrites the label every second, or hides the
 * label. Any earlier timer is cancelled first, so one holder never runs two timers on the same
 * view.
 */
package com.quarebex.highrebate.adapter.holder;

import android.os.CountDownTimer;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.quarebex.highrebate.R;

import com.chad.library.adapter.base.BaseViewHolder;
import app.util.ScreenUtils;

/**
 * 今日特卖
 */
public class MainSalesHolder extends BaseViewHolder {
    public TextView mEndTime;
    /**
     * Exposed through the getter and setter so callers can reach the running timer, for example to
     * cancel it.
     */
    public CountDownTimer downTimer;

    public MainSalesHolder(View view) {
        super(view);
        mEndTime = getView(R.id.mTime);
    }

    public CountDownTimer getDownTimer() {
        return downTimer;
    }

    public void setDownTimer(CountDownTimer downTimer) {
        this.downTimer = downTimer;
    }

    public void setTime(long end_time) {
        if (end_time > 0) {
            if (downTimer != null) {
                downTimer.cancel();
                downTimer = null;
            }
            mEndTime.setVisibility(View.VISIBLE);
            // Seconds become milliseconds, e.g. 90 gives 90000ms with a tick every 1000ms. Each
            // tick formats the remaining time as HTML text.
            downTimer = new CountDownTimer(end_time * 1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    mEndTime.setText(Html.fromHtml(ScreenUtils.formatCountDown(mEndTime.getContext(), millisUntilFinished)));
                }

                @Override
                public void onFinish() {

                }
            };
            downTimer.start();
        } else {
            // Zero or a negative time stops any running timer and removes the label.
            if (downTimer != null) {
                downTimer.cancel();
                downTimer = null;
            }
            mEndTime.setVisibility(View.GONE);
        }
    }
}
