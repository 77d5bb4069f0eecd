/*
 * Displays one large promotional image with a close button and reports image taps to an
 * AdsClickListener. setData stores the PromotionAdsBean and loads its big image. The click handler
 * later copies fields from that stored bean into a new AdsBean, so setData must be called before
 * the image is tapped. The image size is fixed from the screen width while the dialog is being
 * built.
 */
package com.quarebex.highrebate.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import com.quarebex.highrebate.R;
import com.quarebex.highrebate.bean.AdsBean;
import com.quarebex.highrebate.bean.PromotionAdsBean;

import app.callback2.AdsClickListener;
import app.util.ImageLoader2;
import app.util.ScreenUtils;

public class PromotionAdsDialog extends Dialog {
    public Context context;
    public View contentView;
    public ImageView mBigImage;
    public ImageView mClose;
    public PromotionAdsBean data;
    public AdsClickListener adsBeanClickListener;

    public PromotionAdsDialog(Context context) {
        this(context, 2131820774);
    }

    public PromotionAdsDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
        initView();
    }

    private void initView() {
        contentView = View.inflate(context, 2131492968, null);
        contentView.setMinimumWidth(ScreenUtils.getScreenWidth(context));
        mBigImage = (ImageView) contentView.findViewById(R.id.big_ads_image);
        mClose = (ImageView) contentView.findViewById(R.id.close);
        // image is 68.4% of the screen width with a 1:1.4 aspect ratio
        ViewGroup.LayoutParams imageLayoutParams = mBigImage.getLayoutParams();
        imageLayoutParams.width = (int) (ScreenUtils.getScreenWidth(context) * 0.684);
        // Example: on a 1000 px wide screen the width is (int)(1000 × 0.684) = 684 and the height
        // is (int)(684 × 1.4) = 957. The height reads back the width assigned just above, so these
        // two lines must stay in this order.
        imageLayoutParams.height = (int) (mBigImage.getLayoutParams().width * 1.4);
        mBigImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A fresh AdsBean is built on every tap, with the big image URL as its image URL
                // and the other fields copied one to one.
                AdsBean adsBean = new AdsBean();
                adsBean.setExtParam(data.getExtParam());
                adsBean.setTitle(data.getTitle());
                adsBean.setImageUrl(data.getBigImageUrl());
                adsBean.setUrl(data.getUrl());
                adsBean.setType(data.getType());
                // Without a listener the tap is ignored, and a tap never dismisses the dialog in
                // either case.
                if (adsBeanClickListener != null)
                    adsBeanClickListener.onAdsClick(adsBean);
            }
        });
        mClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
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

    public void setAdsBeanClickListener(AdsClickListener adsBeanClickListener) {
        this.adsBeanClickListener = adsBeanClickListener;
    }

    /**
     * Replaces any earlier data. The click handler reads this field at tap time, so a later
     * setData changes what a tap reports.
     */
    public void setData(PromotionAdsBean data) {
        this.data = data;
        ImageLoader2.load(context, data.getBigImageUrl(), mBigImage, 2131230873, 10);
    }
}
