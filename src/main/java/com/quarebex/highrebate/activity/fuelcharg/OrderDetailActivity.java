/*
 * Shows the details of one fuel order delivered as the gasOrderBean extra, closing at once with a
 * toast when the extra is absent. initData fills the title, back button and text rows once, mostly
 * prefixing amounts with a currency sign, and refreshData has nothing to reload.
 */
package com.quarebex.highrebate.activity.fuelcharg;

import android.text.TextUtils;
import android.widget.TextView;
import android.widget.Toast;

import com.quarebex.highrebate.R;
import com.quarebex.highrebate.base.BaseActivity;
import com.quarebex.highrebate.bean.GasOrderBean;
import com.quarebex.highrebate.widget.HeadView;

import app.inject.annotation.ActivityExtra;
import app.inject.annotation.ActivityLayout;
import app.inject.annotation.BindView;
import app.util.DateFormatter;

@ActivityLayout(R.layout.activity_order_detail)
public class OrderDetailActivity extends BaseActivity {

    @ActivityExtra
    public GasOrderBean gasOrderBean;

    @BindView
    public HeadView mHeadView;
    @BindView
    public TextView mOrderStatues;
    @BindView
    public TextView mGunNumber;
    @BindView
    public TextView mFuelNumber;
    @BindView
    public TextView mStationName;
    @BindView
    public TextView mOrderTime;
    @BindView
    public TextView mMachinePrice;
    @BindView
    public TextView mGoodsPrice;
    @BindView
    public TextView mHasDiscount;
    @BindView
    public TextView mVIPDiscount;
    @BindView
    public TextView mCoupons;
    @BindView
    public TextView mBonus;
    @BindView
    public TextView mActualPayment;

    @Override
    public void refreshData(int loadMode) {

    }

    @Override
    public void initData() {
        // The early return matters: every later line reads gasOrderBean, so the screen is left
        // before any field is touched.
        if (gasOrderBean == null) {
            Toast.makeText(mCtx, "数据异常，请稍后重试", Toast.LENGTH_SHORT).show();
            onBackPressed();
            return;
        }
        mHeadView.setTitle("订单详情");
        mHeadView.setOnBackBtnListener(() -> {
            onBackPressed();
        });

        mGunNumber.setText(gasOrderBean.getGunNo() + "号枪");
        mFuelNumber.setText(gasOrderBean.getOilNo());
        mStationName.setText(gasOrderBean.getGasName());
        // Order time is shown to the minute, for example a timestamp at 14:05:33 displays as its
        // date plus 14:05.
        mOrderTime.setText(DateFormatter.format(gasOrderBean.getOrderTime(), "yyyy-MM-dd HH:mm"));
        mMachinePrice.setText("￥" + gasOrderBean.getAmountGun());
        mGoodsPrice.setText("￥" + gasOrderBean.getPriceUnit());
        mHasDiscount.setText("￥" + gasOrderBean.getAmountDiscounts());
        // An empty coupon amount, or one that parses to zero such as "0.00", shows the not-used
        // text; "5" shows ￥5.
        mCoupons.setText(TextUtils.isEmpty(gasOrderBean.getCouponMoney()) || Float.valueOf(gasOrderBean.getCouponMoney()) == 0 ? "未使用" : "￥" + gasOrderBean.getCouponMoney());
        mActualPayment.setText("￥" + gasOrderBean.getAmountPay());
    }
}
