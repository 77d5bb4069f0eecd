/*
 * Offers an action for text taken from the clipboard, either as a raw search query or as a matched
 * product card with price, coupon and cash-back. setClipContent and setProductBean switch between
 * these two modes by toggling view visibility, and the product is kept as the tag of the product
 * layout. The two buttons' click handlers read that visibility and tag at click time. From them
 * they decide whether to open the search results screen or call the ClipDataBuyLisenter registered
 * through setOnlickListener.
 */
package com.quarebex.highrebate.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quarebex.highrebate.R;
import com.quarebex.highrebate.activity.search.NewSearchResultActivity;
import com.quarebex.highrebate.bean.SearchProductBean;

import app.util.ImageLoader2;
import app.util.ScreenUtils;

public class ClipboardDialog extends Dialog {
    public Context context;
    public View contentView;
    public TextView mClipBordContent;
    public Button mSearchNow;
    public Button mNowBuy;
    public ImageView mClose;
    public LinearLayout mProductLay;
    public ImageView mProductImage;
    public TextView mProductName;
    public TextView mCurrentPrice;
    public TextView mAfterCoupon;
    public TextView mCouponName;
    public TextView mReturn;
    /**
     * This listener is optional. When it is null, product-mode clicks still dismiss the dialog but
     * report nothing.
     */
    public ClipDataBuyLisenter buyLisenter;

    /**
     * Product-mode callbacks: onClikBuyProduct comes from the mNowBuy button and
     * onClikCheckProduct from mSearchNow.
     */
    public interface ClipDataBuyLisenter {
        void onClikBuyProduct(SearchProductBean productBean);

        void onClikCheckProduct(SearchProductBean productBean);
    }

    public ClipboardDialog(Context context) {
        this(context, 2131820774);
    }

    public ClipboardDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
        initView();
    }

    private void initView() {
        contentView = View.inflate(context, 2131492964, null);
        contentView.setMinimumWidth(ScreenUtils.getScreenWidth(context));
        mClipBordContent = (TextView) contentView.findViewById(R.id.clipbord_data);
        mSearchNow = (Button) contentView.findViewById(R.id.search_now);
        mNowBuy = (Button) contentView.findViewById(R.id.now_buy);
        mClose = (ImageView) contentView.findViewById(R.id.close);
        mProductLay = (LinearLayout) contentView.findViewById(R.id.product_lay);
        mProductImage = (ImageView) contentView.findViewById(R.id.product_image);
        mProductName = (TextView) contentView.findViewById(R.id.product_name);
        mCurrentPrice = (TextView) contentView.findViewById(R.id.current_price);
        mAfterCoupon = (TextView) contentView.findViewById(R.id.after_coupon);
        mCouponName = (TextView) contentView.findViewById(R.id.coupon_name);
        mReturn = (TextView) contentView.findViewById(R.id.return_money);
        // Acts only in product mode, where the layout is visible and tagged with a
        // SearchProductBean. Otherwise the click does nothing and the dialog stays open.
        mSearchNow.setOnClickListener(v -> {
            if (mProductLay.getVisibility() == View.VISIBLE && mProductLay.getTag() != null && mProductLay.getTag() instanceof SearchProductBean) {
                SearchProductBean searchProductBean = (SearchProductBean) mProductLay.getTag();
                if (ClipboardDialog.this.buyLisenter != null) {
                    buyLisenter.onClikCheckProduct(searchProductBean);
                }
                dismiss();
            }
        });
        mNowBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clip-text mode: the shown text is handed to NewSearchResultActivity as the
                // "content" extra.
                if (mClipBordContent.getVisibility() == View.VISIBLE) {
                    Intent intent = new Intent(context, NewSearchResultActivity.class);
                    intent.putExtra("content", mClipBordContent.getText().toString());
                    context.startActivity(intent);
                    dismiss();
                }
                // Checked separately rather than with else. Still, setClipContent hides the
                // product layout and setProductBean hides the clip text, so once either setter has
                // run only one of the two branches can match.
                if (mProductLay.getVisibility() == View.VISIBLE && mProductLay.getTag() != null && mProductLay.getTag() instanceof SearchProductBean) {
                    SearchProductBean searchProductBean = (SearchProductBean) mProductLay.getTag();
                    if (ClipboardDialog.this.buyLisenter != null) {
                        buyLisenter.onClikBuyProduct(searchProductBean);
                    }
                    dismiss();
                }
            }
        });

        mClose.setOnClickListener(v -> dismiss());
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(layoutParams);
        // Outside taps are ignored, but the back key still cancels because the dialog is
        // cancelable.
        setCanceledOnTouchOutside(false);
        setCancelable(true);
        setContentView(contentView);
    }

    /**
     * Search mode: hides the product card and the mSearchNow button, and relabels mNowBuy as a
     * search button.
     */
    public void setClipContent(String content) {
        mClipBordContent.setVisibility(View.VISIBLE);
        mClipBordContent.setText(content);
        mProductLay.setVisibility(View.GONE);
        mSearchNow.setVisibility(View.GONE);
        mNowBuy.setText("立即搜索");

    }

    public void setOnlickListener(ClipDataBuyLisenter buyLisenter) {
        this.buyLisenter = buyLisenter;
    }

    /**
     * Product mode: the bean stored as the layout tag is what the click handlers later pass to the
     * listener.
     */
    public void setProductBean(SearchProductBean productBean) {
        mClipBordContent.setVisibility(View.GONE);
        mProductLay.setVisibility(View.VISIBLE);
        mProductLay.setTag(productBean);
        ImageLoader2.load(context, productBean.getPictUrl(), mProductImage, 2131230873, 2);
        mProductName.setText(productBean.getTitle());
        // The coupon label and the after-coupon text appear only for a non-zero coupon amount.
        if (productBean.getCouponAmount() != 0) {
            mAfterCoupon.setVisibility(View.VISIBLE);
            mCouponName.setVisibility(View.VISIBLE);
            mCouponName.setText(ScreenUtils.formatPrice(productBean.getCouponAmount()) + "元券");
        } else {
            mAfterCoupon.setVisibility(View.GONE);
            mCouponName.setVisibility(View.GONE);
        }
        // total saving: coupon plus cash back
        float preference = productBean.getCouponAmount();
        // shareFee is a string parsed with Float.valueOf, so non-numeric text throws
        // NumberFormatException. When shareFee is empty, mReturn is hidden.
        if (!TextUtils.isEmpty(productBean.getShareFee())) {
            preference = preference + Float.valueOf(productBean.getShareFee());
            mReturn.setVisibility(View.VISIBLE);
            mReturn.setText("返现￥" + productBean.getShareFee());
        } else {
            mReturn.setVisibility(View.GONE);
        }
        mCurrentPrice.setText("¥" + productBean.getItemPrice());
        mSearchNow.setVisibility(View.VISIBLE);
        // Example: a coupon amount of 5 and shareFee "2.5" give 7.5, so the label is 购买省¥ plus
        // formatPrice(7.5). No coupon and an empty shareFee give 0 and the plain buy label. A
        // shareFee of "0" also gives 0 here while mReturn is still shown.
        mNowBuy.setText(preference == 0 ? "立即购买" : "购买省¥" + ScreenUtils.formatPrice(preference));
    }
}
