/*
 * Same behaviour as ButtonFocusRunnable: run calls requestFocus on the button given to the
 * constructor.
 */
package materialdialog.ext;

import com.afollestad.materialdialogs.internal.button.DialogActionButton;

public final class ButtonFocusRunnableAlt implements Runnable {

    public final DialogActionButton button;

    public ButtonFocusRunnableAlt(DialogActionButton dialogActionButton) {
        this.button = dialogActionButton;
    }

    @Override
    public final void run() {
        this.button.requestFocus();
    }
}
