/*
 * Routes targets to the right injector: Activities go to ActivityInjector, every other object to
 * FragmentInjector, and holder views to ViewInjector.
 */
package app.inject;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;

public class Injector {

    public static Injector instance;

    public Injector() {

    }

    // Creates a fresh instance on every call
    public synchronized static Injector getInstance() {
        instance = new Injector();
        return instance;
    }

    public View inflateView(Object object, Context context) {
        return ViewInjector.getInstance().inflate(object, context);
    }

    public void injectTarget(Object object) {
        // Any non-Activity target must be a Fragment, since FragmentInjector casts it to one.
        if (Activity.class.isAssignableFrom(object.getClass())) {
            ActivityInjector.getInstance().inject(object);
        } else {
            FragmentInjector.getInstance().inject(object);
        }
    }

    /**
     * Returns null for non-Fragment objects and otherwise the inflated layout, without binding
     * fields or events.
     */
    public View createFragmentView(Object object) {
        if (Fragment.class.isAssignableFrom(object.getClass())) {
            return FragmentInjector.getInstance().inflateFragment(object);
        }
        return null;
    }
}
