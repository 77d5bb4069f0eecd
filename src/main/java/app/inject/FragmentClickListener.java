/*
 * Runs a reflected no-argument method on the injector's fragment each time the bound view is
 * clicked.
 */
package app.inject;

import android.view.View;

import java.lang.reflect.Method;

public class FragmentClickListener implements View.OnClickListener {
    public final FragmentInjector injector;
    public final Method method;

    public FragmentClickListener(FragmentInjector injector, Method method) {
        this.injector = injector;
        this.method = method;
    }

    @Override
    public void onClick(View v) {
        injector.invokeMethod(method);
    }

}
