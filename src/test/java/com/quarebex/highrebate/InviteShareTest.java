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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import androidx.recyclerview.widget.RecyclerView;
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

        // Android tells the clipboard watchers after the tap has been handled; Robolectric would tell them at once
        ClipboardManager cm = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        cm.removePrimaryClipChangedListener(main);
        cm.removePrimaryClipChangedListener(invite);
        click(invite, R.id.mShareUrl);
        main.onPrimaryClipChanged();
        invite.onPrimaryClipChanged();
        idle(800);
        String link = "我正在用高返利领券省钱，邀请码：QB0002，下载：https://www.download.example/app/download/";
        assertEquals(link, clip());
        assertEquals(link, PrefUtils.getToken(app));
        assertEquals("复制成功", lastToast());
        assertFalse(ShadowToast.showedToast(app.getString(R.string.check_clip_bord)));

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
        RecyclerView.Adapter<RecyclerView.ViewHolder> pages = (RecyclerView.Adapter) tutorial.mVerticalPager.getAdapter();
        assertEquals(8, pages.getItemCount());
        int width = ScreenUtils.getScreenWidth(tutorial);
        double[] left = {0.3906, 0.3853, 0.5400, 0.6200, 0.4786, 0.6460, 0.5960, 0.4253};
        for (int i = 0; i < 8; i++) {
            RecyclerView.ViewHolder h = pages.createViewHolder(new FrameLayout(tutorial), pages.getItemViewType(i));
            pages.bindViewHolder(h, i);
            ImageView picture = h.itemView.findViewById(R.id.newbie_iv);
            ImageView pointer = h.itemView.findViewById(R.id.newbie_anim_iv);
            assertEquals(app.getResources().getIdentifier("page_" + i, "drawable", app.getPackageName()),
                    shadowOf(picture.getDrawable()).getCreatedFromResId());
            assertEquals((int) (width * left[i]), ((RelativeLayout.LayoutParams) pointer.getLayoutParams()).leftMargin);
            assertTrue(((AnimationDrawable) pointer.getDrawable()).isRunning());
        }

        installWeChat();
        tutorial.mHeadView.findViewById(R.id.head_right_icon).performClick();
        Bundle sent = shareTo(tutorial, R.id.tv_wechat_friend);
        assertEquals(0, sent.getInt("_wxapi_sendmessagetowx_req_scene"));
        assertEquals("https://www.app-host.example/app/info.html", sent.getString("_wxwebpageobject_webpageUrl"));
        assertEquals("查找好货省钱技巧!", sent.getString("_wxobject_title"));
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
