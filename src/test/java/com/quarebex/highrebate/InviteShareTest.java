package com.quarebex.highrebate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;
import app.ui.detail.InviteView;
import app.util.PrefUtils;
import app.util.ScreenUtils;
import com.quarebex.highrebate.activity.MainActivity;
import com.quarebex.highrebate.activity.user.InviteFriendActivity;
import com.quarebex.highrebate.activity.user.NewbieTutorialActivity;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Inviting friends (J18) and the newbie tutorial (J19), both opened from the me tab. */
public class InviteShareTest extends AppTestCase {

    private MainActivity main;

    @Before
    public void openMeTab() {
        PrefUtils.setTermsAccepted(app, true);
        signIn(2);
        main = start(MainActivity.class);
        click(main, R.id.main_tab_user_lay);
    }

    private String clip() {
        return ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString();
    }

    /** Stands in for the WeChat app, so that the served WeChat SDK finds it (the app asks for no signature check). */
    private void installWeChat() {
        PackageInfo wx = new PackageInfo();
        wx.packageName = "com.tencent.mm";
        shadowOf(app.getPackageManager()).installPackage(wx);
    }

    /** Taps the share sheet's button and returns what the WeChat SDK handed to the WeChat app. */
    private Bundle shareTo(Activity from, int button) {
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        sheet.findViewById(button).performClick();
        assertFalse(sheet.isShowing());
        Intent sent = shadowOf(from).getNextStartedActivity();
        assertEquals("com.tencent.mm", sent.getComponent().getPackageName());
        return sent.getExtras();
    }

    /** J18: one poster page per served poster with QR code and invite code; copy the link; share a poster to Moments. */
    @Test
    public void inviteFriendsPostersLinkAndShare() {
        click(main, R.id.mInviteFriend);
        InviteFriendActivity invite = (InviteFriendActivity) follow(main);
        waitUntil(() -> invite.mViewPager.getAdapter().getCount() == 3);
        idle(200);
        assertEquals("QB0002", text(invite, R.id.mInviteCode));
        for (int i = 0; i < 3; i++) {
            InviteView page = (InviteView) invite.mViewPager.getAdapter().instantiateItem(new FrameLayout(app), i);
            assertEquals("QB0002", page.mInviteCode.getText().toString());
            assertTrue(((BitmapDrawable) page.mQRImage.getDrawable()).getBitmap().getWidth() > 0);
        }

        click(invite, R.id.mShareUrl);
        assertEquals("我正在用高返利领券省钱，邀请码：QB0002，下载：https://www.download.example/app/download/", clip());
        assertEquals("复制成功", lastToast());

        installWeChat();
        click(invite, R.id.mShareImage);
        Bundle sent = shareTo(invite, R.id.tv_wechat_moment);
        assertEquals(1, sent.getInt("_wxapi_sendmessagetowx_req_scene"));
        assertTrue(sent.getString("_wxobject_identifier_").endsWith("WXImageObject"));
        assertTrue(sent.getByteArray("_wximageobject_imageData").length > 0);
    }

    /** J19: eight tutorial pages, each with its picture and the pointer placed on it; the tips page shared to a friend. */
    @Test
    public void newbieTutorialPagesAndShare() {
        click(main, R.id.mNewbieTutorial);
        NewbieTutorialActivity tutorial = (NewbieTutorialActivity) follow(main);
        ViewPager2 pager = tutorial.mVerticalPager;
        assertEquals(8, pager.getAdapter().getItemCount());
        assertEquals(R.drawable.page_0, picture(shownPage(pager, 0)));
        pager.setCurrentItem(5, false);
        idle(100);
        View sixth = shownPage(pager, 5);
        assertEquals(R.drawable.page_5, picture(sixth));
        ImageView pointer = sixth.findViewById(R.id.newbie_anim_iv);
        assertEquals((int) (ScreenUtils.getScreenWidth(tutorial) * 0.646), ((RelativeLayout.LayoutParams) pointer.getLayoutParams()).leftMargin);
        assertTrue(((AnimationDrawable) pointer.getDrawable()).isRunning());

        installWeChat();
        tutorial.mHeadView.findViewById(R.id.head_right_icon).performClick();
        Bundle sent = shareTo(tutorial, R.id.tv_wechat_friend);
        assertEquals(0, sent.getInt("_wxapi_sendmessagetowx_req_scene"));
        assertEquals("https://www.app-host.example/app/info.html", sent.getString("_wxwebpageobject_webpageUrl"));
        assertEquals("查找好货省钱技巧!", sent.getString("_wxobject_title"));
    }

    /** The tutorial page the pager shows at this position. */
    private static View shownPage(ViewPager2 pager, int position) {
        return ((RecyclerView) pager.getChildAt(0)).findViewHolderForAdapterPosition(position).itemView;
    }

    private static int picture(View page) {
        return shadowOf(((ImageView) page.findViewById(R.id.newbie_iv)).getDrawable()).getCreatedFromResId();
    }

    /** J18, J19 rules: without the WeChat app both share buttons give the code's message and open no sheet. */
    @Test
    public void shareWithoutWeChat() {
        click(main, R.id.mInviteFriend);
        InviteFriendActivity invite = (InviteFriendActivity) follow(main);
        click(invite, R.id.mShareImage);
        assertEquals("微信客户端未安装", lastToast());
        assertFalse(invite.shareDialog.isShowing());

        click(main, R.id.mNewbieTutorial);
        NewbieTutorialActivity tutorial = (NewbieTutorialActivity) follow(main);
        ShadowToast.reset();
        tutorial.mHeadView.findViewById(R.id.head_right_icon).performClick();
        assertEquals("微信客户端未安装", lastToast());
        assertFalse(tutorial.shareDialog.isShowing());
    }
}
