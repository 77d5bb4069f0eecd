/*
 * Builds a product share screen from a ProductDetailBean passed in as an extra. initData fills the
 * price, rebate, invite-code and product-code text lines, loads the product's image URLs into a
 * grid, and prepares a WeChat share dialog. The user picks either one grid image or the QR poster
 * checkbox, and mRQImage, onPositionClick and onCheckedChanged keep those two choices apart.
 * mShareImage resolves the choice into the shared bitmap field, which the dialog callbacks send to
 * WeChat before recording the share with saveProductDetail. mShareText and mCopyCode copy
 * assembled text to the clipboard.
 */
package com.quarebex.highrebate.activity.search;

import android.content.ClipData;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.quarebex.highrebate.R;
import com.quarebex.highrebate.adapter.holder.CreateShareImageHolder;
import com.quarebex.highrebate.base.BaseActivity;
import com.quarebex.highrebate.bean.ProductDetailBean;
import com.quarebex.highrebate.bean.ShareImageBean;
import com.quarebex.highrebate.net.ApiParams;
import com.quarebex.highrebate.net.DataRepository;
import com.quarebex.highrebate.net.NetSubscriber;
import com.quarebex.highrebate.net.exception.HttpException;
import com.quarebex.highrebate.widget.HeadView;
import com.quarebex.highrebate.widget.NonScrollGridView;

import app.ui.detail.ProductDetailItemView;
import app.callback2.OnPositionClickListener;
import app.callback2.WechatShareListener;
import app.util.UserInfoStore;
import app.util.ScreenUtils;
import app.util.PrefUtils;
import app.util.ShareDialog;
import app.util.WechatShare;

import app.adapter2.HolderAdapter;
import app.inject.annotation.ActivityLayout;
import app.inject.annotation.OnClick;
import app.inject.annotation.ActivityExtra;
import app.inject.annotation.BindView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@ActivityLayout(R.layout.activity_create_product_share)
public class CreateProductShareActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener, OnPositionClickListener {
    @BindView
    public HeadView mHeadView;
    @BindView
    public TextView mName;
    @BindView
    public TextView mInviteCode;
    @BindView
    public TextView mProductCode;
    @BindView
    public TextView mCurrentPrice;
    @BindView
    public TextView mOriginalPrice;
    @BindView
    public NonScrollGridView mImageList;
    @BindView
    public CheckBox mRQCheck;
    @BindView
    public ImageView mRQImage;
    @BindView
    public TextView mProductUrl;
    @BindView
    public CheckBox mShowReturn;
    @BindView
    public CheckBox mShowInviteCode;
    @BindView
    public CheckBox mShowProductUrl;
    @BindView
    public View mLine2;
    @BindView
    public View mLine3;
    @BindView
    public LinearLayout mImageLay;
    @BindView
    public TextView mReturn;
    @BindView
    public TextView mShareReturn;
    /**
     * Added to mImageLay and given both detailBean and mRQImage in initData; mRQImage's drawable
     * is what mShareImage falls back to when no grid image is checked.
     */
    public ProductDetailItemView posterView;
    public AlertDialog shareDialog;

    @ActivityExtra
    public ProductDetailBean detailBean;
    @ActivityExtra
    public String title;
    public BaseAdapter imageAdapter;
    public List<ShareImageBean> shareImageBeans = new ArrayList<>();
    public IWXAPI api;
    /**
     * Defaults to "0.00" when no extra is supplied; initData copies it into detailBean through
     * setTkfee3, so both rebate lines show this value.
     */
    @ActivityExtra
    public String shareFee = "0.00";
    /**
     * Set by mShareImage and read by both share dialog callbacks; mShareImage fills it before it
     * shows the dialog, so the callbacks always see the current choice.
     */
    public Bitmap bitmap = null;

    /**
     * Posts the shared product (type 2, coupon URL, item id, pid, device id) through
     * DataRepository.saveTBDetail after each WeChat share, adding memberId only for logged-in
     * users. Both result callbacks are empty, so nothing on screen reacts to success or failure.
     */
    private void saveProductDetail() {
        ApiParams params = new ApiParams().fluentPut("type", 2)
                .fluentPut("couponShareUrl", detailBean.getCouponShareUrl())
                .fluentPut("itemId", detailBean.getTaoId())
                .fluentPut("pid", detailBean.getPid())
                .fluentPut("deviceValue", PrefUtils.getDeviceId(mCtx));
        if (UserInfoStore.isLoggedIn()) {
            params.fluentPut("memberId", UserInfoStore.getUser(mCtx).getId());
        }
        addDisposable(new DataRepository().saveTBDetail(params), new
                NetSubscriber<String>() {
                    @Override
                    public void onSuccess(String s) {

                    }

                    @Override
                    public void onFailure(HttpException e) {

                    }
                });
    }

    @Override
    public void initData() {
        // The WeChat handle is created before the null check; mShareImage and the dialog callbacks
        // use it.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        // Without the product extra there is nothing to show, so the screen closes before any view
        // is filled.
        if (detailBean == null) {
            Toast.makeText(this, "数据异常，请稍后重试", Toast.LENGTH_SHORT).show();
            onBackPressed();
            return;
        }
        // QR poster preview is sized relative to the screen width
        mRQImage.getLayoutParams().width = (int) (ScreenUtils.getScreenWidth(mCtx) * 0.408);
        // The height keeps a fixed 1.634 ratio to the width. For example, on a 1080 px screen the
        // width is (int)(1080 * 0.408) = 440 and the height is (int)(440 * 1.634) = 718.
        mRQImage.getLayoutParams().height = (int) (mRQImage.getLayoutParams().width * 1.634);
        // This must run before the rebate text lines below, which read getTkfee3.
        detailBean.setTkfee3(shareFee);
        mHeadView.setOnBackBtnListener(() -> onBackPressed());
        mHeadView.setTitle("创建分享");
        posterView = new ProductDetailItemView(this);
        mImageLay.addView(posterView);
        posterView.setData(detailBean);
        posterView.setShowImage(mRQImage);
        // An explicit title extra overrides the product's own title.
        mName.setText(TextUtils.isEmpty(title) ? detailBean.getTitle() : title);
        mShareReturn.setText("预估返利收益￥" + detailBean.getTkfee3());
        // The label switches to the coupon price when the bean carries coupon money, while the
        // number always comes from getQuanhouJiage.
        mCurrentPrice.setText((TextUtils.isEmpty(detailBean.getCouponInfoMoney()) ? "【现价】" : "【券后价】") + detailBean.getQuanhouJiage() + "元");
        // getSize supplies the original price shown here; when it is empty, the whole line is
        // hidden.
        if (TextUtils.isEmpty(detailBean.getSize())) {
            mOriginalPrice.setVisibility(View.GONE);
        } else {
            mOriginalPrice.setVisibility(View.VISIBLE);
            mOriginalPrice.setText("【原价】" + detailBean.getSize() + "元");
        }
        mReturn.setText("【用我省钱再返】" + detailBean.getTkfee3() + "元");
        mInviteCode.setText("【用我省钱邀请口令】" + UserInfoStore.getUser(this).getCode());
        mProductCode.setText("复制口令（" + detailBean.getTaokouling() + "）\n 去【tao寳】抢购");
        // Listeners are attached before setChecked(true), so the initial tick on mShowReturn
        // passes through onCheckedChanged and makes mReturn visible.
        mRQCheck.setOnCheckedChangeListener(this);
        mShowReturn.setOnCheckedChangeListener(this);
        mShowInviteCode.setOnCheckedChangeListener(this);
        mShowReturn.setChecked(true);
        imageAdapter = new HolderAdapter<>(shareImageBeans, CreateShareImageHolder.class, this);
        mImageList.setAdapter(imageAdapter);
        // getSmallImages is a '|'-separated URL list, and split takes a regex, hence the escape.
        // Each URL becomes an unchecked ShareImageBean, so "a.jpg|b.jpg" gives two grid cells.
        List<String> imgaeUrls = Arrays.asList(detailBean.getSmallImages().split("\\|"));
        if (imgaeUrls != null && imgaeUrls.size() > 0) {
            for (String imageUrl : imgaeUrls) {
                shareImageBeans.add(new ShareImageBean(imageUrl, false));
            }
            imageAdapter.notifyDataSetChanged();
        }
        // Both buttons send the current bitmap field as an image request, record the share, then
        // close the dialog. They differ only in the target scene: chat session or timeline.
        shareDialog = ShareDialog.createShareDialog(this, new WechatShareListener() {
            @Override
            public void onWechatFriendClick() {
                api.sendReq(WechatShare.buildImageShareRequest(bitmap, SendMessageToWX.Req.WXSceneSession));
                saveProductDetail();
                shareDialog.dismiss();
            }

            @Override
            public void onWechatMomentsClick() {
                api.sendReq(WechatShare.buildImageShareRequest(bitmap, SendMessageToWX.Req.WXSceneTimeline));
                saveProductDetail();
                shareDialog.dismiss();
            }
        });
    }

    @OnClick
    public void mCopyUrl() {
    }

    /**
     * Tapping the poster toggles mRQCheck and clears every grid selection and its check icon in
     * either direction. Grid cells are reached by list index through getChildAt.
     */
    @OnClick
    public void mRQImage() {
        mRQCheck.setChecked(!mRQCheck.isChecked());
        for (int i = 0; i < shareImageBeans.size(); i++) {
            shareImageBeans.get(i).setCheck(false);
            ((ImageView) mImageList.getChildAt(i).findViewById(R.id.mRQCheck)).setImageResource(R.drawable.check_value_select_default);
        }
    }

    @OnClick
    public void mShareImage() {
        // The field is reset so that a bitmap from an earlier share is not reused.
        bitmap = null;
        // If several beans are checked, the last one in list order wins.
        for (int i = 0; i < shareImageBeans.size(); i++) {
            if (shareImageBeans.get(i).isCheck()) {
                bitmap = ((BitmapDrawable) ((ImageView) mImageList.getChildAt(i).findViewById(R.id.mImage)).getDrawable()).getBitmap();
            }
        }
        // With no grid image checked, the QR poster is used only if mRQCheck is ticked; otherwise
        // a toast asks the user to pick an image and nothing is shared.
        if (bitmap == null) {
            if (!mRQCheck.isChecked()) {
                Toast.makeText(this, "请勾选需要分享的图片", Toast.LENGTH_SHORT).show();
                return;
            }
            bitmap = ((BitmapDrawable) mRQImage.getDrawable()).getBitmap();
        }
        // The dialog opens only when WeChat is installed, and its callbacks then send bitmap.
        if (api.isWXAppInstalled()) {
            if (shareDialog != null) {
                shareDialog.show();
            }
        } else {
            Toast.makeText(this, "微信客户端未安装", Toast.LENGTH_SHORT).show();
        }
    }

    @OnClick
    public void mShareText() {
        // The text is built from the current TextViews, so it reflects what initData set. The
        // rebate line and the invite-code block appear only when their boxes are ticked. With both
        // unticked, the result is name, original price, current price, a dashed line, then the
        // product code.
        StringBuilder shareBuilder = new StringBuilder();
        shareBuilder.append(mName.getText().toString()).append("\n")
                .append(mOriginalPrice.getText().toString()).append("\n")
                .append(mCurrentPrice.getText().toString());
        if (mShowReturn.isChecked()) {
            shareBuilder.append("\n").append(mReturn.getText().toString());
        }
        shareBuilder.append("\n").append("--------------------").append("\n");
        if (mShowInviteCode.isChecked()) {
            shareBuilder.append(mInviteCode.getText().toString()).append("\n")
                    .append("--------------------").append("\n");
        }
        // Line breaks inside the product code text are removed, so the code ends up on one line.
        shareBuilder.append(mProductCode.getText().toString().replaceAll("\n", ""));
        ClipData clip_url = ClipData.newPlainText("Label", shareBuilder.toString());
        cmb.setPrimaryClip(clip_url);
        PrefUtils.setToken(mCtx, shareBuilder.toString());
        Toast.makeText(mCtx, "复制成功", Toast.LENGTH_SHORT).show();
    }

    @OnClick
    public void mCopyCode() {
        // Copies and stores only the product code line, with its line breaks removed; nothing
        // happens when cmb is null.
        if (cmb != null) {
            ClipData clip_url = ClipData.newPlainText("Label", mProductCode.getText().toString().replaceAll("\n", ""));
            cmb.setPrimaryClip(clip_url);
            PrefUtils.setToken(mCtx, mProductCode.getText().toString().replaceAll("\n", ""));
            Toast.makeText(mCtx, "复制成功", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void refreshData(int loadMode) {

    }

    /**
     * Dispatches by view id. mRQCheck clears all grid selections when it becomes ticked. The other
     * two ids show or hide their text lines, and the invite code also toggles its separator mLine2.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.mRQCheck:
                for (int i = 0; isChecked && i < shareImageBeans.size(); i++) {
                    shareImageBeans.get(i).setCheck(false);
                    ((ImageView) mImageList.getChildAt(i).findViewById(R.id.mRQCheck)).setImageResource(R.drawable.check_value_select_default);
                }
                break;
            case R.id.mShowReturn:
                mReturn.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                break;
            case R.id.mShowInviteCode:
                mInviteCode.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                mLine2.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                break;
        }
    }

    /**
     * Unticking mRQCheck here fires onCheckedChanged with false, which leaves the grid untouched.
     * The loop then resets every other cell's bean and icon to unchecked, and gives the tapped
     * cell the selected icon.
     */
    @Override
    public void onPositionClick(int position) {
        if (mRQCheck.isChecked()) {
            mRQCheck.setChecked(false);
        }
        for (int i = 0; i < shareImageBeans.size(); i++) {
            if (i == position) {
                ((ImageView) mImageList.getChildAt(i).findViewById(R.id.mRQCheck)).setImageResource(R.drawable.check_value_select);
            } else {
                shareImageBeans.get(i).setCheck(false);
                ((ImageView) mImageList.getChildAt(i).findViewById(R.id.mRQCheck)).setImageResource(R.drawable.check_value_select_default);
            }
        }
    }
}
