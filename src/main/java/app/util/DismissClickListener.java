package app.util;

import android.view.View;
import androidx.appcompat.app.AlertDialog;

/**
 * The clicked view's tag must be an AlertDialog instance. Any other tag throws ClassCastException, and
 * a missing tag throws NullPointerException.
 */
public final class DismissClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        ((AlertDialog) v.getTag()).dismiss();
    }
}
