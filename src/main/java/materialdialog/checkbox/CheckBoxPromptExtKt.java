/*
 * Returns the checkbox prompt from a MaterialDialog's buttons layout, throwing
 * IllegalStateException when the layout or checkbox is null; the message mentions only the layout
 * in both cases.
 */
package materialdialog.checkbox;

import android.widget.CheckBox;

import com.afollestad.materialdialogs.internal.button.DialogActionButtonLayout;

import com.afollestad.materialdialogs.MaterialDialog;

public final class CheckBoxPromptExtKt {

    public static final CheckBox getCheckBoxPrompt(MaterialDialog dialog) {
        DialogActionButtonLayout buttonsLayout = dialog.getView().getButtonsLayout();
        if (buttonsLayout != null) {
            CheckBox checkBoxPrompt = buttonsLayout.getCheckBoxPrompt();
            if (checkBoxPrompt != null) {
                return checkBoxPrompt;
            }
        }

        throw new IllegalStateException("The dialog does not have an attached buttons layout.");
    }

}
