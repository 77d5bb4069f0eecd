/*
 * Runs a reflected fragment method with no arguments whenever the bound compound button changes
 * state; unlike the activity version, the checked value is not passed on.
 */
package app.inject;

import android.widget.CompoundButton;

import java.lang.reflect.Method;

public class FragmentCheckedListener implements CompoundButton.OnCheckedChangeListener {

    public final FragmentInjector injector;
    public final Method method;

    public FragmentCheckedListener(FragmentInjector injector, Method method) {
        this.injector = injector;
        this.method = method;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        injector.invokeMethod(method);
    }


}
