package app.util;

import android.view.View;

/**
 * The clicked view's tag must be a c.b.a.m instance. Any other tag throws ClassCastException, and
 * a missing tag throws NullPointerException.
 */
public final class DismissClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        ((c.b.a.m) v.getTag()).dismiss();
    }
}
