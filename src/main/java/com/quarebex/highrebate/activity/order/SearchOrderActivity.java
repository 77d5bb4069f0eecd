/*
 * Screen where the user types an order number and starts a lookup. The search click sends the
 * typed text to SearchOrderResultActivity, or shows a toast when the field is empty. initData only
 * styles the status bar and header. Nothing is fetched here, so refreshData is left empty.
 */
package com.quarebex.highrebate.activity.order;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.gyf.immersionbar.ImmersionBar;
import com.quarebex.highrebate.base.BaseActivity;
import com.quarebex.highrebate.widget.HeadView;

import app.inject.annotation.ActivityLayout;
import app.inject.annotation.BindView;
import app.inject.annotation.OnClick;

@ActivityLayout(2131492923)
public class SearchOrderActivity extends BaseActivity {
    @BindView
    public HeadView mHeadView;
    @BindView
    public EditText mInputOrder;

    @Override
    public void initData() {
        ImmersionBar.with(this)
                .statusBarColor(2131099723)
                .statusBarDarkFont(false)
                .fitsSystemWindows(true)
                .init();
        mHeadView.getViewLine().setVisibility(View.GONE);
        mHeadView.setBackgroundColor(getResources().getColor(2131099723));
        mHeadView.setTitle(2131755434);
        mHeadView.setTitleColor(2131099967);
        mHeadView.setBackBtnImageResource(2131231230);
        // The header's back button goes through onBackPressed, so it behaves the same as the
        // system back key.
        mHeadView.setOnBackBtnListener(() -> {
            onBackPressed();
        });
    }

    @OnClick
    public void mSearch() {
        // Only a zero-length field is rejected, so input made only of spaces still passes and is
        // sent as the order number.
        if (TextUtils.isEmpty(mInputOrder.getText().toString())) {
            Toast.makeText(mCtx, "请输入订单号", Toast.LENGTH_LONG).show();
        } else {
            Intent intent = new Intent(this, SearchOrderResultActivity.class);
            // The key matches the name of the @ActivityExtra field orderNo in
            // SearchOrderResultActivity.
            intent.putExtra("orderNo", mInputOrder.getText().toString());
            startActivity(intent);
        }
    }

    @Override
    public void refreshData(int loadMode) {

    }
}
