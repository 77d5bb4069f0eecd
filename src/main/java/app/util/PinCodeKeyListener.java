/*
 * Handles the delete key in a verification code box: when the box is already empty, focus moves to
 * the previous box by currentIndex. Returning false lets the EditText still process the key
 * itself.
 */
package app.util;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

/**
 * 验证码键盘监听器类
 */
public class PinCodeKeyListener implements View.OnKeyListener {

    public final PinCodeInputView pinInput;

    public PinCodeKeyListener(PinCodeInputView pinInput) {
        this.pinInput = pinInput;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_DEL) {
            EditText currentView = (EditText) v; //获取当前的输入框
            String value = currentView.getText().toString(); //获取用户当前的输入框
            if (TextUtils.isEmpty(value)) {
                PinCodeInputView.moveFocus(pinInput, PinCodeInputView.getIndex(pinInput) - 1);
            }
        }
        return false;
    }
}
