/*
 * Holds one dialog action button and requests focus on it when run, so focus can be requested
 * later through anything that runs a Runnable.
 */
package materialdialog.ext;

import com.afollestad.materialdialogs.internal.button.DialogActionButton;

/**
 * 按钮焦聚
 */
public final class ButtonFocusRunnable implements Runnable {

    public final DialogActionButton button;

    public ButtonFocusRunnable(DialogActionButton dialogActionButton) {
        this.button = dialogActionButton;
    }

    @Override
    public final void run() {
        this.button.requestFocus();
    }
}
