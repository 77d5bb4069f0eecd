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
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;
import com.bumptech.glide.Glide;
import com.quarebex.highrebate.activity.MainActivity;
import com.quarebex.highrebate.activity.WebActivity;
import com.quarebex.highrebate.activity.WithdrawActivity;
import com.quarebex.highrebate.activity.search.ProductDetailActivity;
import com.quarebex.highrebate.activity.user.InviteFriendActivity;
import com.quarebex.highrebate.activity.user.ModifyNameActivity;
import com.quarebex.highrebate.activity.user.MyFavoriteActivity;
import com.quarebex.highrebate.activity.user.SettingActivity;
import com.quarebex.highrebate.activity.user.member.CommonMemberPrivilegeActivity;
import com.quarebex.highrebate.activity.user.member.PartnerMemberPrivilegeActivity;
import com.quarebex.highrebate.fragment.MainUserFragment;
import app.util.PrefUtils;
import app.util.UserInfoStore;
import java.io.File;
import java.io.FileOutputStream;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The me tab and the screens it opens: J11-J13, J15-J17, J20 (J18, J19 in InviteShareTest). */
public class MeTabTest extends AppTestCase {

    private MainActivity main;

    @Before
    public void acceptTerms() {
        PrefUtils.setTermsAccepted(app, true);
    }

    /** Opens the me tab of the main screen and waits until the member's info and balance have loaded. */
    private MainUserFragment meTab() {
        Object stored = UserInfoStore.currentUser;
        main = start(MainActivity.class);
        click(main, R.id.main_tab_user_lay);
        MainUserFragment me = fragment(main, MainUserFragment.class);
        waitUntil(() -> me.isVisible() && UserInfoStore.currentUser != stored && me.mBalance.getText().length() > 0);
        return me;
    }

    private static int shownResId(ImageView v) {
        return shadowOf(v.getDrawable()).getCreatedFromResId();
    }

    private String clip() {
        return ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString();
    }

    /** J11: the member's info and balance figures come from the server; pull to refresh loads them again. */
    @Test
    public void meTabShowsMemberAndBalanceAndRefreshes() {
        signIn(2);
        member(2).put("level", 3);
        member(2).put("nickname", "阿杰杰");
        member(2).remove("lastEstimatedMoney");
        MainUserFragment me = meTab();
        assertEquals("阿杰杰", me.mName.getText().toString());
        assertEquals(R.drawable.icon_level_v3, shownResId(me.mLevel));
        assertEquals("升级合伙人，享团队收益", me.mLevelHintText.getText().toString());
        assertEquals("邀请人：橙子", me.mTeamName.getText().toString());
        assertEquals("邀请码：QB0002", me.mInviteCode.getText().toString());
        assertEquals("25.00", me.mBalance.getText().toString());
        assertEquals("8.60", me.mMonthEstimate.getText().toString());
        assertEquals("12.00", me.mLastSettlement.getText().toString());
        assertEquals("0.00", me.mLastEstimate.getText().toString());

        member(2).put("balance", "40.10");
        member(2).put("nickname", "杰");
        me.mRefreshLay.autoRefresh();
        waitUntil(() -> "杰".contentEquals(me.mName.getText()) && "40.10".contentEquals(me.mBalance.getText()));
    }

    /** J39 from the me tab: an accepted withdrawal reloads the balance the tab shows. */
    @Test
    public void withdrawalFromMeTabShowsTheNewBalance() {
        signIn(1);
        MainUserFragment me = meTab();
        assertEquals("128.50", me.mBalance.getText().toString());
        me.getView().findViewById(R.id.mWithDraw).performClick();
        WithdrawActivity draw = (WithdrawActivity) follow(main);
        waitUntil(() -> "128.50".contentEquals(draw.mCanDrawAmount.getText()));
        draw.mInputAmount.setText("100");
        draw.mInputName.setText("张三");
        draw.mInputNumber.setText("zs@example.com");
        click(draw, R.id.mDrawButton);
        waitUntil(() -> "28.50".contentEquals(me.mBalance.getText()));
    }

    /** J11 rules: a partner (level 4) has no upgrade block; no inviter shows "无". */
    @Test
    public void meTabPartnerWithoutInviter() {
        signIn(1);
        MainUserFragment me = meTab();
        assertEquals(R.drawable.icon_level_partner, shownResId(me.mLevel));
        assertEquals(View.GONE, me.mUpLevelLay.getVisibility());
        assertEquals("邀请人：无", me.mTeamName.getText().toString());
    }

    /** J12: nickname and WeChat id edited in settings through ModifyNameActivity; the server holds them. */
    @Test
    public void editNicknameAndWechat() {
        signIn(2);
        MainUserFragment me = meTab();
        click(main, R.id.mSetting);
        SettingActivity settings = (SettingActivity) follow(main);
        assertEquals("阿杰", text(settings, R.id.mName));
        assertEquals("138****0002", text(settings, R.id.mPhone));

        click(settings, R.id.mName);
        editTo(settings, "阿杰", "新昵称");
        waitUntil(() -> "新昵称".equals(text(settings, R.id.mName)) && "新昵称".contentEquals(me.mName.getText()));
        assertEquals("新昵称", member(2).getString("nickname"));

        click(settings, R.id.mWeChat);
        editTo(settings, "ajie_wx", "new_wx");
        waitUntil(() -> "new_wx".equals(text(settings, R.id.mWeChat)));
        assertEquals("new_wx", member(2).getString("wechat"));
    }

    /** In the ModifyNameActivity the settings screen opened (showing shown), types value, submits, hands back the result. */
    private ModifyNameActivity editTo(SettingActivity settings, String shown, String value) {
        Intent request = shadowOf(settings).peekNextStartedActivityForResult().intent;
        ModifyNameActivity edit = (ModifyNameActivity) follow(settings);
        assertEquals(shown, edit.mInputName.getText().toString());
        edit.mInputName.setText(value);
        click(edit, R.id.mSubmit);
        assertTrue(edit.isFinishing());
        if (!value.isEmpty()) {
            shadowOf(settings).receiveResult(request, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        }
        return edit;
    }

    /** J12 rules: a member with no WeChat id yet gets an empty field; an empty entry gives the code's message and closes, handing back nothing. */
    @Test
    public void editEmptyEntry() {
        signIn(3);
        SettingActivity settings = start(SettingActivity.class);
        click(settings, R.id.mWeChat);
        ModifyNameActivity edit = editTo(settings, "", "");
        assertEquals("修改微信号", ((TextView) edit.mHeadView.findViewById(R.id.head_title)).getText().toString());
        assertEquals("请输入微信号", edit.mInputName.getHint().toString());
        assertEquals("输入为空", lastToast());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(edit).getResultCode());
    }

    /** J13: image cache size and clearing, version, agreement and privacy links. */
    @Test
    public void settingsCacheVersionAgreements() throws Exception {
        signIn(2);
        File cache = Glide.getPhotoCacheDir(app);
        try (FileOutputStream out = new FileOutputStream(new File(cache, "a.0"))) {
            out.write(new byte[3072]);
        }
        SettingActivity settings = start(SettingActivity.class);
        assertEquals("3KB", text(settings, R.id.mCache));
        assertEquals("V2.1.3", text(settings, R.id.mVersion));
        click(settings, R.id.mClear);
        assertEquals("0B", text(settings, R.id.mCache));
        assertEquals(0, cache.listFiles().length);

        click(settings, R.id.mAgreementLay);
        assertEquals("http://www.app-host.example/app/user-agreement.html", ((WebActivity) follow(settings)).url);
        click(settings, R.id.mPolicyLay);
        assertEquals("http://www.app-host.example/app/privacy-policy.html", ((WebActivity) follow(settings)).url);
    }

    /** J15: the invite code is copied as ㊖code㊖ and remembered, so the clipboard watcher leaves it alone. */
    @Test
    public void copyInviteCode() {
        signIn(2);
        meTab();
        click(main, R.id.mCopyCode);
        idle(800);
        assertEquals("㊖QB0002㊖", clip());
        assertEquals("㊖QB0002㊖", PrefUtils.getToken(app));
        assertEquals("复制成功", lastToast());
        assertFalse(ShadowToast.showedToast(app.getString(R.string.check_clip_bord)));
        assertFalse(main.inviteCodeDialog.isShowing());
    }

    /** J16: the inviter's WeChat id in the mentor dialog, copied; with no inviter's id, the code's message. */
    @Test
    public void contactMentor() {
        signIn(2);
        meTab();
        click(main, R.id.mContactMentor);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("orange_wx", ((TextView) dialog.findViewById(R.id.dialog_tutor_wechat_txt)).getText().toString());
        dialog.findViewById(R.id.dialog_tutor_wechat_copy).performClick();
        assertEquals("orange_wx", clip());
        assertEquals("orange_wx", PrefUtils.getToken(app));
        assertEquals("复制成功", lastToast());

        member(1).remove("wechat");
        fragment(main, MainUserFragment.class).mRefreshLay.autoRefresh();
        waitUntil(() -> UserInfoStore.currentUser.getGuideWechat() == null);
        dialog.dismiss();
        click(main, R.id.mContactMentor);
        assertEquals("您的邀请人未填写微信号", lastToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /** J17: the badge of a level without a page of its own opens the common privileges. */
    @Test
    public void levelBadgeOfOtherLevel() {
        member(2).put("level", 0);
        signIn(2);
        meTab();
        click(main, R.id.mLevel);
        assertEquals(CommonMemberPrivilegeActivity.class.getName(), nextStarted(main));
    }

    /** J17: upgrade progress and privileges of the member's level from the level badge; the next-level tab. */
    @Test
    public void memberPrivilegesAndNextLevel() {
        signIn(2);
        meTab();
        click(main, R.id.mUpLevelLearnMore);
        CommonMemberPrivilegeActivity page = (CommonMemberPrivilegeActivity) follow(main);
        waitUntil(() -> page.mProcessList.getAdapter().getCount() > 0);
        assertEquals("团队长升级进度", text(page, R.id.mNextLevelProcess));
        assertEquals("团队长权益", text(page, R.id.mNextLevel));
        assertEquals("阿杰", text(page.mPrivilegeTopView, R.id.mName));
        assertEquals("直属粉丝 1/10", row(page.mProcessList.getAdapter(), 0, R.id.mNumber));
        assertEquals("团队人数 1/30", row(page.mProcessList.getAdapter(), 1, R.id.mNumber));
        assertEquals(2, page.mPrivilegeList.getAdapter().getCount());
        assertEquals("超级VIP返佣 自购佣金比例提升", row(page.mPrivilegeList.getAdapter(), 0, R.id.mHint));
        assertEquals("分享赚 好友下单你赚佣金", row(page.mPrivilegeList.getAdapter(), 1, R.id.mHint));

        click(page, R.id.mNextLevel);
        assertEquals(1, page.mPrivilegeList.getAdapter().getCount());
        assertEquals("团队奖励 团队订单额外奖励", row(page.mPrivilegeList.getAdapter(), 0, R.id.mHint));
        click(page, R.id.mCurrentLevel);
        assertEquals(2, page.mPrivilegeList.getAdapter().getCount());
        click(page, R.id.mInviteFriend);
        assertEquals(InviteFriendActivity.class.getName(), nextStarted(page));
    }

    /** A row's title and its second text, as the list draws it. */
    private String row(ListAdapter adapter, int i, int second) {
        View v = adapter.getView(i, null, new FrameLayout(app));
        return text(v, R.id.mTitle) + " " + text(v, second);
    }

    /** J17 rules: a partner gets the partner page with the current privileges; a failed load shows the message and closes. */
    @Test
    public void partnerPrivilegesAndFailure() {
        signIn(1);
        meTab();
        click(main, R.id.mLevel);
        PartnerMemberPrivilegeActivity page = (PartnerMemberPrivilegeActivity) follow(main);
        waitUntil(() -> page.mPrivilegeList.getAdapter().getCount() > 0);
        assertEquals("合伙人分红 平台利润分红", row(page.mPrivilegeList.getAdapter(), 0, R.id.mHint));
        assertEquals("橙子", text(page.mPrivilegeTopView, R.id.mName));

        server.data().getJSONArray("members").remove(member(1));
        CommonMemberPrivilegeActivity failed = start(CommonMemberPrivilegeActivity.class);
        waitUntil(failed::isFinishing);
        assertEquals("会员不存在", lastToast());
    }

    /** J20: 收藏 on two product pages keeps them; 我的收藏 lists them newest first, a row opens its page, un-favourited there it is gone after a pull. */
    @Test
    public void favouritesKeepProductsFromTheirPages() {
        signIn(2);
        for (long item : new long[] {ProductTest.ITEM, 600000000003L}) {
            ProductDetailActivity page = start(ProductDetailActivity.class, ProductTest.detailIntent(server, item));
            waitUntil(() -> page.detailBean != null);
            assertEquals("收藏", text(page, R.id.mFavorite));
            click(page, R.id.mFavorite);
            assertEquals("收藏成功", lastToast());
            assertEquals("已收藏", text(page, R.id.mFavorite));
        }
        meTab();
        click(main, R.id.mMyFavorite);
        MyFavoriteActivity fav = (MyFavoriteActivity) follow(main);
        assertEquals("我的收藏", ((TextView) fav.mHeadView.findViewById(R.id.head_title)).getText().toString());
        assertEquals(2, fav.mFavoriteList.getAdapter().getItemCount());
        assertEquals("一次性医用口罩 50只装", text(Rows.row(fav.mFavoriteList, 0), R.id.mName));
        View older = Rows.row(fav.mFavoriteList, 1);
        assertEquals("冰丝凉席三件套 夏季可折叠", text(older, R.id.mName));
        assertEquals("89.00", text(older, R.id.mPrice));
        assertEquals("30.00元券", text(older, R.id.mCoupon));

        older.performClick();
        ProductDetailActivity page = (ProductDetailActivity) follow(fav);
        waitUntil(() -> page.detailBean != null);
        assertEquals(ProductTest.ITEM, page.itemId);
        assertEquals("已收藏", text(page, R.id.mFavorite));
        click(page, R.id.mFavorite);
        assertEquals("取消收藏成功", lastToast());
        assertEquals("收藏", text(page, R.id.mFavorite));
        click(page, R.id.mBack);
        comeBack(fav);
        fav.mRefreshLay.autoRefresh();
        idle(100);
        assertEquals(1, fav.mFavoriteList.getAdapter().getItemCount());
        assertEquals("一次性医用口罩 50只装", text(Rows.row(fav.mFavoriteList, 0), R.id.mName));
        assertEquals(View.GONE, fav.mRefreshLay.getChildAt(0).getVisibility()); // the header, gone when the pull finished
    }
}
