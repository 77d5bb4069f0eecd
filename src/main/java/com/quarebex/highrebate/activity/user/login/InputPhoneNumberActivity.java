/*
 * Collects a phone number for login (type 0) or registration (any other type) and verifies it with
 * the server before the SMS step. The text watcher enables Next only while
 * ScreenUtils.isValidPhone accepts the input. A successful check opens InputMessageCodeActivity
 * with type, phone and, for type 1, the inviter id. Error code 110001 opens
 * LoginRegisterErrorDialog instead, whose choice restarts the flow as either invite-code entry or
 * login, carrying the typed phone. Like the other login screens, it closes on "login_success".
 */
package com.quarebex.highrebate.activity.user.login;

import android.content.Intent;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.quarebex.highrebate.R;
import com.quarebex.highrebate.activity.WebActivity;
import com.quarebex.highrebate.base.BaseActivity;
import com.quarebex.highrebate.net.ApiParams;
import com.quarebex.highrebate.net.DataRepository;
import com.quarebex.highrebate.net.NetSubscriber;
import com.quarebex.highrebate.net.exception.HttpException;
import com.quarebex.highrebate.widget.HeadView;
import com.quarebex.highrebate.widget.dialog.LoginRegisterErrorDialog;

import app.util.KeyboardUtils;
import app.util.ScreenUtils;

import app.inject.annotation.OnClick;
import app.inject.annotation.ActivityLayout;
import app.inject.annotation.ActivityExtra;
import app.inject.annotation.BindView;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

@ActivityLayout(2131492902)
public class InputPhoneNumberActivity extends BaseActivity {

    @BindView
    public HeadView mHeadView;
    @BindView
    public TextView mNext;
    @BindView
    public EditText mInputPhoneNumber;
    @BindView
    public ImageView mClear;
    @BindView
    public TextView mRegisterAgree;
    @ActivityExtra
    public String phone;
    /**
     * -1 means missing and is rejected; 0 selects the login texts, and every other value shows the
     * registration hint and agreement.
     */
    @ActivityExtra
    public int type = -1;
    @BindView
    public TextView mHintText;
    /**
     * Inviter id from InputInviteCodeActivity; it is required and forwarded only when type is 1.
     */
    @ActivityExtra
    public long inviteUserId;

    @Override
    public void initData() {
        EventBus.getDefault().register(this);
        if (type == -1 || (type == 1 && inviteUserId == 0)) {
            Toast.makeText(this, "数据异常，请稍后重试", Toast.LENGTH_SHORT).show();
            onBackPressed();
            return;
        }

        mHeadView.setOnBackBtnListener(() -> onBackPressed());

        if (type == 0) {
            mHintText.setText("输入登录手机号");
            mRegisterAgree.setVisibility(View.GONE);
        } else {
            mHintText.setText("输入注册手机号");
            mRegisterAgree.setVisibility(View.VISIBLE);
            String source = getResources().getString(R.string.register_agreement);
            //获取要高亮的文字
            String keyWord = getResources().getString(R.string.mmgy);
            // The keyword must occur in the source string: indexOf then returns -1, and setSpan
            // throws on a negative start. For example, keyword start 4 with length 3 gives the
            // span [4, 7).
            int keyWordIndex = source.indexOf(keyWord);
            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    // Tapping the highlighted words opens the agreement page in WebActivity with
                    // useWebTitle false.
                    Intent intent = new Intent(mCtx, WebActivity.class);
                    intent.putExtra("url", "http://www.app-portal.example/user-agreement.html");
                    intent.putExtra("useWebTitle", false);
                    startActivity(intent);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    //去掉下划线且设置背景颜色
                    ds.bgColor = getResources().getColor(R.color.transparent);
                    ds.setUnderlineText(false);
                }
            };
            SpannableString ss = new SpannableString(source);
            ss.setSpan(clickableSpan, keyWordIndex, keyWordIndex + keyWord.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(getResources().getColor(R.color.blue_026FD6));
            ss.setSpan(colorSpan, keyWordIndex, keyWordIndex + keyWord.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            mRegisterAgree.setText(ss);
            // Without LinkMovementMethod, the TextView would not pass taps to the ClickableSpan.
            mRegisterAgree.setMovementMethod(LinkMovementMethod.getInstance());
        }

        mInputPhoneNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(mInputPhoneNumber.getText().toString())) {
                    mClear.setVisibility(View.VISIBLE);

                    // Next follows ScreenUtils.isValidPhone on every edit, so a number that is
                    // later made invalid turns Next off again.
                    mNext.setEnabled(ScreenUtils.isValidPhone(mInputPhoneNumber.getText().toString(), 0));
                } else {
                    mClear.setVisibility(View.GONE);
                    mNext.setEnabled(false);
                }
            }
        });


        // Prefill runs after the watcher is attached, so setText also sets the clear button and
        // Next state for the passed phone.
        if (!TextUtils.isEmpty(phone)) {
            mInputPhoneNumber.setText(phone);
            mInputPhoneNumber.setSelection(phone.length());
        }

        mInputPhoneNumber.postDelayed(() -> {
            mInputPhoneNumber.requestFocus();
            KeyboardUtils.showKeyboard(mInputPhoneNumber);
        }, 600);
    }

    @Subscriber(tag = "login_success")
    public void login(Object object) {
        finish();
    }

    @OnClick
    public void mClear() {
        mInputPhoneNumber.setText("");
        mClear.setVisibility(View.GONE);
    }

    @OnClick
    public void mNext() {
        showLoading();
        ApiParams params = new ApiParams()
                .fluentPut("phone", mInputPhoneNumber.getText().toString())
                .fluentPut("type", type == 0 ? 2 : 1);
        addDisposable(new DataRepository().verifyByPhone(params), new NetSubscriber<String>() {
            @Override
            public void onFailure(HttpException exception) {
                hideLoading();
                // getCode can be null, so it is checked before unboxing for the 110001 comparison;
                // any other error only shows its message.
                if (exception.getCode() != null && exception.getCode() == 110001) {
                    LoginRegisterErrorDialog dialog = new LoginRegisterErrorDialog(mCtx);
                    dialog.setType(type, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent;
                            // The tag of the dialog view the user taps picks the route. Integer 0
                            // opens invite-code entry with the typed phone; any other tag reopens
                            // this screen in login mode with the phone prefilled.
                            if (v.getTag().equals(0)) {
                                intent = new Intent(mCtx, InputInviteCodeActivity.class);
                                intent.putExtra("phone", mInputPhoneNumber.getText().toString());
                            } else {
                                intent = new Intent(mCtx, InputPhoneNumberActivity.class);
                                intent.putExtra("phone", mInputPhoneNumber.getText().toString());
                                intent.putExtra("type", 0);
                            }
                            startActivity(intent);
                            // Finishing keeps the abandoned flow's screen out of the back stack.
                            finish();
                        }
                    });
                    dialog.show();

                } else {
                    Toast.makeText(mCtx, exception.getDisplayMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onSuccess(String data) {
                hideLoading();
                // This screen stays open under the SMS step and closes only through the
                // "login_success" subscriber.
                Intent intent = new Intent(mCtx, InputMessageCodeActivity.class);
                intent.putExtra("type", type);
                if (type == 1) {
                    intent.putExtra("inviteUserId", inviteUserId);
                }
                intent.putExtra("phone", mInputPhoneNumber.getText().toString());
                startActivity(intent);
            }
        });
    }

    @Override
    public void refreshData(int loadMode) {

    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
