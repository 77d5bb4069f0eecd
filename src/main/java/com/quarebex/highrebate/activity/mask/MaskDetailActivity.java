/*
 * Shows one product's detail page, takes a quantity and delivery details, places an order and
 * starts an Alipay payment for it. refreshData loads the product and hands it to setData, which
 * fills the image pager, prices, purchase limit and amount. The quantity buttons read the loaded
 * productBean and rewrite the amount text, and mPayNow sends that text with the delivery fields to
 * get a signed order string. A background thread runs the Alipay PayTask with that string and
 * posts the result to mAliPayHandler, which shows a toast and opens the order list on success.
 */
package com.quarebex.highrebate.activity.mask;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import com.alipay.sdk.app.PayTask;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.quarebex.highrebate.R;
import com.quarebex.highrebate.adapter.ProductDetailTopImagePager;
import com.quarebex.highrebate.base.BaseActivity;
import com.quarebex.highrebate.bean.AliPayResult;
import com.quarebex.highrebate.bean.MaskProductBean;
import com.quarebex.highrebate.net.ApiParams;
import com.quarebex.highrebate.net.DataRepository;
import com.quarebex.highrebate.net.NetSubscriber;
import com.quarebex.highrebate.net.exception.HttpException;
import com.quarebex.highrebate.widget.HeadView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import app.util.UserInfoStore;
import app.util.ScreenUtils;

import app.inject.annotation.OnClick;
import app.inject.annotation.ActivityLayout;
import app.inject.annotation.BindView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@ActivityLayout(R.layout.activity_mask_detail)
public class MaskDetailActivity extends BaseActivity {

    @BindView
    public RelativeLayout mPageLay;
    @BindView
    public ImageView mMyOrder;
    @BindView
    public TextView mCurrentNum;
    @BindView
    public TextView mCurrentPrice;
    @BindView
    public TextView mProductName;
    @BindView
    public TextView mOldPrice;
    @BindView
    public TextView mBuyNum;
    @BindView
    public TextView mBuyNumHint;
    @BindView
    public TextView mAmount;
    @BindView
    public TextView mPayNow;
    @BindView
    public ViewPager mImagePager;
    @BindView
    public ImageView mNumDown;
    @BindView
    public ImageView mNumUp;
    @BindView
    public SmartRefreshLayout mRefreshLay;
    @BindView
    public HeadView mHeadView;
    @BindView
    public EditText mInputName;
    @BindView
    public EditText mInputPhone;
    @BindView
    public EditText mInputArea;
    @BindView
    public EditText mInputAddress;

    /**
     * Set only by a successful refreshData reply; mNumUp, mNumDown and setData read it, so prices
     * and the purchase limit are those of the last loaded reply.
     */
    public MaskProductBean productBean;

    public ProductDetailTopImagePager topImagePager;

    /**
     * The same list instance is given to the pager adapter; setData refills it in place and
     * notifies the adapter, so no new adapter is needed when images change.
     */
    public List<String> images = new ArrayList<>();
    /**
     * Chosen quantity, held between 1 and getMaxBuy by the two buttons; setData does not reset it,
     * so it survives a refresh and the amount is recomputed from it.
     */
    public int buyNum = 1;
    /**
     * The what value the pay thread puts on its message, and the only one mAliPayHandler acts on.
     */
    public static final int ALI_PAY_FLAG = 1;

    @Override
    public void initData() {
        mHeadView.setTitle("购物详情");
        mHeadView.setOnBackBtnListener(this::onBackPressed);
        // The page layout is set to screen height by editing its layout params object in place.
        ViewGroup.LayoutParams para = mPageLay.getLayoutParams();
        para.height = ScreenUtils.getScreenHeight(this);
        topImagePager = new ProductDetailTopImagePager(this, images);
        mImagePager.setAdapter(topImagePager);
        mImagePager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // position counts from zero, so with three images the second page shows "2/3".
                mCurrentNum.setText((position + 1) + "/" + images.size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        mRefreshLay.setEnableLoadMore(false);
        mRefreshLay.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Only pull-to-refresh is wired; load-more is disabled just above because the page
                // shows a single product.
                refreshData(HIDE_LOADING);
            }
        });

    }

    @OnClick
    public void mMyOrder() {
        startActivity(new Intent(this, MaskOrderActivity.class));
    }

    @OnClick
    public void mNumDown() {
        // Lower bound: at a quantity of 1 a tap does nothing.
        if (buyNum <= 1) {
            return;
        }
        buyNum--;
        mBuyNum.setText(String.valueOf(buyNum));
        // Amount is unit price times quantity; this text is the amount that mPayNow later sends.
        mAmount.setText(ScreenUtils.formatPrice(buyNum * productBean.getYmPrice()));
    }

    @OnClick
    public void mNumUp() {
        // Upper bound from the loaded product: with getMaxBuy 3 and buyNum 3 a tap only shows the
        // limit toast.
        if (buyNum >= productBean.getMaxBuy()) {
            Toast.makeText(this, "已达最大限购数", Toast.LENGTH_SHORT).show();
            return;
        }
        buyNum++;
        mBuyNum.setText(String.valueOf(buyNum));
        mAmount.setText(ScreenUtils.formatPrice(buyNum * productBean.getYmPrice()));
    }

    @OnClick
    public void mPayNow() {
        String name = mInputName.getText().toString();
        String phone = mInputPhone.getText().toString();
        String area = mInputArea.getText().toString();
        String address = mInputAddress.getText().toString();

        // All four delivery fields must be filled before the phone format is checked, so an empty
        // phone gets the fill-in message first; either failure returns before the loading dialog
        // or any request.
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(phone) || TextUtils.isEmpty(area) || TextUtils.isEmpty(address)) {
            Toast.makeText(mCtx, "请完善收货信息", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!ScreenUtils.isValidPhone(phone, 0)) {
            Toast.makeText(mCtx, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
            return;
        }
        showLoading();
        ApiParams params = new ApiParams();
        // The amount is the formatted text last written to mAmount by setData or a quantity
        // button, not a value recomputed here.
        params.put("amount", mAmount.getText().toString());
        params.put("area", area);
        params.put("detail", address);
        params.put("memberId", UserInfoStore.getUser(mCtx).getId());
        params.put("phone", phone);
        params.put("quantity", buyNum);
        params.put("receiver", name);

        // getSign returns the order string handed to PayTask; an empty reply gets the same toast
        // as a failed request.
        addDisposable(new DataRepository().getSign(params), new NetSubscriber<String>() {

            @Override
            public void onFailure(HttpException exception) {
                hideLoading();
                Toast.makeText(mCtx, "下单失败，请稍后重试", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(String data) {
                hideLoading();
                if (!TextUtils.isEmpty(data)) {
                    // payV2 blocks until the Alipay cashier returns, so it runs on a new thread;
                    // its result map goes back in a Message so toasts and startActivity run in
                    // mAliPayHandler.
                    Runnable payRunnable = () -> {
                        PayTask alipay = new PayTask(mCtx);
                        Map<String, String> result = alipay.payV2(data, true);
                        Message msg = new Message();
                        msg.what = ALI_PAY_FLAG;
                        msg.obj = result;
                        Looper.prepare();
                        mAliPayHandler.sendMessage(msg);
                    };
                    Thread payThread = new Thread(payRunnable);
                    payThread.start();

                } else {
                    Toast.makeText(mCtx, "下单失败，请稍后重试", Toast.LENGTH_SHORT).show();
                }
            }
        });


    }

    /**
     * Created with the activity, so it handles messages on the thread that builds the activity;
     * messages with any other what value are ignored.
     */
    @SuppressLint("HandlerLeak")
    public Handler mAliPayHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case ALI_PAY_FLAG:
                    @SuppressWarnings("unchecked")
                    AliPayResult payResult = new AliPayResult((Map<String, String>) msg.obj);
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    int status = resultStatus.equals("9000") ? 0 : resultStatus.equals("4000") ? 2 : resultStatus.equals("5000") ? 3 : resultStatus.equals("6001") ? 4 : resultStatus.equals("6002") ? 5 : resultStatus.equals("6004") ? 6 : resultStatus.equals("8000") ? 1 : -1;

                    switch (status) {
                        case 0:
                            Toast.makeText(mCtx, getString(R.string.ali_pay_success), Toast.LENGTH_SHORT).show();
                            // On success the order list is opened on top; this detail page stays
                            // in the back stack.
                            Intent intent = new Intent(mCtx, MaskOrderActivity.class);
                            startActivity(intent);
                            break;
                        case 1:
                            Toast.makeText(mCtx, getString(R.string.ali_pay_pay_cancel), Toast.LENGTH_SHORT).show();
                            break;
                        case 2:
                            Toast.makeText(mCtx, getString(R.string.ali_pay_net_work_error), Toast.LENGTH_SHORT).show();
                            break;
                        case 3:
                            Toast.makeText(mCtx, getString(R.string.ali_pay_error), Toast.LENGTH_SHORT).show();
                            break;
                        case 4:
                            Toast.makeText(mCtx, getString(R.string.ali_pay_cancel), Toast.LENGTH_SHORT).show();
                            break;
                        case 5:
                            Toast.makeText(mCtx, getString(R.string.ali_pay_pay_unknow), Toast.LENGTH_SHORT).show();
                            break;
                        case 6:
                            Toast.makeText(mCtx, getString(R.string.ali_pay_status_6004), Toast.LENGTH_SHORT).show();
                            break;
                        default:
                            Toast.makeText(mCtx, getString(R.string.ali_pay_fail), Toast.LENGTH_SHORT).show();
                            break;
                    }

                    break;

            }
        }
    };


    @Override
    public void refreshData(int loadMode) {
        // SHOW_LOADING shows the loading dialog. Pull-to-refresh passes HIDE_LOADING, so only the refresh header is
        // visible.
        if (loadMode == SHOW_LOADING) {
            showLoading();
        }
        ApiParams params = new ApiParams();
        // The request is keyed only by the member id and answers with a single product.
        params.put("memberId", UserInfoStore.getUser(this).getId());
        addDisposable(new DataRepository().getMaskDetail(params), new NetSubscriber<MaskProductBean>() {

            @Override
            public void onFailure(HttpException exception) {
                hideLoading();
                // Both the loading dialog and the refresh header are closed on every answer,
                // whichever of them was started.
                finishRefresh(mRefreshLay);
                Toast.makeText(mCtx, "数据异常，请稍后重试", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(MaskProductBean data) {
                hideLoading();
                finishRefresh(mRefreshLay);
                // A null reply shows the error toast and leaves the previous productBean and views
                // unchanged.
                if (data != null) {
                    productBean = data;
                    setData();
                } else {
                    Toast.makeText(mCtx, "数据异常，请稍后重试", Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    private void setData() {
        // With no images the pager keeps its old images and counter; otherwise the counter
        // restarts at "1/n" with n the new image count.
        if (productBean.getImages().size() > 0) {
            mCurrentNum.setText("1/" + productBean.getImages().size());
            images.clear();
            images.addAll(productBean.getImages());
            topImagePager.notifyDataSetChanged();
        }

        mProductName.setText(productBean.getTitle());
        mCurrentPrice.setText(ScreenUtils.formatPrice(productBean.getYmPrice()));

        // A market price of zero or less hides the old price entirely.
        if (productBean.getMarketPrice() > 0) {
            mOldPrice.setVisibility(View.VISIBLE);
            mOldPrice.setText("\uFFE5" + ScreenUtils.formatPrice(productBean.getMarketPrice()));
            //给原价加上删除线
            mOldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        } else {
            mOldPrice.setVisibility(View.GONE);
        }

        mBuyNumHint.setText(getString(R.string.max_buy, String.valueOf(productBean.getMaxBuy())));

        // The kept buyNum is combined with the newly loaded price, so a quantity of 2 shows twice
        // the new unit price.
        mAmount.setText(ScreenUtils.formatPrice(buyNum * productBean.getYmPrice()));

        // The account's phone fills an empty field only, so a phone typed in survives a refresh.
        if (TextUtils.isEmpty(mInputPhone.getText())) {
            // The account's phone fills an empty field only, so a phone typed in survives a
            // refresh.
            mInputPhone.setText(UserInfoStore.getUser(mCtx).getPhone());
        }
    }


}
