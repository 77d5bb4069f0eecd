/*
 * Lets a registering user enter an invite code, looks up the inviting user over the network, shows
 * that user's avatar and nickname, and enables Next only after a lookup returns a user. Lookups
 * start from afterTextChanged on every non-empty edit and again whenever the soft keyboard hides.
 * The latest success result sits in userBean, and Next forwards its id as inviteUserId with type 1
 * to InputPhoneNumberActivity. The activity registers on EventBus in initData and unregisters in
 * onDestroy, so a "login_success" post from the SMS-code screen closes it.
 */
package com.quarebex.highrebate.activity.user.login;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quarebex.highrebate.R;
import com.quarebex.highrebate.base.BaseActivity;
import com.quarebex.highrebate.bean.NewUserBean;
import com.quarebex.highrebate.net.DataRepository;
import com.quarebex.highrebate.net.NetSubscriber;
import com.quarebex.highrebate.net.exception.HttpException;
import com.quarebex.highrebate.widget.HeadView;

import app.util.ImageLoader2;
import app.util.KeyboardObserver;
import app.util.KeyboardUtils;
import app.util.ScreenUtils;

import app.inject.annotation.OnClick;
import app.inject.annotation.ActivityLayout;
import app.inject.annotation.ActivityExtra;
import app.inject.annotation.BindView;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

@ActivityLayout(2131492900)
public class InputInviteCodeActivity extends BaseActivity {

    @BindView
    public HeadView mHeadView;
    @BindView
    public TextView mNext;
    @BindView
    public EditText mInputInviteCode;
    @BindView
    public ImageView mClear;
    /**
     * Optional phone passed in from InputPhoneNumberActivity's error dialog; Next forwards it only
     * when non-empty, so the phone screen can prefill it.
     */
    @ActivityExtra
    public String phone;

    @BindView
    public LinearLayout mInviteInfoLay;
    @BindView
    public ImageView mInviteAvatar;
    @BindView
    public TextView mName;
    @BindView
    public TextView mNoInviteInfo;
    @BindView
    public RelativeLayout mInviteLay;

    /**
     * Set by every successful lookup, including to null when the server returns no user; Next does
     * nothing while it is null.
     */
    public NewUserBean userBean;

    @Override
    public void initData() {
        EventBus.getDefault().register(this);
        mHeadView.setOnBackBtnListener(() -> onBackPressed());
        mInputInviteCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each non-empty edit sends its own request, so typing "abc" issues three lookups,
                // and each result updates the views and userBean as it arrives.
                if (!TextUtils.isEmpty(mInputInviteCode.getText().toString())) {
                    mClear.setVisibility(View.VISIBLE);
                    getInviteUser();
                } else {
                    mClear.setVisibility(View.GONE);
                    if (userBean != null && (!userBean.getCode().equals(mInputInviteCode.getText().toString()) && !userBean.getPhone().equals(mInputInviteCode.getText().toString()))) {
                        mInviteLay.setVisibility(View.VISIBLE);
                        mInviteInfoLay.setVisibility(View.INVISIBLE);
                        mNoInviteInfo.setVisibility(View.VISIBLE);
                        setNextEnable(false);
                    }
                }

            }
        });

        // Returning true consumes every editor action except DONE, so only DONE falls through to
        // the default editor handling.
        mInputInviteCode.setOnEditorActionListener((v, actionId, event) -> actionId != EditorInfo.IME_ACTION_DONE);

        KeyboardObserver keyboardObserver = new KeyboardObserver();
        keyboardObserver.attach(this);
        // When the keyboard hides, the current text is looked up again, even if it has not changed
        // since the last request.
        keyboardObserver.setListener(visible -> {
            if (!visible) {
                getInviteUser();
            }
        });

        mNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type 1 marks registration; InputPhoneNumberActivity then rejects the start
                // unless inviteUserId is non-zero.
                if (userBean == null) {
                    return;
                }
                Intent intent = new Intent(mCtx, InputPhoneNumberActivity.class);
                intent.putExtra("type", 1);
                intent.putExtra("inviteUserId", userBean.getId());
                if (!TextUtils.isEmpty(phone)) {
                    intent.putExtra("phone", phone);
                }
                startActivity(intent);
            }
        });

        mInputInviteCode.postDelayed(() -> {
            mInputInviteCode.requestFocus();
            KeyboardUtils.showKeyboard(mInputInviteCode);
        }, 600);
    }

    /**
     * InputMessageCodeActivity posts this tag after a successful login, so this screen leaves the
     * back stack.
     */
    @Subscriber(tag = "login_success")
    public void login(Object object) {
        finish();
    }

    @OnClick
    public void mClear() {
        // setText("") runs afterTextChanged's empty branch, so clearing sends no lookup.
        mInputInviteCode.setText("");
        mClear.setVisibility(View.GONE);
    }

    /**
     * 查询邀请码所在用户
     */
    private void getInviteUser() {
        // Empty text sends nothing. Text that ScreenUtils.isInviteCode accepts is cut to what lies
        // between the first and last '㊖', e.g. "x㊖AB12㊖y" gives substring(2, 6) = "AB12"; other
        // text is sent as typed.
        if (!TextUtils.isEmpty(mInputInviteCode.getText().toString())) {
            String code = mInputInviteCode.getText().toString();
            if (ScreenUtils.isInviteCode(code)) {
                code = code.substring(code.indexOf('㊖') + 1, code.lastIndexOf('㊖'));
            }
            addDisposable(new DataRepository().getInviateUser(code), new NetSubscriber<NewUserBean>() {
                @Override
                public void onFailure(HttpException exception) {
                    // A failed request shows the no-info message and disables Next without
                    // changing userBean.
                    mInviteLay.setVisibility(View.VISIBLE);
                    mInviteInfoLay.setVisibility(View.INVISIBLE);
                    mNoInviteInfo.setVisibility(View.VISIBLE);
                    setNextEnable(false);
                }

                @Override
                public void onSuccess(NewUserBean data) {
                    // The info layout becomes visible in both outcomes; only which child shows and
                    // the Next state depend on data being null.
                    userBean = data;
                    mInviteLay.setVisibility(View.VISIBLE);
                    if (data != null) {
                        mInviteInfoLay.setVisibility(View.VISIBLE);
                        mNoInviteInfo.setVisibility(View.INVISIBLE);
                        ImageLoader2.load(mCtx, data.getImageUrl(), mInviteAvatar, R.drawable.icon_default, 25);
                        mName.setText(data.getNickname());

                        setNextEnable(true);
                    } else {
                        mInviteInfoLay.setVisibility(View.INVISIBLE);
                        mNoInviteInfo.setVisibility(View.VISIBLE);

                        setNextEnable(false);
                    }
                }
            });
        }
    }

    /**
     * Next's only enable/disable point: enabled it reads "下一步", disabled it shows a prompt asking
     * for correct invite information.
     */
    private void setNextEnable(boolean enable) {
        if (enable) {
            mNext.setEnabled(true);
            mNext.setText("下一步");
        } else {
            mNext.setEnabled(false);
            mNext.setText("请输入正确邀请信息");
        }
    }

    @Override
    public void refreshData(int loadMode) {

    }

    @Override
    public void onDestroy() {
        // Unregistering before super.onDestroy stops "login_success" from reaching a destroyed
        // activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

}
