/*
 * Logs a user in with a phone number and an SMS verification code, then stores the returned user
 * and closes. initData registers with EventBus, pre-fills the last phone number, and builds the
 * agreement text with two tappable spans. It then registers an SmsObserver on the SMS provider, or
 * first asks for READ_SMS; onRequestPermissionsResult finishes that registration once the
 * permission is granted. mGetCode requests a code, stores the server's reply in mInputCode's tag
 * and starts a 60-second resend countdown. The code field can be filled by mHandler or by the
 * "sms_receiver" event in getSMS. onDestroy undoes the timer, observer and EventBus registrations.
 */
package com.quarebex.highrebate.activity.user;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import androidx.core.content.ContextCompat;

import com.quarebex.highrebate.R;
import com.quarebex.highrebate.activity.WebActivity;
import com.quarebex.highrebate.base.BaseActivity;
import com.quarebex.highrebate.bean.NewUserBean;
import com.quarebex.highrebate.net.ApiParams;
import com.quarebex.highrebate.net.DataRepository;
import com.quarebex.highrebate.net.NetSubscriber;
import com.quarebex.highrebate.net.exception.HttpException;

import app.util.PrefUtils;
import app.util.ScreenUtils;
import app.util.SmsObserver;
import app.util.UserInfoStore;

import app.inject.annotation.ActivityLayout;
import app.inject.annotation.BindView;
import app.inject.annotation.OnClick;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

@ActivityLayout(R.layout.activity_login)
public class LoginActivity extends BaseActivity implements View.OnFocusChangeListener {

  @BindView
  public RelativeLayout mPhoneLay;
  @BindView
  public ImageView mBack;
  @BindView
  public EditText mInputPhone;
  @BindView
  public ImageView mClear;
  @BindView
  public RelativeLayout mCodeLay;
  @BindView
  public EditText mInputCode;
  @BindView
  public TextView mGetCode;
  @BindView
  public TextView mAgreement;
  @BindView
  public CheckBox mAgree;
  @BindView
  public Button mLogin;
  public SmsObserver mObserver;
  public static final int MSG_RECEIVED_CODE = 1;
  /**
   * Messages with what == MSG_RECEIVED_CODE must carry a String in obj, which is written into the
   * code field. This handler is the one passed to SmsObserver.
   */
  public Handler mHandler = new Handler() {
    public void handleMessage(Message msg) {
      switch (msg.what) {
        case MSG_RECEIVED_CODE:
          String code = (String) msg.obj;
          mInputCode.setText(code);
          break;
      }
    }

  };

  /**
   * The event payload is ignored; the text comes from the tag set in mGetCode's success callback.
   * The fill happens only after a permission result has arrived and a tag exists. Both are then
   * reset, so a second event does nothing.
   */
  @Subscriber(tag = "sms_receiver")
  public void getSMS(Object smsMsg) {
    if (getPermission)
      if (mInputCode.getTag() != null) {
        getPermission = false;
        mInputCode.setText(String.valueOf(mInputCode.getTag()));
        mInputCode.setTag(null);
      }
  }


  /**
   * Counts down 60 s in 1 s ticks and shows whole seconds left, truncated; e.g. 45700 ms shows
   * "45秒". The code button stays unclickable while ticking and becomes clickable again with resend
   * text in onFinish.
   */
  public CountDownTimer timer = new CountDownTimer(60 * 1000, 1000) {
    @Override
    public void onTick(long millisUntilFinished) {
      mGetCode.setText(millisUntilFinished / 1000 + "秒");
      mGetCode.setClickable(false);
    }

    @Override
    public void onFinish() {
      mGetCode.setText("重新发送");
      mGetCode.setClickable(true);
    }
  };

  @Override
  public void initData() {
    EventBus.getDefault().register(this);
    // The saved user name is put into the phone field, with the cursor placed after it.
    if (!TextUtils.isEmpty(PrefUtils.getUserName(mCtx))) {
      mInputPhone.setText(PrefUtils.getUserName(mCtx));
      mInputPhone.setSelection(mInputPhone.getText().toString().length());
    }
    String content = getResources().getString(R.string.accept_user_agreement);
    String agreement = getResources().getString(R.string.user_agreement);
    String privacy = getString(R.string.privacy_policy);
    // Both link texts must appear inside accept_user_agreement, because indexOf returns -1
    // otherwise and the span ranges would be invalid. Each end index is exclusive; e.g. a
    // 6-character match at index 7 covers positions 7..12.
    int agreementStartIndex = content.indexOf(agreement);
    int agreementEndIndex = agreementStartIndex + agreement.length();
    int privacyStartIndex = content.indexOf(privacy);
    int privacyEndIndex = privacyStartIndex + privacy.length();
    SpannableString ss = new SpannableString(content);
    ss.setSpan(new ClickableSpan() {
      @Override
      public void onClick(View widget) {
        Intent intent = new Intent(mCtx, WebActivity.class);
        intent.putExtra("url", "http://www.shop.example/user-agreement.html");
        intent.putExtra("useWebTitle", false);
        startActivity(intent);
      }

      @Override
      public void updateDrawState(TextPaint ds) {
        ds.bgColor = getResources().getColor(R.color.transparent);
        ds.setUnderlineText(false);
      }
    }, agreementStartIndex, agreementEndIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    ss.setSpan(new ClickableSpan() {
      @Override
      public void onClick(View widget) {
        Intent intent = new Intent(mCtx, WebActivity.class);
        intent.putExtra("url", "http://www.shop.example/privacy-policy.html");
        intent.putExtra("useWebTitle", false);
        startActivity(intent);
      }

      @Override
      public void updateDrawState(TextPaint ds) {
        ds.bgColor = getResources().getColor(R.color.transparent);
        ds.setUnderlineText(false);
      }
    }, privacyStartIndex, privacyEndIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    ss.setSpan(
        new ForegroundColorSpan(getResources().getColor(R.color.colorPrimary)),
        agreementStartIndex,
        agreementEndIndex,
        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    ss.setSpan(
        new ForegroundColorSpan(getResources().getColor(R.color.colorPrimary)),
        privacyStartIndex, privacyEndIndex,
        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    mAgreement.setText(ss);
    // Without LinkMovementMethod, taps on the ClickableSpans would not reach their onClick.
    mAgreement.setMovementMethod(LinkMovementMethod.getInstance());
    mInputPhone.setOnFocusChangeListener(this);
    mInputCode.setOnFocusChangeListener(this);
    mInputPhone.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {

      }

      @Override
      public void afterTextChanged(Editable s) {

        // The clear icon is visible exactly while the phone field is non-empty.
        if (TextUtils.isEmpty(mInputPhone.getText().toString())) {
          mClear.setVisibility(View.GONE);
        } else {
          mClear.setVisibility(View.VISIBLE);
        }
      }
    });

    // Without READ_SMS, the permission is requested with request code 2 and the method returns
    // before registering the observer. onRequestPermissionsResult performs that registration once
    // the permission is granted.
    if (ContextCompat
        .checkSelfPermission(this, Manifest.permission.READ_SMS)
        != PackageManager.PERMISSION_GRANTED) {
      ActivityCompat
          .requestPermissions(this, new String[]{Manifest.permission.READ_SMS}, 2);
      return;
    }
    mObserver = new SmsObserver(this, mHandler);
    //注册短信变化监听
    Uri uri = Uri.parse("content://sms");
    this.getContentResolver().registerContentObserver(uri, true, mObserver);
  }


  @Override
  public void refreshData(int loadMode) {

  }

  @OnClick
  public void mBack() {
    onBackPressed();
  }

  @OnClick
  public void mClear() {
    mInputPhone.setText("");
  }

  @OnClick
  public void mGetCode() {
    // The phone is checked on its trimmed text, but the request below sends the text as typed.
    if (TextUtils.isEmpty(mInputPhone.getText().toString()) || !ScreenUtils.isValidPhone(
        mInputPhone.getText().toString()
            .trim(), 0)) {
      Toast.makeText(this, "请输入正确手机号", Toast.LENGTH_SHORT).show();
      return;
    }
    showLoading();
    addDisposable(
        new DataRepository().getPhoneCode(
            new ApiParams().fluentPut("deviceType", 2)
                .fluentPut("phone", mInputPhone
                    .getText()
                    .toString())), new NetSubscriber<String>() {
          @Override
          public void onFailure(HttpException e) {
            hideLoading();
            Toast.makeText(mCtx, e.getDisplayMessage(), Toast.LENGTH_SHORT).show();
          }

          @Override
          public void onSuccess(String result) {

            // The server's reply is kept as the field's tag for getSMS to use later. The timer
            // starts only on success, so after a failure the button stays clickable.
            mInputCode.setTag(result);
            hideLoading();
            timer.start();
          }
        });

  }


  @OnClick
  public void mLogin() {
    // Checks run in order: agreement ticked, then valid phone, then non-empty code. The first one
    // that fails shows its toast and stops.
    if (!mAgree.isChecked()) {
      Toast.makeText(this, "请同意用户协议", Toast.LENGTH_SHORT).show();
      return;
    }
    if (TextUtils.isEmpty(mInputPhone.getText().toString()) || !ScreenUtils.isValidPhone(
        mInputPhone.getText().toString()
            .trim(), 0)) {
      Toast.makeText(this, "请输入正确手机号", Toast.LENGTH_SHORT).show();
      return;
    }
    if (TextUtils.isEmpty(mInputCode.getText().toString())) {
      Toast.makeText(this, "请输入验证码", Toast.LENGTH_SHORT).show();
      return;
    }
    showLoading();
    addDisposable(new DataRepository().loginByPhone(new ApiParams()
        .fluentPut("code", mInputCode
            .getText().toString())
        .fluentPut("deviceType", 2).fluentPut("phone", mInputPhone
            .getText()
            .toString())), new NetSubscriber<NewUserBean>() {
          @Override
          public void onFailure(HttpException e) {
            hideLoading();
            Toast.makeText(mCtx, e.getDisplayMessage(), Toast.LENGTH_SHORT).show();
          }

          @Override
          public void onSuccess(NewUserBean user) {
            hideLoading();
            // The user is stored before finish(); this screen does no further navigation.
            UserInfoStore.storeUser(mCtx, user);
            finish();
          }
        });
  }

  @Override
  public void onDestroy() {
    // Cancelling the timer stops later ticks from touching the views. The observer is unregistered
    // only if it was ever registered. EventBus unregistration pairs with the register call in
    // initData.
    timer.cancel();
    if (mObserver != null) {
      this.getContentResolver().unregisterContentObserver(mObserver);
    }
    EventBus.getDefault().unregister(this);
    super.onDestroy();
  }

  @Override
  public void onFocusChange(View v, boolean hasFocus) {
    switch (v.getId()) {
      case R.id.mInputPhone:
        // Unlike the text watcher, focus handling hides the clear icon whenever the phone field
        // loses focus, even if it has text.
        mPhoneLay.setBackgroundResource(
            hasFocus ? R.drawable.shape_gray_r10_s_primary : R.drawable.shape_gray_r10);
        if (hasFocus && mInputPhone.getText().toString().length() > 0) {
          mClear.setVisibility(View.VISIBLE);
        } else {
          mClear.setVisibility(View.GONE);
        }
        break;
      case R.id.mInputCode:
        mCodeLay.setBackgroundResource(
            hasFocus ? R.drawable.shape_gray_r10_s_primary : R.drawable.shape_gray_r10);
        break;
    }
  }


  /**
   * Becomes true after any permission result, granted or not, and gates the autofill in getSMS.
   */
  public boolean getPermission = false;

  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions,
      int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    getPermission = true;
    // Only the first entry is checked. The observer is created only if none exists yet, so this
    // completes the registration that initData skipped.
    if (grantResults.length > 0 && permissions[0].equals(Manifest.permission.READ_SMS)) {
      if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
        if (mObserver == null) {
          //注册短信变化监听
          mObserver = new SmsObserver(this, mHandler);
          Uri uri = Uri.parse("content://sms");
          this.getContentResolver().registerContentObserver(uri, true, mObserver);
        }
      }
    }
  }

}
