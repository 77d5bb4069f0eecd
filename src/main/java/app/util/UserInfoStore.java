/*
 * Keeps the signed-in user both in a static field and as JSON under "new_user_info" in the
 * settings preferences. getUser returns the cached object, or parses the stored JSON on first use;
 * saveUser writes the JSON, records the phone as the user name and updates the cache. clearUser
 * stores an empty string, which getUser treats like no user, and drops the cache.
 */
package app.util;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.quarebex.highrebate.base.MyApplication;
import com.quarebex.highrebate.bean.NewUserBean;

/**
 * 用户信息存储的地方
 */
public class UserInfoStore {
    public static NewUserBean currentUser;

    public static NewUserBean getUser(Context context) {
        if (currentUser != null) {
            return currentUser;
        }
        String json = PrefUtils
                .getSettingPrefs(context)
                .getString("new_user_info", null);
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        currentUser = JSON.parseObject(json, NewUserBean.class);
        return currentUser;
    }

    public static void saveUser(Context context, NewUserBean user) {
        String json = JSON.toJSONString(user);
        PrefUtils.getEditor(context).putString("new_user_info", json).commit();
        PrefUtils.setUserName(context, user.getPhone());
        currentUser = user;
    }

    public static boolean isLoggedIn() {
        return getUser(MyApplication.getInstance()) != null;
    }

    public static void clearUser() {
        PrefUtils.getEditor(MyApplication.getInstance())
                .putString("new_user_info", "").commit();
        currentUser = null;
    }

    public static void storeUser(Context context, NewUserBean user) {
        saveUser(context, user);
    }
}
