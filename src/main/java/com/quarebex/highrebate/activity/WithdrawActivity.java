/*
 * Withdrawal form that shows the logged-in member's balance, checks the amount and payee fields,
 * and submits a withdrawal request. refreshData loads the balance into mCanDrawAmount, and
 * mDrawButton and mInputAll later read that same text as the limit, so the number on screen is
 * also the one checked. initData sets up the header and input filters and pre-fills the name and
 * account from prefs. A successful submit saves those two back, posts an EventBus event and
 * finishes with RESULT_OK.
 */
package com.quarebex.highrebate.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.quarebex.highrebate.R;
import com.quarebex.highrebate.activity.user.WithDrawHistoryActivity;
import com.quarebex.highrebate.base.BaseActivity;
import com.quarebex.highrebate.net.ApiParams;
import com.quarebex.highrebate.net.DataRepository;
import com.quarebex.highrebate.net.NetSubscriber;
import com.quarebex.highrebate.net.exception.HttpException;
import com.quarebex.highrebate.widget.HeadView;

import app.util.UserInfoStore;
import app.util.ScreenUtils;
import app.util.PrefUtils;

import app.inject.annotation.OnClick;
import app.inject.annotation.ActivityLayout;
import app.inject.annotation.BindView;

import org.simple.eventbus.EventBus;

/**
 * Description :提现
 */
@ActivityLayout(R.layout.activity_with_draw)
public class WithdrawActivity extends BaseActivity {

    @BindView
    public EditText mInputAmount;
    @BindView
    public EditText mInputName;
    @BindView
    public EditText mInputNumber;
    @BindView
    public TextView mCanDrawAmount;
    @BindView
    public HeadView mHeadView;

    @Override
    public void refreshData(int loadMode) {
        // Guests get no balance request, so the balance text keeps its layout value.
        if (UserInfoStore.isLoggedIn()) {
            addDisposable(new DataRepository().getMemberBalance(String.valueOf(UserInfoStore.getUser(mCtx).getId())), new NetSubscriber<String>() {
                @Override
                public void onSuccess(String data) {
                    hideLoading();
                    JSONObject jsonObject;
                    // The reply is a JSON string; a balance is shown only when the key exists and
                    // is non-empty. Otherwise 0.00 is shown, which later fails the under-1 check
                    // in mDrawButton and blocks withdrawal.
                    if (!TextUtils.isEmpty(data) && (jsonObject = JSON.parseObject(data)).containsKey("balance") && !TextUtils.isEmpty(jsonObject.getString("balance"))) {
                        mCanDrawAmount.setText(jsonObject.getString("balance"));
                    } else {
                        mCanDrawAmount.setText("0.00");
                    }
                }

                @Override
                public void onFailure(HttpException e) {
                    hideLoading();
                    Toast.makeText(mCtx, e.getDisplayMessage(), Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    @Override
    public void initData() {
        mHeadView.setTitle(R.string.with_draw);
        mHeadView.setRightText(R.string.with_draw_history);
        mHeadView.setOnBackBtnListener(() -> onBackPressed());
        mHeadView.setOnActionBtnListener(() -> startActivity(new Intent(this, WithDrawHistoryActivity.class)));

        ScreenUtils.setInputFilter(mInputAmount, 5);
        ScreenUtils.setInputFilter(mInputName);
        ScreenUtils.setInputFilter(mInputNumber);
        // Values saved after the last successful withdrawal are pre-filled, so repeat users need
        // not retype them.
        if (!TextUtils.isEmpty(PrefUtils.getAccountName(mCtx))) {
            mInputName.setText(PrefUtils.getAccountName(mCtx));
        }
        if (!TextUtils.isEmpty(PrefUtils.getPhone(mCtx))) {
            mInputNumber.setText(PrefUtils.getPhone(mCtx));
        }
    }

    @OnClick
    public void mDrawButton() {
        float canDraw = Float.valueOf(mCanDrawAmount.getText().toString());
        // The balance must be at least 1 before any input is checked.
        if (canDraw < 1) {
            Toast.makeText(this, "您的可提现金额小于1元哦", Toast.LENGTH_LONG).show();
            return;
        }

        float inputAmount;
        try {
            inputAmount = Float.valueOf(mInputAmount.getText().toString());
        } catch (NumberFormatException e) {
            // 未输入或输入无效时按0处理
            inputAmount = 0;
        }
        // Example: with a balance of 5.00, an input of 0.5 stops here, 6 stops at the next check,
        // and 3 goes on to the name and account checks.
        if (inputAmount < 1) {
            Toast.makeText(this, "最低提现金额不低于1元哦", Toast.LENGTH_LONG).show();
            return;
        }
        if (inputAmount > canDraw) {
            Toast.makeText(this, "提现金额不能大于可提现金额哦", Toast.LENGTH_LONG).show();
            return;
        }
        if (TextUtils.isEmpty(mInputName.getText().toString())) {
            Toast.makeText(this, "请输入支付宝真实姓名", Toast.LENGTH_LONG).show();
            return;
        }
        if (TextUtils.isEmpty(mInputNumber.getText().toString())) {
            Toast.makeText(this, "请输入支付宝账号", Toast.LENGTH_LONG).show();
            return;
        }
        showLoading();
        // The amount is sent as the raw input text rather than the parsed float, so 3.50 goes out
        // exactly as typed.
        ApiParams apiParams = new ApiParams().fluentPut("account", mInputNumber.getText().toString())
                .fluentPut("amount", mInputAmount.getText().toString()).fluentPut("memberId", UserInfoStore.getUser(this).getId())
                .fluentPut("realname", mInputName.getText().toString());
        addDisposable(new DataRepository().addWithDrawRecord(apiParams), new NetSubscriber<String>() {
            @Override
            public void onSuccess(String data) {
                hideLoading();
                // Name and account are stored only after success, so a failed attempt does not
                // overwrite the saved values.
                PrefUtils.setAccountName(mCtx, mInputName.getText().toString());
                PrefUtils.setPhone(mCtx, mInputNumber.getText().toString());
                Toast.makeText(mCtx, "提交成功", Toast.LENGTH_LONG).show();
                // Posted under the tag add_withdraw_success with an empty Object payload, so only
                // the tag carries meaning.
                EventBus.getDefault().post(new Object(), "add_withdraw_success");

                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onFailure(HttpException e) {
                hideLoading();
                Toast.makeText(mCtx, "提交失败:" + e.getDisplayMessage(), Toast.LENGTH_LONG).show();
            }
        });

    }

    @OnClick
    public void mInputAll() {
        // Copies the displayed balance into the amount field and moves the cursor to its end.
        mInputAmount.setText(mCanDrawAmount.getText().toString());
        mInputAmount.setSelection(mInputAmount.getText().toString().length());
    }
}
