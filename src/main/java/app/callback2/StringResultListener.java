package app.callback2;

import app.adapter2.BaseListener;

/**
 * Callback that hands back one string result.
 */
public interface StringResultListener extends BaseListener {
    void onTextResult(String value);
}
