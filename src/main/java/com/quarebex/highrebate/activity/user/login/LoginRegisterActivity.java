/*
 * Entry screen that routes the user to login, which opens phone entry with type 0, or to
 * registration, which opens invite-code entry first. Each route finishes this screen, and a
 * "login_success" post also closes it.
 */
package com.quarebex.highrebate.activity.user.login;

import android.content.Intent;

import com.quarebex.highrebate.base.BaseActivity;

import app.inject.annotation.OnClick;
import app.inject.annotation.ActivityLayout;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

@ActivityLayout(2131492905)
public class LoginRegisterActivity extends BaseActivity {

    @Override
    public void initData() {
        EventBus.getDefault().register(this);
    }

    @Subscriber(tag = "login_success")
    public void login(Object object) {
        finish();
    }

    @Override
    public void refreshData(int loadMode) {

    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @OnClick
    public void mClose() {
        onBackPressed();
    }

    @OnClick
    public void mLogin() {
        Intent intent = new Intent(this, InputPhoneNumberActivity.class);
        intent.putExtra("type", 0);
        startActivity(intent);
        finish();
    }

    @OnClick
    public void mRegister() {
        // No type extra is sent here, because InputInviteCodeActivity adds type 1 when it moves on
        // to phone entry.
        startActivity(new Intent(this, InputInviteCodeActivity.class));
        finish();
    }
}
