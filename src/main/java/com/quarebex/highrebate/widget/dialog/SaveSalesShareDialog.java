/*
 * Renders a product share poster and lets the user save it as an image file or send it to WeChat.
 * The poster holds the product image, name, price, an optional struck-through original price with
 * discount, and a QR code for the share URL. Both actions capture mMainLay as a bitmap at click
 * time, so setData has to fill the poster first. Until it does, data is null and each button only
 * shows a failure toast. Sharing goes through a second dialog from ShareDialog, whose two choices
 * send the captured image through the IWXAPI made in the constructor.
 */
package com.quarebex.highrebate.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.quarebex.highrebate.R;
import com.quarebex.highrebate.bean.SaveSalesProductBean;

import app.callback2.WechatShareListener;
import app.util.ImageLoader2;
import app.util.QrCodeUtil;
import app.util.ScreenUtils;
import app.util.ShareDialog;
import app.util.WechatShare;

import java.util.Arrays;
import java.util.List;

public class SaveSalesShareDialog extends Dialog {
    public Context context;
    public View contentView;
    public ImageView mImage;
    public TextView mName;
    public TextView mCurrentPrice;
    public TextView mOriginalPrice;
    public TextView mDiscount;
    public ImageView mRQbg;
    public ImageView mRQImage;
    public IWXAPI api;
    public AlertDialog shareDialog;
    public SaveSalesProductBean data;
    public TextView mSaveLocal;
    public TextView mShareWX;
    public View mMainLay;

    public SaveSalesShareDialog(Context context) {
        this(context, 2131820774);
    }

    public SaveSalesShareDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
        // Created before initView, and this instance serves both the share callbacks and the
        // install check.
        api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", false);
        initView();
    }

    private void initView() {
        contentView = View.inflate(context, 2131492969, null);
        contentView.setMinimumWidth(ScreenUtils.getScreenWidth(context));
        mMainLay = contentView.findViewById(R.id.main_lay);
        mImage = (ImageView) contentView.findViewById(R.id.image);
        mName = (TextView) contentView.findViewById(R.id.name);
        mCurrentPrice = (TextView) contentView.findViewById(R.id.current_price);
        mOriginalPrice = (TextView) contentView.findViewById(R.id.original_price);
        mDiscount = (TextView) contentView.findViewById(R.id.discount);
        mRQbg = (ImageView) contentView.findViewById(R.id.rq_bg);
        mRQImage = (ImageView) contentView.findViewById(R.id.rq_image);
        mSaveLocal = (TextView) contentView.findViewById(R.id.save_local);
        mShareWX = (TextView) contentView.findViewById(R.id.share_wechat);
        // QR code area is sized relative to the product image height
        mImage.getLayoutParams().height = ScreenUtils.getScreenWidth(context) - ScreenUtils.dp2px(context, 50.0F);
        mRQbg.getLayoutParams().height = (int) (mImage.getLayoutParams().height * 0.3971);
        // Example: a 1000 px image height gives a QR background of (int)(1000 × 0.3971) = 397 px
        // and a square QR image of (int)(397 × 0.6751) = 268 px. The right margin set below is
        // (int)(1000 × 0.05) = 50 px.
        mRQImage.getLayoutParams().width = mRQImage.getLayoutParams().height = (int) (mRQbg.getLayoutParams().height * 0.6751);
        // This cast holds only while the QR image's parent is a RelativeLayout.
        RelativeLayout.LayoutParams rqLayoutParams = (RelativeLayout.LayoutParams) mRQImage.getLayoutParams();
        rqLayoutParams.rightMargin = (int) (mImage.getLayoutParams().height * 0.05);
        shareDialog = ShareDialog.createShareDialog(context, new WechatShareListener() {
            @Override
            public void onWechatFriendClick() {
                // The second argument picks the target: 0 in the friend callback, 1 in the Moments
                // callback. The poster is captured anew on each tap, so it reflects the latest
                // setData.
                api.sendReq(WechatShare.buildImageShareRequest(ScreenUtils.captureView(mMainLay), 0));
                shareDialog.dismiss();
            }

            @Override
            public void onWechatMomentsClick() {
                api.sendReq(WechatShare.buildImageShareRequest(ScreenUtils.captureView(mMainLay), 1));
                shareDialog.dismiss();
            }
        });
        mSaveLocal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // data is null until setData has been called.
                if (data == null) {
                    Toast.makeText(context, "保存失败", Toast.LENGTH_SHORT).show();
                } else {
                    // The file name is derived from the share URL through getFileNameFromUrl.
                    ScreenUtils.saveBitmap(context, ScreenUtils.captureView(mMainLay),
                            ScreenUtils.getFileNameFromUrl(data.getShareUrl()));
                    Toast.makeText(context, "保存成功", Toast.LENGTH_SHORT).show();
                }
            }
        });
        mShareWX.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (data == null) {
                    Toast.makeText(context, "海报生成失败", Toast.LENGTH_SHORT).show();
                } else {
                    // The share picker opens only when WeChat is installed; otherwise a toast
                    // reports that the client is missing.
                    if (api.isWXAppInstalled()) {
                        if (shareDialog != null) {
                            shareDialog.show();
                        }
                    } else {
                        Toast.makeText(context, "微信客户端未安装", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(layoutParams);
        setCanceledOnTouchOutside(false);
        setCancelable(true);
        setContentView(contentView);
    }

    public void setData(SaveSalesProductBean saveSalesProductBean) {
        this.data = saveSalesProductBean;
        // pictureUrls is split on commas and only the first entry is loaded.
        List<String> urls = Arrays.asList(saveSalesProductBean.getPictureUrls().split(","));
        ImageLoader2.load(context, urls.get(0), mImage, 2131230873, 0);
        mName.setText(saveSalesProductBean.getProductName());
        mCurrentPrice.setText(ScreenUtils.formatPrice(saveSalesProductBean.getPrice()));
        // The original price and discount are shown only for a positive tag price, which also
        // keeps the division below from dividing by zero.
        if (saveSalesProductBean.getTagPrice() > 0) {
            mOriginalPrice.setVisibility(View.VISIBLE);
            // setFlags replaces every paint flag with strike-through plus anti-alias.
            mOriginalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            mOriginalPrice.getPaint().setAntiAlias(true);
            mOriginalPrice.setText("￥" + ScreenUtils.formatPrice(saveSalesProductBean.getTagPrice()));
            mDiscount.setVisibility(View.VISIBLE);
            // The discount is price divided by tag price, scaled by ten, so equal prices give 10.
            // It is shown with the 折 suffix.
            String discount = ScreenUtils.formatDiscount(saveSalesProductBean.getPrice() / saveSalesProductBean.getTagPrice() * 10);
            mDiscount.setText(discount + "折");
        } else {
            mOriginalPrice.setVisibility(View.GONE);
            mDiscount.setVisibility(View.GONE);
        }
        // The QR bitmap is sized to the pixel width set in initView, so it matches its view.
        mRQImage.setImageBitmap(QrCodeUtil.createQrCode(saveSalesProductBean.getShareUrl(), mRQImage.getLayoutParams().width));

    }
}
