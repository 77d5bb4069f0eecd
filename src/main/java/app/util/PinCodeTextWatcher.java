/*
 * Moves focus between code boxes as text changes and asks PinCodeInputView to check for a complete
 * code after each change.
 */
package app.util;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 输入框内容监听接口类
 */
public class PinCodeTextWatcher implements TextWatcher {

    public final PinCodeInputView pinInput;

    public PinCodeTextWatcher(PinCodeInputView pinInput) {
        this.pinInput = pinInput;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        // count 0 means characters were removed, so focus steps back; before 0 with new characters
        // means typing into an empty box, so focus steps forward. Replacing a character, with both
        // nonzero, keeps focus.
        if (count == 0) { //用户删除字符
            int newIndex = PinCodeInputView.getIndex(pinInput) - 1;
            PinCodeInputView.moveFocus(pinInput, newIndex);
        } else if (before == 0) { //用户输入字符
            int newIndex = PinCodeInputView.getIndex(pinInput) + 1;
            PinCodeInputView.moveFocus(pinInput, newIndex);
        }
        PinCodeInputView.refreshCode(pinInput);
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
