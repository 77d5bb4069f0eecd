package app.inject;

import android.view.View;

import java.lang.reflect.Method;

public class FragmentClickListener implements View.OnClickListener {
    public final FragmentInjector fragment;
    public final Method method;

    public FragmentClickListener(FragmentInjector fragment, Method method) {
        this.fragment = fragment;
        this.method = method;
    }

    @Override
    public void onClick(View v) {
        // Calls the annotated method with no arguments, on the fragment held by the injector.
        fragment.invokeMethod(method);
    }

}
