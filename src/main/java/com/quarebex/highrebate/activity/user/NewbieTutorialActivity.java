/*
 * Shows eight tutorial pages in a ViewPager2 with an animated next-page hint, and offers WeChat
 * sharing of a fixed web page from the header's action button. initData creates the WeChat API
 * handle first, because the header click and both share callbacks use it. The share dialog is
 * created last, and the header click shows it only once it is not null and only if the WeChat
 * client is installed.
 */
package com.quarebex.highrebate.activity.user;

import android.graphics.drawable.AnimationDrawable;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.viewpager2.widget.ViewPager2;

import androidx.appcompat.app.AlertDialog;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.quarebex.highrebate.adapter.NewbieTutorialAdapter;
import com.quarebex.highrebate.base.BaseActivity;
import com.quarebex.highrebate.widget.HeadView;

import app.callback2.WechatShareListener;
import app.util.ScreenUtils;
import app.util.ShareDialog;
import app.util.WechatShare;

import app.inject.annotation.ActivityLayout;
import app.inject.annotation.BindView;

import java.util.ArrayList;
import java.util.List;

@ActivityLayout(2131492916)
public class NewbieTutorialActivity extends BaseActivity {


    @BindView
    public HeadView mHeadView;
    @BindView
    public ViewPager2 mVerticalPager;

    @BindView
    public ImageView mNextPage;

    public List<Integer> datas = new ArrayList<>();

    public IWXAPI api;
    public AlertDialog shareDialog;

    @Override
    public void initData() {
        // Created before any listener is set, since the header click and the dialog callbacks read
        // api.
        api = WXAPIFactory.createWXAPI(mCtx, "YOUR_WECHAT_APP_ID", false);
        mHeadView.setTitle(2131755386);
        mHeadView.setOnBackBtnListener(this::onBackPressed);
        mHeadView.setRightIcon(2131231027);
        mHeadView.setOnActionBtnListener(new HeadView.OnActionBtnListener() {
            @Override
            public void onClick() {
                // Without the WeChat client a short toast is shown and the dialog stays closed.
                if (!api.isWXAppInstalled()) {
                    Toast.makeText(mCtx, "微信客户端未安装", Toast.LENGTH_SHORT).show();
                } else {
                    if (shareDialog != null) {
                        shareDialog.show();
                    }
                }
            }
        });
        // The cast requires mNextPage to sit in a RelativeLayout; its bottom margin becomes 4% of
        // screen height, e.g. 2000 px gives 80.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mNextPage.getLayoutParams();
        layoutParams.bottomMargin = (int) (ScreenUtils.getScreenHeight(this) * 0.04);
        // The adapter receives the indexes 0 to 7, one item per page.
        for (int i = 0; i < 8; i++) {
            datas.add(i);
        }
        mVerticalPager.setAdapter(new NewbieTutorialAdapter(this, datas));

        ((AnimationDrawable) mNextPage.getDrawable()).start();


        shareDialog = ShareDialog.createShareDialog(this, new WechatShareListener() {
            @Override
            public void onWechatFriendClick() {
                // WeChat scene 0 is a chat with a friend and 1 is Moments; both callbacks send the
                // same page, title and description.
                api.sendReq(WechatShare.buildWebpageShareRequest("https://www.app-host.example/app/info.html", 0,
                        "查找好货省钱技巧!", "淘宝隐藏大额优惠券、淘宝高额返利，请点击查看！"));
                // Dismissed after the request is sent, so the dialog does not stay over the
                // tutorial.
                shareDialog.dismiss();
            }

            @Override
            public void onWechatMomentsClick() {
                api.sendReq(WechatShare.buildWebpageShareRequest("https://www.app-host.example/app/info.html", 1,
                        "查找好货省钱技巧!", "淘宝隐藏大额优惠券、淘宝高额返利，请点击查看！"));
                shareDialog.dismiss();
            }
        });

    }

    @Override
    public void refreshData(int loadMode) {

    }
}
