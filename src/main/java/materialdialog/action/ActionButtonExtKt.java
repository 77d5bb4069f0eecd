/*
 * Looks up one action button of a MaterialDialog by WhichButton, returning it or failing with
 * IllegalStateException.
 */
package materialdialog.action;

import com.afollestad.materialdialogs.WhichButton;
import com.afollestad.materialdialogs.internal.button.DialogActionButton;
import com.afollestad.materialdialogs.internal.button.DialogActionButtonLayout;

import com.afollestad.materialdialogs.MaterialDialog;

public final class ActionButtonExtKt {

    public static final DialogActionButton getActionButton(MaterialDialog dialog, WhichButton whichButton) {
        DialogActionButtonLayout buttonsLayout = dialog.getView().getButtonsLayout();
        if (buttonsLayout != null) {
            DialogActionButton[] actionButtons = buttonsLayout.getActionButtons();
            if (actionButtons != null) {
                // getIndex selects the array slot; a missing layout, a missing array and an empty
                // slot all end at the same exception, whose message names only the layout.
                DialogActionButton button = actionButtons[whichButton.getIndex()];
                if (button != null) {
                    return button;
                }
            }
        }

        throw new IllegalStateException("The dialog does not have an attached buttons layout.");
    }

}
