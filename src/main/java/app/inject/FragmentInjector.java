/*
 * Wires a Fragment from annotations: inflateFragment inflates the layout named by the class
 * annotation into the view field, bindFields fills annotated fields with views, arguments and
 * animations, and bindEvents attaches listeners and runs load methods. Views are searched under
 * fragment.getView(), by explicit id or, for -1, by the member's name. The fragment is shared with
 * the listener objects, which call back through invokeMethod. inject clears the singleton
 * afterwards, so each later getInstance call yields a new injector.
 */
package app.inject;

import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CompoundButton;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import app.ResourceUtil;
import app.inject.annotation.AnimationRes;
import app.inject.annotation.BindView;
import app.inject.annotation.FragmentExtra;
import app.inject.annotation.FragmentLayout;
import app.inject.annotation.OnCheckedChanged;
import app.inject.annotation.OnClick;
import app.inject.annotation.OnLoad;
import app.inject.annotation.OnLongClick;
import app.inject.annotation.OnTextChanged;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class FragmentInjector extends Injector {
    /**
     * Set by inflateFragment and used as the target of every field write and method call.
     */
    public Fragment fragment;
    /**
     * Root inflated by inflateFragment with no parent, also returned from it.
     */
    public View view;

    public FragmentInjector() {

    }

    public static FragmentInjector fragmentInstance;

    public synchronized static FragmentInjector getInstance() {
        if (fragmentInstance == null) {
            fragmentInstance = new FragmentInjector();
        }
        return fragmentInstance;
    }

    /**
     * Returns null when nothing matches; any exception, including one from a fragment whose
     * getView() is null, is printed and logged and yields null.
     */
    public View findView(int id, String defaultViewIdName) {
        View view = null;
        try {
            // -1 means the id is resolved from the member name
            if (id == -1) {
                view = fragment.getView().findViewById(ResourceUtil.getIdentifier(fragment.getContext(), defaultViewIdName));
            } else {
                view = fragment.getView().findViewById(id);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("反射失败", fragment.getClass().getCanonicalName() + defaultViewIdName);
        }
        return view;

    }

    /**
     * Uses the field name when the annotation key is empty; an absent key leaves the field as is.
     * A fragment with no arguments bundle throws here, and bindFields catches that, ending its
     * scan.
     */
    public void injectExtra(Field field, String extra) throws IllegalAccessException {
        if (TextUtils.isEmpty(extra)) {
            extra = field.getName();
        }
        if (fragment.getArguments().containsKey(extra)) {
            Object value = fragment.getArguments().get(extra);
            field.set(fragment, value);
        }
    }

    /**
     * Calls method with no arguments on the fragment, printing reflection failures instead of
     * rethrowing.
     */
    public void invokeMethod(Method method) {
        try {
            method.invoke(fragment);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
    }

    /**
     * Only methods declared on the fragment's own class are scanned, each under the first matching
     * annotation in the order click, long click, text changed, load, checked changed; missing or
     * wrongly typed views are skipped.
     */
    public void bindEvents() {
        try {
            Class<? extends Fragment> cls = fragment.getClass();
            Method[] methods = cls.getDeclaredMethods();
            for (Method method : methods) {
                method.setAccessible(true);
                if (method.isAnnotationPresent(OnClick.class)) {
                    OnClick onClick = method.getAnnotation(OnClick.class);
                    View view = findView(onClick.value(), method.getName());
                    if (view != null) {
                        view.setOnClickListener(new FragmentClickListener(this, method));
                    }

                } else if (method.isAnnotationPresent(OnLongClick.class)) {
                    OnLongClick onLongClick = method.getAnnotation(OnLongClick.class);
                    View view = findView(onLongClick.value(), method.getName());
                    if (view != null) {
                        view.setOnLongClickListener(new FragmentLongClickListener(this, method));
                    }
                } else if (method.isAnnotationPresent(OnTextChanged.class)) {
                    OnTextChanged onTextChanged = method.getAnnotation(OnTextChanged.class);
                    View view = findView(onTextChanged.value(), method.getName());
                    if (view instanceof EditText) {
                        EditText editText = (EditText) view;
                        editText.addTextChangedListener(new FragmentTextWatcher(this, method));
                    }
                } else if (method.isAnnotationPresent(OnLoad.class)) {
                    // Load methods run during the scan, after bindFields when called from inject.
                    invokeMethod(method);
                } else if (method.isAnnotationPresent(OnCheckedChanged.class)) {
                    OnCheckedChanged onCheckedChanged = method.getAnnotation(OnCheckedChanged.class);
                    View view = findView(onCheckedChanged.value(), method.getName());
                    if (view instanceof CompoundButton) {
                        CompoundButton compoundButton = (CompoundButton) view;
                        compoundButton.setOnCheckedChangeListener(new FragmentCheckedListener(this, method));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each declared field takes the first matching annotation among view, argument and animation;
     * an exception on any field ends the loop for the rest.
     */
    public void bindFields() {
        try {
            Class<? extends Fragment> cls = fragment.getClass();
            Field[] fields = cls.getDeclaredFields();
            for (Field field : fields) {
                field.setAccessible(true);
                if (field.isAnnotationPresent(BindView.class)) {
                    BindView bindView = field.getAnnotation(BindView.class);
                    View view = findView(bindView.value(), field.getName());
                    if (view != null) {
                        field.set(fragment, view);
                    }
                } else if (field.isAnnotationPresent(FragmentExtra.class)) {
                    FragmentExtra fragmentExtra = field.getAnnotation(FragmentExtra.class);
                    injectExtra(field, fragmentExtra.value());
                } else if (field.isAnnotationPresent(AnimationRes.class)) {
                    AnimationRes animationRes = field.getAnnotation(AnimationRes.class);
                    int id = animationRes.value();
                    // Animations load with the host activity as context.
                    Animation animation = AnimationUtils.loadAnimation(fragment.getActivity(), id);
                    if (animation != null) {
                        field.set(fragment, animation);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs inflation, then fields, then events, whether or not a layout annotation was found; the
     * returned view is discarded.
     */
    public void inject(Object object) {
        inflateFragment(object);
        bindFields();
        bindEvents();
        fragmentInstance = null;
    }

    /**
     * Returns the inflated root, or null when the class lacks the layout annotation or its value
     * is -1, which also logs an error. Inflating with a null parent applies no layout parameters
     * from a container.
     */
    public View inflateFragment(Object object) {
        fragment = (Fragment) object;
        if (fragment.getClass().isAnnotationPresent(FragmentLayout.class)) {
            FragmentLayout layout = fragment.getClass().getAnnotation(FragmentLayout.class);
            int id = layout.value();
            if (id != -1) {
                view = LayoutInflater.from(fragment.getContext()).inflate(id, null);
                return view;
            }
            Log.e("没有绑定界面Layout", fragment.getClass().getCanonicalName());
        }
        return null;
    }
}
