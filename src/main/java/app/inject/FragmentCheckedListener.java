package app.inject;

import android.widget.CompoundButton;

import java.lang.reflect.Method;

public class FragmentCheckedListener implements CompoundButton.OnCheckedChangeListener {

    public final FragmentInjector fragment;
    public final Method method;

    public FragmentCheckedListener(FragmentInjector fragment, Method method) {
        this.fragment = fragment;
        this.method = method;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Called with no arguments, so the target takes no parameters and never receives the
        // checked state.
        fragment.invokeMethod(method);
    }


}
