/*
 * Hosts the main screen's four tabs in a fragment container through FragmentSwitcher and requires
 * a logged-in user for every tab but the first. A tap on a tab while logged out remembers the tab
 * index and opens the login screen. The login_success_check event then switches to that tab and
 * binds the push token. Startup also caches a pid and a list of strings in preferences, shows a
 * terms dialog until the terms are accepted, and asks for a second back press within two seconds
 * before closing.
 */
package com.quarebex.highrebate.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CheckedTextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSON;
import com.quarebex.highrebate.R;
import com.quarebex.highrebate.activity.user.login.LoginRegisterActivity;
import com.quarebex.highrebate.base.BaseActivity;
import com.quarebex.highrebate.base.BaseFragment;
import com.quarebex.highrebate.net.ApiParams;
import com.quarebex.highrebate.net.DataRepository;
import com.quarebex.highrebate.net.NetSubscriber;
import com.quarebex.highrebate.net.exception.HttpException;
import com.quarebex.highrebate.widget.dialog.StartTipsDialog;

import app.util.FragmentSwitcher;
import app.util.PrefUtils;
import app.util.UserInfoStore;

import app.inject.annotation.OnClick;
import app.inject.annotation.ActivityLayout;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

@ActivityLayout(R.layout.activity_main)
public class MainActivity extends BaseActivity {

    public static final String CHECK_STATUS = "CHECK_STATUS";
    /**
     * The CheckBox ids, CheckedTextView ids and tabKeys share one index order, and setCheckTab
     * indexes all three arrays with the same tab index.
     */
    public int[] tabChecks = {R.id.title_bar_tab_home_page_bg, R.id.title_bar_tab_find_bg,
            R.id.title_bar_tab_message_bg, R.id.title_bar_tab_user_center_bg};
    public int[] tabChecksTex = {R.id.title_bar_tab_home_page_text, R.id.title_bar_tab_find_text,
            R.id.title_bar_tab_message_text, R.id.title_bar_tab_user_center_text};
    // the keys FragmentSwitcher keeps its tabs under, in tab order
    public int[] tabKeys = {R.id.main_tab_home, R.id.main_tab_order, R.id.main_tab_commission, R.id.main_tab_mine};
    public FragmentSwitcher tabFactory;
    /**
     * Passed to showFragment as the tab being left and replaced with the fragment it returns.
     */
    public BaseFragment currTab;
    /**
     * View id of the checked tab's CheckBox, saved with the instance state.
     */
    public int checkId;
    /**
     * Tab index asked for while logged out; -1 means no tab is waiting for a login.
     */
    public int beforeLogincheck;

    @Override
    public void initData() {
        // Registration lets the @Subscriber methods below receive their tagged events.
        EventBus.getDefault().register(this);
        checkId = R.id.title_bar_tab_home_page_bg;

        tabFactory = new FragmentSwitcher(this, R.id.main_tab_container);

        // The home tab is shown first, while currTab is still null.
        currTab = tabFactory.showFragment(R.id.main_tab_home, currTab);

        addDisposable(new DataRepository().getTBPid(), new NetSubscriber<String>() {
            @Override
            public void onSuccess(String result) {
                // The pid is stored only when the reply is non-empty, and failures are ignored, so
                // any stored value stays in place.
                if (!TextUtils.isEmpty(result)) {
                    PrefUtils.setTbPid(mCtx, result);
                }
            }

            @Override
            public void onFailure(HttpException error) {

            }
        });
        if (!PrefUtils.isTermsAccepted(this)) {
            new StartTipsDialog(this).show();
        }
    }

    /**
     * Back presses counted in the current two-second window; the timer resets it to 0.
     */
    public int pressTime = 0;

    // A second back press within two seconds closes the activity
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // The first press (count 0) shows a toast and starts a 2000 ms reset, and a second
            // press (count 1) finishes the activity; both consume the event. A further press
            // before the reset reaches the default handling.
            int previousPresses = pressTime++;
            if (previousPresses == 0) {
                Toast.makeText(this, "再点一次退出", Toast.LENGTH_SHORT).show();
                new Timer().schedule(new TimerTask() {
                    @Override
                    public void run() {
                        pressTime = 0;
                    }

                }, 2000);
                return true;
            } else if (previousPresses == 1) {
                finish();
                return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    @Subscriber(tag = "bind_jpush_token")
    private void bindPushToken(Object o) {

        // The token is sent only when a stored user has a non-zero id and the push registration ID
        // is non-empty.
        if (UserInfoStore.getUser(this) != null && UserInfoStore.getUser(this).getId() != 0 && !TextUtils.isEmpty(JPushInterface.getRegistrationID(this))) {

            ApiParams params = new ApiParams();
            params.put("memberId", UserInfoStore.getUser(this).getId());
            params.put("token", JPushInterface.getRegistrationID(this));
            addDisposable(new DataRepository().updateToken(params), new NetSubscriber<String>() {
                @Override
                public void onSuccess(String result) {

                }

                @Override
                public void onFailure(HttpException error) {

                }
            });
        }
    }

    @Subscriber(tag = "login_success_check")
    private void loginCheck(Object o) {

        // A pending tab is opened once, then cleared to -1, and the push token is bound for the
        // newly logged-in user.
        if (beforeLogincheck != -1) {
            setCheckTab(beforeLogincheck);
            beforeLogincheck = -1;
            bindPushToken(null);
        }
    }

    // Tabs other than the home tab require a logged-in user
    private void check(int index) {

        // Index 0 is always shown. Indexes 1 to 3 need a login, so the index is held in
        // beforeLogincheck and the tab switch waits for the login_success_check event.
        if (index > 0 && index <= 3) {
            if (!UserInfoStore.isLoggedIn()) {
                beforeLogincheck = index;
                startActivity(new Intent(mCtx, LoginRegisterActivity.class));
                return;
            }
        }
        setCheckTab(index);
    }

    private void setCheckTab(int index) {
        // There is no range check here, so the index must lie from 0 to 3 to fit all three arrays.
        checkId = tabChecks[index];

        currTab = tabFactory.showFragment(tabKeys[index], currTab);
        // Only the chosen index is checked, which unchecks both views of every other tab.
        for (int i = 0; i < tabChecks.length; i++) {
            ((CheckBox) findViewById(tabChecks[i])).setChecked(i == index);
            ((CheckedTextView) findViewById(tabChecksTex[i])).setChecked(i == index);
        }
    }

    @Override
    public void onRestoreInstanceState(Bundle inState) {
        super.onRestoreInstanceState(inState);
        // The saved CheckBox id is looked up and its parent view is clicked, restoring the tab
        // through the normal click path.
        if (inState.containsKey(CHECK_STATUS)) {
            CheckBox c = findViewById(inState.getInt(CHECK_STATUS));
            if (c != null) {
                ((View) c.getParent()).performClick();
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The saved value is the view id of the checked tab's CheckBox, which restore looks up
        // to click its tab.
        outState.putInt(CHECK_STATUS, checkId);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void refreshData(int loadMode) {
        addDisposable(new DataRepository().getRegular(), new NetSubscriber<List<String>>() {
            @Override
            public void onSuccess(List<String> result) {
                // The list is stored as JSON only when non-empty; failures leave the stored text
                // unchanged.
                if (result != null && result.size() > 0) {
                    PrefUtils.setDetailRegularText(mCtx, JSON.toJSONString(result));
                }
            }

            @Override
            public void onFailure(HttpException error) {

            }
        });
    }

    /**
     * The four click handlers pass the tab indexes 0 to 3 in the same order as the tab arrays.
     */
    @OnClick(2131296638)
    public void mHomeLay() {
        check(0);
    }

    @OnClick(2131296726)
    public void mOrderLay() {
        check(1);
    }

    @OnClick(2131296698)
    public void mCommissionLay() {

        check(2);
    }

    @OnClick(2131296840)
    public void mUserLay() {
        check(3);
    }
}
