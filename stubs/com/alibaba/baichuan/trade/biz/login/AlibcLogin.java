// Stand-in for the Baichuan Taobao sign-in. There is no Taobao here: showLogin signs in the Taobao
// account given by the setting stubs/alibc-account.properties (openId, nick, userid) and reports it;
// the session is kept on the device until logout ends it. Needs AlibcTradeSDK.asyncInit first.
package com.alibaba.baichuan.trade.biz.login;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.ali.auth.third.core.model.Session;
import com.alibaba.baichuan.android.trade.AlibcTradeSDK;

import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

public class AlibcLogin {

    /** stubs/alibc-account.properties, which the build copies to the class path. */
    public static final String ACCOUNT_FILE = "/alibc-account.properties";

    public static final AlibcLogin instance = new AlibcLogin();

    public static AlibcLogin getInstance() {
        return instance;
    }

    private SharedPreferences prefs() {
        return AlibcTradeSDK.application.getSharedPreferences("alibc_login", Context.MODE_PRIVATE);
    }

    public boolean isLogin() {
        return prefs().contains("openId");
    }

    /**
     * The kept session, or null when nobody is signed in.
     */
    public Session getSession() {
        SharedPreferences prefs = prefs();
        if (!prefs.contains("openId")) {
            return null;
        }
        Session session = new Session();
        session.openId = prefs.getString("openId", null);
        session.nick = prefs.getString("nick", null);
        session.userid = prefs.getString("userid", null);
        return session;
    }

    public void showLogin(final AlibcLoginCallback callback) {
        Handler main = new Handler(Looper.getMainLooper());
        Properties account = new Properties();
        try (InputStreamReader in = new InputStreamReader(AlibcLogin.class.getResourceAsStream(ACCOUNT_FILE), StandardCharsets.UTF_8)) {
            account.load(in);
        } catch (IOException e) {
            main.post(() -> callback.onFailure(-1, "Taobao sign-in failed: " + e.getMessage()));
            return;
        }
        final String openId = account.getProperty("openId");
        final String nick = account.getProperty("nick");
        prefs().edit().putString("openId", openId).putString("nick", nick)
                .putString("userid", account.getProperty("userid")).commit();
        main.post(() -> callback.onSuccess(0, openId, nick));
    }

    public void logout(final AlibcLoginCallback callback) {
        prefs().edit().clear().commit();
        new Handler(Looper.getMainLooper()).post(() -> callback.onSuccess(0, null, null));
    }
}
