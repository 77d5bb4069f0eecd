/*
 * Callback with one method per share target: WeChat friend or WeChat Moments.
 */
package app.callback2;

public interface WechatShareListener {
    void onWechatFriendClick();

    void onWechatMomentsClick();
}
