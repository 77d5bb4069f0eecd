package com.quarebex.highrebate.activity.user.login;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.app.ActivityCompat;

import com.quarebex.highrebate.R;
import com.quarebex.highrebate.base.BaseActivity;
import com.quarebex.highrebate.bean.NewUserBean;
import com.quarebex.highrebate.net.ApiParams;
import com.quarebex.highrebate.net.DataRepository;
import com.quarebex.highrebate.net.NetSubscriber;
import com.quarebex.highrebate.net.exception.HttpException;
import com.quarebex.highrebate.widget.HeadView;

import app.util.KeyboardUtils;
import app.util.PinCodeInputView;
import app.util.SmsObserver;
import app.util.UserInfoStore;

import app.inject.annotation.OnClick;
import app.inject.annotation.ActivityLayout;
import app.inject.annotation.ActivityExtra;
import app.inject.annotation.BindView;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

@ActivityLayout(2131492901)
public class InputMessageCodeActivity extends BaseActivity {

    @BindView
    public HeadView mHeadView;
    @BindView
    public LinearLayout mCodeLay;
    @BindView
    public TextView mTimeSend;

    @ActivityExtra
    public String phone;
    /**
     * -1 means the extra was missing, and initData rejects it; type 1 also needs a non-zero
     * inviteUserId.
     */
    @ActivityExtra
    public int type = -1;
    /**
     * 0 means no inviter; only a non-zero value is sent as "invitateMemberId", in both the
     * send-code and login requests.
     */
    @ActivityExtra
    public long inviteUserId;

    /**
     * Runs 60000 ms and ticks every 1000 ms; onTick shows whole seconds by integer division, e.g.
     * 59500 ms shows "59", and keeps the resend text unclickable until onFinish.
     */
    public CountDownTimer downTimer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            mTimeSend.setText(getString(R.string.retry_send_code, String.valueOf(millisUntilFinished / 1000)));

            mTimeSend.setTextColor(getResources().getColor(R.color.black_83));
            mTimeSend.setClickable(false);
        }

        @Override
        public void onFinish() {
            mTimeSend.setClickable(true);
            mTimeSend.setText("重新发送验证码");

            mTimeSend.setTextColor(getResources().getColor(R.color.yellow_FFC812));
        }
    };

    public PinCodeInputView mVCodeGroupManager;
    public SmsObserver mObserver;

    @Override
    public void initData() {
        canRedClipBorad = false;
        EventBus.getDefault().register(this);
        // A missing phone, a missing type, or registration without an inviter shows a toast and
        // leaves before any listener is set; the return keeps the code below from running with bad
        // extras.
        if (TextUtils.isEmpty(phone) || type == -1 || (type == 1 && inviteUserId == 0)) {
            Toast.makeText(InputMessageCodeActivity.this, "数据异常，请稍后重试", Toast.LENGTH_SHORT).show();
            onBackPressed();
            return;
        }

        mHeadView.setOnBackBtnListener(() -> onBackPressed());

        // The callback gets the entered code, hides the keyboard and logs in with the same phone
        // and inviter rules used for sending the code.
        mVCodeGroupManager = new PinCodeInputView(mCodeLay, code -> {
            KeyboardUtils.hideKeyboardForActivity(this);
            showLoading();
            ApiParams params = new ApiParams()
                    .fluentPut("deviceType", 2)
                    .fluentPut("phone", phone)
                    .fluentPut("code", code);
            if (inviteUserId != 0) {
                params.fluentPut("invitateMemberId", inviteUserId);
            }
            addDisposable(new DataRepository().loginByPhone(params), new NetSubscriber<NewUserBean>() {
                @Override
                public void onFailure(HttpException exception) {
                    hideLoading();
                    Toast.makeText(mCtx, exception.getDisplayMessage(), Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onSuccess(NewUserBean data) {
                    hideLoading();
                    // Two tags are posted. "login_success" finishes InputPhoneNumberActivity,
                    // InputInviteCodeActivity and LoginRegisterActivity if they are still alive;
                    // none of these screens subscribes to "login_success_check".
                    UserInfoStore.storeUser(mCtx, data);
                    Toast.makeText(mCtx, "登录成功", Toast.LENGTH_SHORT).show();
                    EventBus.getDefault().post(new Object(), "login_success");
                    EventBus.getDefault().post(new Object(), "login_success_check");
                    finish();
                }
            });
        });

        // The observer is registered here only if READ_SMS is already granted; otherwise
        // onRequestPermissionsResult registers it once the user grants it (request code 2).
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_SMS) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_SMS}, 2);
        } else {
            mObserver = new SmsObserver(this, mHandler);
// 注册内容观察者
            Uri uri = Uri.parse("content://sms");
            getContentResolver().registerContentObserver(uri, true, mObserver);
        }
    }

    /**
     * Set by any permission result, granted or denied; getSMS needs it and resets it, so the tag
     * path fills the pin view at most once per result.
     */
    public boolean getPermission = false;

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        getPermission = true;
        if (permissions.length > 0 && grantResults.length > 0
                && permissions[0].equals(Manifest.permission.READ_SMS) && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // The null check keeps a second observer from being registered on the same content
            // URI.
            if (mObserver == null) {
                mObserver = new SmsObserver(this, mHandler);
// 注册内容观察者
                Uri uri = Uri.parse("content://sms");
                getContentResolver().registerContentObserver(uri, true, mObserver);
            }
        }
    }

    @Subscriber(tag = "sms_receiver")
    public void getSMS(Object object) {
        // The tag holds the string from the last successful getPhoneCode. Both the flag and the
        // tag must be present, and both are cleared after filling, so the same code is not filled
        // twice.
        if (getPermission && mTimeSend.getTag() != null) {
            getPermission = false;
            mVCodeGroupManager.fillCode((String) mTimeSend.getTag());
            mTimeSend.setTag(null);
        }

    }

    @OnClick
    public void mTimeSend() {
        refreshData(SHOW_LOADING);
    }


    @Override
    public void refreshData(int loadMode) {
        showLoading();
        // The request matches the login request without "code", so both carry the same deviceType,
        // phone and inviter.
        ApiParams params = new ApiParams()
                .fluentPut("deviceType", 2)
                .fluentPut("phone", phone);
        if (inviteUserId != 0) {
            params.fluentPut("invitateMemberId", inviteUserId);
        }
        addDisposable(new DataRepository().getPhoneCode(params), new NetSubscriber<String>() {
            @Override
            public void onFailure(HttpException exception) {
                hideLoading();
                Toast.makeText(mCtx, exception.getDisplayMessage(), Toast.LENGTH_SHORT).show();
                // On failure the resend text becomes clickable again at once, without starting the
                // countdown.
                mTimeSend.setClickable(true);
                mTimeSend.setText("重新发送验证码");

                mTimeSend.setTextColor(getResources().getColor(R.color.yellow_FFC812));
            }

            @Override
            public void onSuccess(String data) {
                hideLoading();
                // The response string is kept as the tag for getSMS, and the countdown starts only
                // after a successful send.
                mTimeSend.setTag(data);
                downTimer.start();
            }
        });
    }

    @Override
    public void onDestroy() {
        KeyboardUtils.hideKeyboardForActivity(this);
        // Cancelling the timer stops further onTick and onFinish calls from touching views during
        // destruction; the observer is unregistered only when one was created.
        downTimer.cancel();
        downTimer = null;
        if (mObserver != null) {
            getContentResolver().unregisterContentObserver(mObserver);
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * The Handler uses the Looper of the thread that builds the activity, the main thread, so
     * fillCode runs on the UI thread. Only messages whose what equals MSG_RECEIVED_CODE and whose
     * obj is a String are handled.
     */
    public static final int MSG_RECEIVED_CODE = 1;
    @SuppressLint("HandlerLeak")
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_RECEIVED_CODE) {
                String code = (String) msg.obj;
                mVCodeGroupManager.fillCode(code);
            }
        }
    };
}
