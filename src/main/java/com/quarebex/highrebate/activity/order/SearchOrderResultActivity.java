/*
 * Looks up one order number, shows the result, and lets the user bind that order to the signed-in
 * member. The number arrives as the orderNo extra and is used by both requests. refreshData runs
 * the lookup and switches between the success view and the failure card, so one of them is visible
 * after each answer. onClick is registered as the success view's confirm listener and sends the
 * bind request. When the bind succeeds it posts a tagged event and returns to MainActivity.
 */
package com.quarebex.highrebate.activity.order;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import com.gyf.immersionbar.ImmersionBar;
import com.quarebex.highrebate.activity.MainActivity;
import com.quarebex.highrebate.base.BaseActivity;
import com.quarebex.highrebate.bean.OrderBean;
import com.quarebex.highrebate.globalview.SearchOrderResultTopView;
import com.quarebex.highrebate.net.ApiParams;
import com.quarebex.highrebate.net.DataRepository;
import com.quarebex.highrebate.net.NetSubscriber;
import com.quarebex.highrebate.net.exception.HttpException;

import app.util.UserInfoStore;

import app.inject.annotation.ActivityExtra;
import app.inject.annotation.ActivityLayout;
import app.inject.annotation.BindView;
import app.inject.annotation.OnClick;

import java.util.List;

import org.simple.eventbus.EventBus;

@ActivityLayout(2131492924)
public class SearchOrderResultActivity extends BaseActivity implements View.OnClickListener {

    @BindView
    public ImageView mBack;

    @BindView
    public ImageView mRefresh;

    @BindView
    public SearchOrderResultTopView mSuccessLay;

    @BindView
    public CardView mFailLay;

    @ActivityExtra
    public String orderNo;

    @Override
    public void initData() {
        ImmersionBar.with(this)
                .statusBarColor(2131099723)
                .statusBarDarkFont(false)
                .fitsSystemWindows(true)
                .init();

        // With no order number there is nothing to look up or bind. The return also skips
        // registering the confirm listener.
        if (TextUtils.isEmpty(orderNo)) {
            Toast.makeText(mCtx, "订单号异常", Toast.LENGTH_LONG).show();
            onBackPressed();
            return;
        }

        // The confirm action of the success view is routed to this activity's onClick, which is
        // why the class implements View.OnClickListener.
        mSuccessLay.setConfirmListener(this);
    }

    @OnClick
    public void mBack() {
        onBackPressed();
    }

    @OnClick
    public void mRefresh() {
        // refreshData shows the loading dialog whatever loadMode is, so SHOW_LOADING here does not
        // change its behaviour.
        refreshData(SHOW_LOADING);
    }


    @Override
    public void refreshData(int loadMode) {
        // Each callback below calls hideLoading, so the dialog is closed on success and on failure
        // alike.
        showLoading();
        addDisposable(new DataRepository().getOrderById(orderNo),
                new NetSubscriber<List<OrderBean>>() {
                    @Override
                    public void onSuccess(List<OrderBean> data) {
                        hideLoading();
                        // A null list and an empty list are both treated as "not found". For
                        // example, an empty list leads to a toast and the failure card.
                        if (data != null && data.size() > 0) {
                            mSuccessLay.setVisibility(View.VISIBLE);
                            mFailLay.setVisibility(View.GONE);
                            // The whole returned list is handed to the success view, not only its
                            // first order.
                            mSuccessLay.setData(data);
                        } else {
                            Toast.makeText(mCtx, "未找到订单", Toast.LENGTH_LONG).show();
                            mSuccessLay.setVisibility(View.GONE);
                            mFailLay.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onFailure(HttpException e) {
                        hideLoading();
                        mSuccessLay.setVisibility(View.GONE);
                        mFailLay.setVisibility(View.VISIBLE);
                        Toast.makeText(mCtx, "未找到订单", Toast.LENGTH_LONG).show();
                    }
                });
    }

    @Override
    public void onClick(View v) {
        showLoading();
        ApiParams params = new ApiParams();
        // The member id comes from the stored user, and the order number is the same one used by
        // the lookup.
        params.fluentPut("memberId", UserInfoStore.getUser(this).getId())
                .fluentPut("orderNo", orderNo);
        addDisposable(new DataRepository().bindOrder(params),
                new NetSubscriber<Boolean>() {
                    @Override
                    public void onSuccess(Boolean data) {
                        hideLoading();
                        Toast.makeText(mCtx, "绑定成功", Toast.LENGTH_LONG).show();
                        // Subscribers match on the tag "bind_order_success"; the posted object
                        // carries no data.
                        EventBus.getDefault().post(new Object(), "bind_order_success");
                        Intent intent = new Intent(mCtx, MainActivity.class);
                        // CLEAR_TOP together with SINGLE_TOP removes every activity above an
                        // existing MainActivity in the task, including the two search screens.
                        // That existing instance then receives the intent instead of a new one
                        // being created.
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        startActivity(intent);
                        // finish closes this screen even when MainActivity was not already in the
                        // back stack.
                        finish();
                    }

                    @Override
                    public void onFailure(HttpException e) {
                        hideLoading();
                        // Unlike the lookup, a failed bind shows the server's display message
                        // after the prefix.
                        Toast.makeText(mCtx, "绑定失败：" + e.getDisplayMessage(), Toast.LENGTH_LONG).show();
                    }
                });
    }
}
