package app.inject;

import android.view.View;

import java.lang.reflect.Method;

public class FragmentLongClickListener implements View.OnLongClickListener {

    public final FragmentInjector fragment;
    public final Method method;

    public FragmentLongClickListener(FragmentInjector fragment, Method method) {
        this.fragment = fragment;
        this.method = method;
    }

    @Override
    public boolean onLongClick(View v) {
        fragment.invokeMethod(method);
        // Returning false leaves the long press unconsumed, so a normal click can still follow.
        return false;
    }

}
