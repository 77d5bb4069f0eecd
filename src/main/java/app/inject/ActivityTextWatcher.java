/*
 * Relays text edits from an EditText to one reflected method. The injector and Method are fixed at
 * construction, and only afterTextChanged acts, invoking the method on the object
 * ActivityInjector.getContext returns for that injector.
 */
package app.inject;

import android.text.Editable;
import android.text.TextWatcher;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ActivityTextWatcher implements TextWatcher {

    public final ActivityInjector injector;
    public final Method method;

    public ActivityTextWatcher(ActivityInjector injector, Method method) {
        this.injector = injector;
        this.method = method;
    }

    /**
     * Left empty, so the method runs once per change, after the edit has been applied.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        try {
            // A method with one parameter receives the new text; one without parameters is just
            // called. Exceptions are printed, not rethrown.
            if (method.getParameterTypes().length == 1) {
                // s.toString() copies the current text, so the method gets a String rather than
                // the live Editable that the view keeps editing.
                method.invoke(ActivityInjector.getContext(injector), s.toString());
            } else {
                method.invoke(ActivityInjector.getContext(injector));
            }
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
    }
}
