/*
 * Tracks whether the soft keyboard is shown by registering a KeyboardVisibilityListener on a
 * view's global layout events; that listener updates keyboardShown and calls the listener set
 * here. attach and attachTo return this so setup can be chained, and setListener may come before
 * or after attaching since the listener is read on each layout pass.
 */
package app.util;

import android.app.Activity;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * 软键盘监听工具类
 */
public class KeyboardObserver {

    /**
     * 软键盘是否显示
     */
    public boolean keyboardShown = false;

    /**
     * 状态变更监听器
     */
    public OnVisibilityChangedListener listener;

    public static OnVisibilityChangedListener getListener(KeyboardObserver observer) {
        return observer.listener;
    }

    public KeyboardObserver attach(Activity activity) {
        attachTo(activity.getWindow().getDecorView().findViewById(android.R.id.content));
        return this;
    }

    public KeyboardObserver attachTo(View view) {
        ViewTreeObserver observer = view.getViewTreeObserver();
        observer.addOnGlobalLayoutListener(new KeyboardVisibilityListener(this, view));
        return this;
    }

    public KeyboardObserver setListener(OnVisibilityChangedListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * 状态变更回调接口
     */
    public interface OnVisibilityChangedListener {
        void onVisibilityChanged(boolean visible);
    }
}
