/*
 * Runs a reflected no-argument fragment method on long click and returns false, so the event is
 * reported as not consumed.
 */
package app.inject;

import android.view.View;

import java.lang.reflect.Method;

public class FragmentLongClickListener implements View.OnLongClickListener {

    public final FragmentInjector injector;
    public final Method method;

    public FragmentLongClickListener(FragmentInjector injector, Method method) {
        this.injector = injector;
        this.method = method;
    }

    @Override
    public boolean onLongClick(View v) {
        injector.invokeMethod(method);
        return false;
    }

}
