/*
 * Runs a reflected no-argument method on the injector's activity each time the bound view is
 * clicked.
 */
package app.inject;

import android.view.View;

import java.lang.reflect.Method;

public class ActivityClickListener implements View.OnClickListener {
    public final ActivityInjector injector;
    public final Method method;

    public ActivityClickListener(ActivityInjector injector, Method method) {
        this.injector = injector;
        this.method = method;
    }

    @Override
    public void onClick(View v) {
        injector.invokeMethod(method);
    }

}
