/*
 * Callback that receives whether a login attempt succeeded.
 */
package app.util;

/**
 * 登录结果回调接口
 */
public interface LoginResultListener {
    void onLoginResult(boolean result);
}
