/*
 * Forwards a compound button's checked change to a reflected activity method, calling it on the
 * injector's context with the new checked state as its single argument; invocation failures are
 * printed and swallowed.
 */
package app.inject;

import android.widget.CompoundButton;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ActivityCheckedListener implements CompoundButton.OnCheckedChangeListener {

    public final ActivityInjector injector;
    public final Method method;

    public ActivityCheckedListener(ActivityInjector injector, Method method) {
        this.injector = injector;
        this.method = method;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        try {
            method.invoke(ActivityInjector.getContext(injector), isChecked);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
    }


}
