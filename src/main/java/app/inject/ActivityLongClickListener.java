package app.inject;

import android.view.View;

import java.lang.reflect.Method;

public class ActivityLongClickListener implements View.OnLongClickListener {

    public final ActivityInjector activity;
    public final Method method;

    public ActivityLongClickListener(ActivityInjector activity, Method method) {
        this.activity = activity;
        this.method = method;
    }

    @Override
    public boolean onLongClick(View v) {
        activity.invokeMethod(method);
        // Returning false leaves the long press unconsumed, so a normal click can still follow.
        return false;
    }

}
