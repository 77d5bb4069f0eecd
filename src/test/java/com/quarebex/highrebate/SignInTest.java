package com.quarebex.highrebate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import cn.jpush.android.api.JPushInterface;
import com.alibaba.baichuan.trade.biz.login.AlibcLogin;
import com.alibaba.baichuan.trade.biz.login.AlibcLoginCallback;
import com.alibaba.fastjson.JSONObject;
import com.quarebex.highrebate.activity.MainActivity;
import com.quarebex.highrebate.activity.search.CreateProductShareActivity;
import com.quarebex.highrebate.activity.search.ProductDetailActivity;
import com.quarebex.highrebate.activity.user.LoginActivity;
import com.quarebex.highrebate.activity.user.SettingActivity;
import com.quarebex.highrebate.activity.user.login.InputInviteCodeActivity;
import com.quarebex.highrebate.activity.user.login.InputMessageCodeActivity;
import com.quarebex.highrebate.activity.user.login.InputPhoneNumberActivity;
import com.quarebex.highrebate.activity.user.login.LoginRegisterActivity;
import com.quarebex.highrebate.fragment.MainUserFragment;
import com.quarebex.highrebate.widget.dialog.LoginRegisterErrorDialog;
import app.util.UserInfoStore;
import java.time.Duration;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J06-J10, J14, J21: sign-in, registration, Taobao binding, push token, log out. */
public class SignInTest extends AppTestCase {
    static final String TAOBAO_OPEN_ID = "AAHxq3eYAH5ySKz4vTJ8Lm2c"; // stubs/alibc-account.properties

    /** The activity the given one started, once it has been started, started in its turn. */
    private Activity followWhenStarted(Activity from) {
        waitUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
        return follow(from);
    }

    /** Types the text into the view as a user does. */
    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
        idle(100);
    }

    /** The code the code screen asked the server for, once it has arrived. */
    private static String sentCode(Activity codeScreen) {
        TextView send = codeScreen.findViewById(R.id.mTimeSend);
        waitUntil(() -> send.getTag() != null);
        return (String) send.getTag();
    }

    /** Types the code into the code screen's boxes, emptied first, as a user does. */
    private static void enterCode(Activity codeScreen, String code) {
        LinearLayout boxes = codeScreen.findViewById(R.id.mCodeLay);
        for (int i = boxes.getChildCount() - 1; i >= 0; i--) {
            if (boxes.getChildAt(i) instanceof EditText) ((EditText) boxes.getChildAt(i)).setText("");
        }
        for (int i = 0, n = 0; i < boxes.getChildCount(); i++) {
            if (boxes.getChildAt(i) instanceof EditText) {
                ((EditText) boxes.getChildAt(i)).setText(code.substring(n, ++n));
            }
        }
    }

    private static Intent phoneScreen(int type, long inviter, String phone) {
        return new Intent().putExtra("type", type).putExtra("inviteUserId", inviter).putExtra("phone", phone);
    }

    /** J06: the sign-in button opens the login phone screen, the register button the invite-code screen. */
    @Test
    public void chooseSignInOrRegistration() {
        Activity choose = start(LoginRegisterActivity.class);
        click(choose, R.id.mLogin);
        Intent next = shadowOf(choose).getNextStartedActivity();
        assertEquals(InputPhoneNumberActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(0, next.getIntExtra("type", -1));
        assertTrue(choose.isFinishing());

        choose = start(LoginRegisterActivity.class);
        click(choose, R.id.mRegister);
        assertEquals(InputInviteCodeActivity.class.getName(), nextStarted(choose));
        assertTrue(choose.isFinishing());
    }

    /** J07 + J10: a locked tab asks for a sign-in; phone and SMS code sign in, the tab opens, the push id is sent. */
    @Test
    public void signInByPhoneOpensWaitingTabAndSendsPushId() {
        MainActivity main = start(MainActivity.class);
        click(main, R.id.main_tab_user_lay);
        Activity choose = follow(main);
        assertEquals(LoginRegisterActivity.class, choose.getClass());
        click(choose, R.id.mLogin);
        Activity phone = follow(choose);
        assertFalse(phone.findViewById(R.id.mNext).isEnabled());

        type(phone, R.id.mInputPhoneNumber, "1380000000");
        assertFalse(phone.findViewById(R.id.mNext).isEnabled());
        type(phone, R.id.mInputPhoneNumber, "13800000002");
        assertTrue(phone.findViewById(R.id.mNext).isEnabled());
        click(phone, R.id.mNext);

        Activity code = followWhenStarted(phone);
        assertEquals(InputMessageCodeActivity.class, code.getClass());
        enterCode(code, sentCode(code));
        assertTrue(text(code, R.id.mTimeSend).endsWith("秒后重新发送"));
        assertFalse(code.findViewById(R.id.mTimeSend).isClickable());
        waitUntil(() -> code.isFinishing());

        assertEquals("登录成功", lastToast());
        assertEquals(2, UserInfoStore.getUser(app).getId());
        waitUntil(() -> phone.isFinishing() && fragment(main, MainUserFragment.class) != null);
        assertTrue(fragment(main, MainUserFragment.class).isVisible());
        waitUntil(() -> member(2).getString("token") != null);
        assertEquals(JPushInterface.getRegistrationID(app), member(2).getString("token"));
    }

    /** J07: a wrong code gives the server's message; after 60 s the code can be sent again; bad extras close the screen. */
    @Test
    public void codeScreenWrongCodeAndResend() {
        Activity code = start(InputMessageCodeActivity.class, phoneScreen(0, 0, "13800000002"));
        enterCode(code, sentCode(code).equals("000000") ? "111111" : "000000");
        waitUntil(() -> "验证码错误".equals(lastToast()));
        assertNull(UserInfoStore.getUser(app));
        assertFalse(code.isFinishing());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals("重新发送验证码", text(code, R.id.mTimeSend));
        assertTrue(code.findViewById(R.id.mTimeSend).isClickable());
        click(code, R.id.mTimeSend);
        waitUntil(() -> !code.findViewById(R.id.mTimeSend).isClickable());
        enterCode(code, sentCode(code));
        waitUntil(() -> code.isFinishing());
        assertEquals(2, UserInfoStore.getUser(app).getId());

        Activity bad = start(InputMessageCodeActivity.class, phoneScreen(1, 0, "13800000002"));
        assertEquals("数据异常，请稍后重试", lastToast());
        assertTrue(bad.isFinishing());
    }

    /** J07: erasing a valid phone number at once hides the clear button and disables Next. */
    @Test
    public void phoneScreenErasedAtOnce() {
        Activity phone = start(InputPhoneNumberActivity.class, phoneScreen(0, 0, "13800000002"));
        assertTrue(phone.findViewById(R.id.mNext).isEnabled());
        type(phone, R.id.mInputPhoneNumber, "");
        assertFalse(phone.findViewById(R.id.mNext).isEnabled());
        assertEquals(View.GONE, phone.findViewById(R.id.mClear).getVisibility());
    }

    /** J07/J08: an unknown sign-in phone leads to registration, a known register phone to sign-in. */
    @Test
    public void phoneScreenSendsUnknownToRegistrationAndKnownToSignIn() {
        Activity phone = start(InputPhoneNumberActivity.class, phoneScreen(0, 0, "13900000009"));
        assertEquals("输入登录手机号", text(phone, R.id.mHintText));
        click(phone, R.id.mNext);
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof LoginRegisterErrorDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("手机号未注册", ((TextView) dialog.findViewById(R.id.error_text)).getText().toString());
        dialog.findViewById(R.id.goto_operate).performClick();
        Intent next = shadowOf(phone).getNextStartedActivity();
        assertEquals(InputInviteCodeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("13900000009", next.getStringExtra("phone"));

        phone = start(InputPhoneNumberActivity.class, phoneScreen(1, 1, "13800000003"));
        assertEquals("输入注册手机号", text(phone, R.id.mHintText));
        assertEquals(View.VISIBLE, phone.findViewById(R.id.mRegisterAgree).getVisibility());
        click(phone, R.id.mNext);
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof LoginRegisterErrorDialog && ShadowDialog.getLatestDialog() != dialog);
        Dialog known = ShadowDialog.getLatestDialog();
        assertEquals("手机号已注册", ((TextView) known.findViewById(R.id.error_text)).getText().toString());
        known.findViewById(R.id.goto_operate).performClick();
        next = shadowOf(phone).getNextStartedActivity();
        assertEquals(InputPhoneNumberActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(0, next.getIntExtra("type", -1));

        Activity bad = start(InputPhoneNumberActivity.class, phoneScreen(1, 0, null));
        assertEquals("数据异常，请稍后重试", lastToast());
        assertTrue(bad.isFinishing());
    }

    /** J08: the invite code, or the pasted ㊖code㊖ text, finds the inviter; phone and code create the member under them. */
    @Test
    public void registerUnderInviter() {
        Activity choose = start(LoginRegisterActivity.class);
        click(choose, R.id.mRegister);
        Activity invite = follow(choose);
        type(invite, R.id.mInputInviteCode, "QB0001");
        waitUntil(() -> "橙子".equals(text(invite, R.id.mName)));
        type(invite, R.id.mInputInviteCode, "邀请你加入 ㊖QB0002㊖");
        waitUntil(() -> "阿杰".equals(text(invite, R.id.mName)));
        assertTrue(invite.findViewById(R.id.mNext).isEnabled());
        assertEquals("下一步", text(invite, R.id.mNext));
        click(invite, R.id.mNext);

        Activity phone = follow(invite);
        type(phone, R.id.mInputPhoneNumber, "13911112222");
        click(phone, R.id.mNext);
        Activity code = followWhenStarted(phone);
        enterCode(code, sentCode(code));
        waitUntil(() -> code.isFinishing());

        JSONObject created = member(UserInfoStore.getUser(app).getId());
        assertEquals("13911112222", created.getString("phone"));
        assertEquals(2, created.getLongValue("invitateMemberId"));
        assertEquals(5, server.data().getJSONArray("members").size());
        waitUntil(() -> invite.isFinishing() && phone.isFinishing());
    }

    /** J08: a code that finds nobody disables Next with the code's own text, and Next then opens nothing. */
    @Test
    public void unknownInviteCodeDisablesNext() {
        Activity invite = start(InputInviteCodeActivity.class);
        type(invite, R.id.mInputInviteCode, "NOBODY");
        waitUntil(() -> invite.findViewById(R.id.mNoInviteInfo).getVisibility() == View.VISIBLE);
        assertFalse(invite.findViewById(R.id.mNext).isEnabled());
        assertEquals("请输入正确邀请信息", text(invite, R.id.mNext));
        click(invite, R.id.mNext);
        assertNull(nextStarted(invite));
    }

    /** The product's detail page, opened as a search result opens it and loaded. */
    private ProductDetailActivity openDetail() {
        ProductDetailActivity detail = start(ProductDetailActivity.class, ProductTest.detailIntent(server, ProductTest.ITEM));
        waitUntil(() -> detail.detailBean != null);
        assertFalse(detail.isFinishing());
        return detail;
    }

    /** J09: sharing a product signs in to Taobao and binds its openId to the account with loginByThird. */
    @Test
    public void taobaoAuthorisationBindsOpenId() {
        signIn(1);
        ProductDetailActivity detail = openDetail();
        click(detail, R.id.mShare);
        waitUntil(() -> shadowOf(detail).peekNextStartedActivity() != null);
        assertEquals(CreateProductShareActivity.class.getName(), nextStarted(detail));
        assertTrue(AlibcLogin.getInstance().isLogin());
        assertEquals(TAOBAO_OPEN_ID, member(1).getString("oauthId"));
        assertEquals("2200781234567", member(1).getString("tbUserId"));
        assertEquals(TAOBAO_OPEN_ID, UserInfoStore.getUser(app).getOauthId());

        // member 2 is bound to another Taobao account: the kept session is bound to it in turn
        signIn(2);
        click(detail, R.id.mShare);
        waitUntil(() -> shadowOf(detail).peekNextStartedActivity() != null);
        assertEquals(CreateProductShareActivity.class.getName(), nextStarted(detail));
        assertEquals(TAOBAO_OPEN_ID, member(2).getString("oauthId"));
    }

    /** J09: a binding the server refuses gives the caller's message. */
    @Test
    public void taobaoBindingFailureGivesCallersMessage() {
        signIn(1);
        ProductDetailActivity detail = openDetail();
        server.data().getJSONArray("members").remove(member(1));
        click(detail, R.id.mShare);
        waitUntil(() -> "请登录并授权之后再分享".equals(lastToast()));
        assertNull(nextStarted(detail));
    }

    /** J14: log out ends the Taobao session, clears the push token on the server and the user, and restarts the main screen. */
    @Test
    public void logOutFromSettings() {
        signIn(2);
        member(2).put("token", "push-id-of-member-2");
        AlibcLogin.getInstance().showLogin(new AlibcLoginCallback() {
            @Override
            public void onSuccess(int loginResult, String openId, String nickname) {
            }

            @Override
            public void onFailure(int code, String msg) {
            }
        });
        waitUntil(() -> AlibcLogin.getInstance().isLogin());
        Activity settings = start(SettingActivity.class);
        click(settings, R.id.mLogOutButton);
        waitUntil(() -> settings.isFinishing());

        assertFalse(AlibcLogin.getInstance().isLogin());
        assertFalse(member(2).containsKey("token"));
        assertFalse(UserInfoStore.isLoggedIn());
        Intent next = shadowOf(settings).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }

    /** J14: a log out the server refuses gives its message, hides the loader and keeps the user signed in. */
    @Test
    public void logOutRefusedKeepsUser() {
        signIn(2);
        SettingActivity settings = start(SettingActivity.class);
        server.data().getJSONArray("members").remove(member(2));
        click(settings, R.id.mLogOutButton);
        waitUntil(() -> "会员不存在".equals(lastToast()));
        assertFalse(settings.materialDialog.isShowing());
        assertTrue(UserInfoStore.isLoggedIn());
        assertFalse(settings.isFinishing());
    }

    private static int background(View v) {
        return shadowOf(v.getBackground()).getCreatedFromResId();
    }

    /** J21: the legacy login screen's frames follow focus; it asks for a code and signs in through loginByPhone. */
    @Test
    public void legacyLoginScreenSignsIn() {
        LoginActivity login = start(LoginActivity.class);
        login.mInputCode.requestFocus();
        login.mInputPhone.requestFocus();
        assertEquals(R.drawable.shape_gray_r10_s_primary, background(login.mPhoneLay));
        assertEquals(R.drawable.shape_gray_r10, background(login.mCodeLay));
        assertEquals(View.GONE, login.mClear.getVisibility());
        type(login, R.id.mInputPhone, "13800000003");
        click(login, R.id.mGetCode);
        waitUntil(() -> login.mInputCode.getTag() != null);
        assertTrue(text(login, R.id.mGetCode).endsWith("秒"));
        assertFalse(login.mGetCode.isClickable());
        login.mAgree.setChecked(true);
        type(login, R.id.mInputCode, (String) login.mInputCode.getTag());
        click(login, R.id.mLogin);
        waitUntil(() -> UserInfoStore.getUser(app) != null);
        assertEquals(3, UserInfoStore.getUser(app).getId());
        assertTrue(login.isFinishing());
    }

    /** J21: a permission request that ends with no answer (empty arrays) leaves the legacy login screen open. */
    @Test
    public void legacyLoginScreenPermissionRequestInterrupted() {
        LoginActivity login = start(LoginActivity.class);
        login.onRequestPermissionsResult(2, new String[0], new int[0]);
        assertFalse(login.isFinishing());
    }

    /** J21: the login button checks the agreement, the phone and the code, and a wrong code gives the server's message. */
    @Test
    public void legacyLoginScreenChecks() {
        LoginActivity login = start(LoginActivity.class);
        click(login, R.id.mLogin);
        assertEquals("请同意用户协议", lastToast());
        login.mAgree.setChecked(true);
        type(login, R.id.mInputPhone, "1234");
        click(login, R.id.mLogin);
        assertEquals("请输入正确手机号", lastToast());
        ShadowToast.reset();
        click(login, R.id.mGetCode);
        assertEquals("请输入正确手机号", lastToast());
        type(login, R.id.mInputPhone, "13800000003");
        click(login, R.id.mLogin);
        assertEquals("请输入验证码", lastToast());
        type(login, R.id.mInputCode, "12345x");
        click(login, R.id.mLogin);
        waitUntil(() -> "验证码错误".equals(lastToast()));
        assertNull(UserInfoStore.getUser(app));
    }
}
