/*
 * Item callback that delivers one string result to its listener.
 */
package app.callback2;

import app.adapter2.ItemListener;

public interface StringResultListener extends ItemListener {
    void onTextResult(String value);
}
