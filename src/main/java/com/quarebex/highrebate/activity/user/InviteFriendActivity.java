/*
 * Shows the signed-in user's invite code and a swipeable pager of poster images, lets the user
 * copy the code or a share link, and sends a picture of a poster through WeChat. initData creates
 * the WeChat API handle, the pager adapter over the shared images list, and the share dialog.
 * refreshData fetches the poster URLs and refills that same list. Because refreshData's success
 * path calls inviteFriendAdapter, the adapter must already exist when data arrives. mShareImage
 * opens the dialog only after the WeChat client check passes, and each dialog choice captures a
 * poster view at click time.
 */
package com.quarebex.highrebate.activity.user;

import android.content.ClipData;
import android.text.Html;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import androidx.appcompat.app.AlertDialog;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.quarebex.highrebate.R;
import com.quarebex.highrebate.adapter.InviteFriendAdapter;
import com.quarebex.highrebate.base.BaseActivity;
import com.quarebex.highrebate.net.DataRepository;
import com.quarebex.highrebate.net.NetSubscriber;
import com.quarebex.highrebate.net.exception.HttpException;
import com.quarebex.highrebate.widget.HeadView;

import app.callback2.WechatShareListener;
import app.util.PrefUtils;
import app.util.ScreenUtils;
import app.util.ShareDialog;
import app.util.UserInfoStore;
import app.util.WechatShare;

import app.inject.annotation.ActivityLayout;
import app.inject.annotation.BindView;
import app.inject.annotation.OnClick;

import java.util.ArrayList;
import java.util.List;

@ActivityLayout(R.layout.activity_invite_friend)
public class InviteFriendActivity extends BaseActivity {

  @BindView
  public HeadView mHeadView;
  @BindView
  public TextView mDescription;
  @BindView
  public TextView mInviteCode;
  @BindView
  public ViewPager mViewPager;

  public IWXAPI api;
  /**
   * refreshData clears and refills this same list instead of assigning a new one, then notifies
   * the adapter that was built over it in initData.
   */
  public List<String> images = new ArrayList<>();

  public InviteFriendAdapter inviteFriendAdapter;

  @Override
  public void initData() {
    api = WXAPIFactory.createWXAPI(mCtx, "YOUR_WECHAT_APP_ID", false);
    mHeadView.setTitle(R.string.invite_friend);
    mHeadView.setOnBackBtnListener(() -> onBackPressed());
    mDescription.setText(Html.fromHtml(getString(R.string.invite_friend_desc)));
    mInviteCode.setText(UserInfoStore.getUser(mCtx).getCode());
    inviteFriendAdapter = new InviteFriendAdapter(mCtx, images);
    // The pager height is (screen width − dp2px(150)) × 1.6, truncated to int; e.g. a 1080 px
    // screen where dp2px returns 450 gives (1080 − 450) × 1.6 = 1008 px. The params object is
    // changed in place rather than passed back through setLayoutParams.
    ViewGroup.LayoutParams lp = mViewPager.getLayoutParams();
    lp.height =
        (int) ((ScreenUtils.getScreenWidth(mCtx) - ScreenUtils.dp2px(mCtx, 150f)) * 1.6);
    mViewPager.setAdapter(inviteFriendAdapter);
    mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageScrolled(int position, float positionOffset,
          int positionOffsetPixels) {

      }

      @Override
      public void onPageSelected(int position) {

        mViewPager.getChildAt(position);
      }

      @Override
      public void onPageScrollStateChanged(int state) {

      }
    });
    // The two callbacks differ only in the last argument to buildImageShareRequest: 0 for the
    // friend button and 1 for the moments button. Each callback dismisses the dialog after
    // sending.
    shareDialog = ShareDialog
        .createShareDialog(this, new WechatShareListener() {
          @Override
          public void onWechatFriendClick() {
            // The capture is taken when the button is clicked, from the R.id.layout child of
            // whatever view getGuideItemView returns at that moment.
            api.sendReq(WechatShare.buildImageShareRequest(
                ScreenUtils.captureView(
                    inviteFriendAdapter.getGuideItemView().findViewById(R.id.layout)),
                0));
            shareDialog.dismiss();
          }

          @Override
          public void onWechatMomentsClick() {

            api.sendReq(WechatShare.buildImageShareRequest(
                ScreenUtils.captureView(
                    inviteFriendAdapter.getGuideItemView().findViewById(R.id.layout)),
                1));
            shareDialog.dismiss();
          }
        });
  }

  @OnClick
  public void mCopyCode() {
    // cmb comes from BaseActivity. When it is null, nothing is copied, nothing is saved through
    // PrefUtils and no toast appears.
    if (cmb != null) {
      ClipData clipData = ClipData
          .newPlainText("Label", "\u3296" + mInviteCode.getText().toString() + "\u3296");
      cmb.setPrimaryClip(
          clipData);
      PrefUtils.setToken(mCtx, "\u3296" + mInviteCode.getText().toString() + "\u3296");
      Toast.makeText(mCtx, "复制成功", Toast.LENGTH_SHORT).show();
    }
  }

  /**
   * This field is assigned in initData and only read by the click handlers, which is why
   * mShareImage checks it for null.
   */
  public AlertDialog shareDialog;

  @OnClick
  public void mShareImage() {
    // The install check comes first, so the share dialog is never shown when the WeChat client is
    // missing.
    if (!api.isWXAppInstalled()) {
      Toast.makeText(mCtx, "微信客户端未安装", Toast.LENGTH_SHORT).show();
      return;
    }
    if (shareDialog != null) {
      shareDialog.show();
    }
  }

  @OnClick
  public void mShareUrl() {
    if (cmb != null) {
      ClipData clipData = ClipData
          .newPlainText("Label", getString(R.string.share_url, mInviteCode.getText().toString()));
      cmb.setPrimaryClip(
          clipData);
      PrefUtils
          .setToken(mCtx, getString(R.string.share_url, mInviteCode.getText().toString()));
      Toast.makeText(mCtx, "复制成功", Toast.LENGTH_SHORT).show();
    }
  }


  @Override
  public void refreshData(int loadMode) {
    showLoading();
    // If the poster request fails, the screen shows the error message and then closes itself with
    // finish().
    addDisposable(new DataRepository().getMyPoster(), new NetSubscriber<List<String>>() {
      @Override
      public void onFailure(HttpException e) {
        hideLoading();
        Toast.makeText(mCtx, e.getDisplayMessage(), Toast.LENGTH_SHORT).show();
        finish();
      }

      @Override
      public void onSuccess(List<String> result) {
        hideLoading();
        // A null or empty result leaves the previously loaded images and the pager unchanged.
        if (result != null && result.size() > 0) {
          images.clear();
          images.addAll(result);
          inviteFriendAdapter.notifyDataSetChanged();
        }
      }
    });
  }
}
