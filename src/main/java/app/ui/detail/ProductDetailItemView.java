/*
 * Builds a shareable product poster with image, title, prices, coupon and QR code, laid out in
 * mMainLay so getViewImage can capture it as one Bitmap. The constructor calls updateSizes, which
 * sizes the square product image to screen width minus 50dp and derives the QR background and QR
 * image sizes from it. setData fills the texts, hides coupon and original-price rows when their
 * values are empty, renders a QR code for a share URL built from the bean's taokouling value, and
 * loads the picture with a PosterLoadListener attached.
 */
package app.ui.detail;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quarebex.highrebate.R;
import com.quarebex.highrebate.bean.ProductDetailBean;

import frame.ui.kit.BaseView;
import app.inject.annotation.BindView;
import app.inject.annotation.ViewLayout;
import app.util.ImageLoader2;
import app.util.QrCodeUtil;
import app.util.ScreenUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

@ViewLayout(R.layout.item_product_image_detail)
public class ProductDetailItemView extends BaseView {

    @BindView
    public LinearLayout mMainLay;

    @BindView
    public ImageView mRQImage;
    @BindView
    public ImageView mImage;
    @BindView
    public ImageView mRQbg;
    @BindView
    public TextView mName;


    @BindView
    public TextView mCurrentPrice;
    @BindView
    public TextView mAfterCoupon;
    @BindView
    public TextView mCouponName;
    @BindView
    public TextView mOriginalPrice;

    public ImageView showImage;

    public ProductDetailItemView(Context context) {
        super(context, null);
        updateSizes();
    }


    public void setShowImage(ImageView image) {
        this.showImage = image;
    }

    /**
     * Captures only mMainLay, so anything outside that layout is not in the bitmap.
     */
    public Bitmap getViewImage() {
        return ScreenUtils.captureView(mMainLay);
    }

    /**
     * Example on a 1080px wide screen at density 3: image side 1080 − 150 = 930px, QR background
     * height 930 × 0.3971 = 369px, QR side 369 × 0.6751 = 249px, right margin 930 × 0.05 = 46px.
     */
    public final void updateSizes() {
        mImage.getLayoutParams().width = mImage.getLayoutParams().height = ScreenUtils.getScreenWidth(getContext()) - ScreenUtils.dp2px(getContext(), 50);
        mRQbg.getLayoutParams().height = (int) (mImage.getLayoutParams().height * 0.3971);
        mRQImage.getLayoutParams().width = mRQImage.getLayoutParams().height = (int) (mRQbg.getLayoutParams().height * 0.6751);
        // The cast requires mRQImage to sit inside a RelativeLayout; any other parent throws
        // ClassCastException.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mRQImage.getLayoutParams();
        params.rightMargin = (int) (mImage.getLayoutParams().height * 0.05);
    }

    public void setData(ProductDetailBean data) {
        mName.setText(data.getTitle());
        mCurrentPrice.setText(data.getQuanhouJiage());
        // An empty coupon amount hides both the after-coupon label and the coupon name.
        if (TextUtils.isEmpty(data.getCouponInfoMoney())) {
            mAfterCoupon.setVisibility(View.GONE);
            mCouponName.setVisibility(View.GONE);
        } else {
            mAfterCoupon.setVisibility(View.VISIBLE);
            mCouponName.setVisibility(View.VISIBLE);
            // The amount gets the coupon-unit suffix, e.g. 5 becomes "5元券".
            mCouponName.setText(data.getCouponInfoMoney() + "元券");
        }
        // The original price is read from getSize; an empty value hides the struck-through row.
        if (TextUtils.isEmpty(data.getSize())) {
            mOriginalPrice.setVisibility(View.GONE);
        } else {
            mOriginalPrice.setVisibility(View.VISIBLE);
            // setFlags replaces all paint flags, so anti-aliasing is passed in together with
            // strike-through.
            mOriginalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            mOriginalPrice.getPaint().setAntiAlias(true);
            mOriginalPrice.setText("原价￥" + data.getSize());
        }
        String url = "http://api.rebate.example/share.htm?tkl=" + data.getTaokouling();
        // The QR side uses the width set in updateSizes, which the constructor has already run;
        // the URL goes through ensureHttps first.
        mRQImage.setImageBitmap(QrCodeUtil.createQrCode(ScreenUtils.ensureHttps(url), mRQImage.getLayoutParams().width));
        // The picture is requested twice into mImage: first through ImageLoader2 with 2dp rounded
        // corners, then by a plain Glide request carrying the PosterLoadListener; Glide lets the
        // later request into the same view replace the earlier one.
        ImageLoader2.load(getContext(), data.getPictUrl(), mImage, R.drawable.icon_ad_default, 2);
        RequestBuilder<Drawable> builder = Glide.with(this).load(ScreenUtils.ensureHttps(data.getPictUrl()));
        builder.addListener(new PosterLoadListener(this));
        builder.placeholder(R.drawable.icon_ad_default).into(mImage);
    }


}
