/*
 * Forwards each finished text edit to an annotated Fragment method through
 * FragmentInjector.invokeMethod; the before and during callbacks do nothing.
 */
package app.inject;

import android.text.Editable;
import android.text.TextWatcher;

import java.lang.reflect.Method;

public class FragmentTextWatcher implements TextWatcher {

    public final FragmentInjector injector;
    public final Method method;

    public FragmentTextWatcher(FragmentInjector injector, Method method) {
        this.injector = injector;
        this.method = method;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * Only afterTextChanged reacts, so the method fires once per edit, after the text has changed.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Like the other Fragment listeners, the method is called with no arguments.
        injector.invokeMethod(method);
    }
}
