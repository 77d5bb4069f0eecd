/*
 * On each layout pass, compares the root view height with the visible window frame to decide
 * whether the keyboard is open, and reports only changes of that state to the KeyboardObserver's
 * listener.
 */
package app.util;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * 键盘状态监听工具监听类
 */
public class KeyboardVisibilityListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final View view;
    public final KeyboardObserver observer;

    public KeyboardVisibilityListener(KeyboardObserver observer, View view) {
        this.observer = observer;
        this.view = view;
    }

    @Override
    public void onGlobalLayout() {

        Rect r = new Rect();
        view.getWindowVisibleDisplayFrame(r);
        // Example: root 2340px with a visible frame 0–1500 gives 840 > 100, read as shown; a
        // difference of 100 or less reads as hidden.
        int heightDiff = view.getRootView().getHeight() - (r.bottom - r.top);

        if (heightDiff > 100) {  //当键盘展开时
            if (observer.keyboardShown) {
                return;
            }
            // State is updated even with no listener set, so a listener added later hears only the
            // next change.
            observer.keyboardShown = true;
            if (KeyboardObserver.getListener(observer) == null) {
                return;
            }
            KeyboardObserver.getListener(observer).onVisibilityChanged(true);
        } else {
            if (!observer.keyboardShown) {
                return;
            }
            observer.keyboardShown = false;
            if (KeyboardObserver.getListener(observer) == null) {
                return;
            }
            KeyboardObserver.getListener(observer).onVisibilityChanged(false);
        }
    }
}
