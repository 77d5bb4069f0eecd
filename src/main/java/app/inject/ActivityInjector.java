/*
 * Wires an activity from annotations: inject sets the content view from the class's layout
 * annotation, fills annotated fields with views, intent extras and animations, then attaches
 * listeners and runs load methods. Views are looked up by explicit id, or by the member's name
 * when the annotation holds -1. The activity is kept in context and shared with the listener
 * objects, which call back through invokeMethod or getContext later. inject clears the singleton
 * at its end, so the next getInstance call builds a fresh injector.
 */
package app.inject;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CompoundButton;
import android.widget.EditText;

import app.ResourceUtil;
import app.inject.annotation.ActivityExtra;
import app.inject.annotation.ActivityLayout;
import app.inject.annotation.AnimationRes;
import app.inject.annotation.BindView;
import app.inject.annotation.OnCheckedChanged;
import app.inject.annotation.OnClick;
import app.inject.annotation.OnLoad;
import app.inject.annotation.OnLongClick;
import app.inject.annotation.OnTextChanged;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ActivityInjector extends Injector {

    /**
     * Set by inject and read by every lookup and call; findView and injectExtra cast it to
     * Activity.
     */
    public Context context;

    public ActivityInjector() {

    }

    public static ActivityInjector activityInstance;

    public synchronized static ActivityInjector getInstance() {
        if (activityInstance == null) {
            activityInstance = new ActivityInjector();
        }
        return activityInstance;
    }

    /**
     * Lets ActivityCheckedListener reach the activity of the injector it was built with.
     */
    public static Context getContext(ActivityInjector injector) {
        return injector.context;
    }

    /**
     * Returns null when nothing matches; any lookup exception is printed, logged with the class
     * name followed by the member name, and also yields null.
     */
    public View findView(int id, String defaultViewIdName) {
        View view = null;
        try {
            // -1 means the id is resolved from the member name
            if (id == -1) {
                view = ((Activity) context).findViewById(ResourceUtil.getIdentifier(context, defaultViewIdName));
            } else {
                view = ((Activity) context).findViewById(id);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("反射失败", context.getClass().getCanonicalName() + defaultViewIdName);
        }
        return view;

    }

    /**
     * An empty key falls back to the field name, so a field named userId with an empty annotation
     * value reads the extra userId. A missing extra leaves the field untouched, and an
     * IllegalAccessException is dropped without logging.
     */
    public void injectExtra(Field field, String extra) {
        try {
            if (TextUtils.isEmpty(extra)) {
                extra = field.getName();
            }
            if (((Activity) context).getIntent().hasExtra(extra)) {
                Object value = ((Activity) context).getIntent().getExtras().get(extra);
                field.set(context, value);
            }
        } catch (IllegalAccessException e) {

        }
    }

    /**
     * Calls method with no arguments on the activity; reflection failures, including exceptions
     * thrown by the method, are printed and not rethrown.
     */
    public void invokeMethod(Method method) {
        try {
            method.invoke(context);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
    }

    /**
     * Scans only methods declared on the activity's own class. Each method is handled under the
     * first annotation found in the order click, long click, text changed, load, checked changed,
     * so a method with two of them gets only the first. Missing views, or views that are not
     * EditText or CompoundButton where those are needed, are skipped.
     */
    public void bindEvents() {
        try {
            Class<? extends Context> cls = context.getClass();
            Method[] methods = cls.getDeclaredMethods();
            for (Method method : methods) {
                // Lets private annotated methods be invoked later by the listeners.
                method.setAccessible(true);
                if (method.isAnnotationPresent(OnClick.class)) {
                    OnClick onClick = method.getAnnotation(OnClick.class);
                    View view = findView(onClick.value(), method.getName());
                    if (view != null) {
                        view.setOnClickListener(new ActivityClickListener(this, method));
                    }

                } else if (method.isAnnotationPresent(OnLongClick.class)) {
                    OnLongClick onLongClick = method.getAnnotation(OnLongClick.class);
                    View view = findView(onLongClick.value(), method.getName());
                    if (view != null) {
                        view.setOnLongClickListener(new ActivityLongClickListener(this, method));
                    }
                } else if (method.isAnnotationPresent(OnTextChanged.class)) {
                    OnTextChanged onTextChanged = method.getAnnotation(OnTextChanged.class);
                    View view = findView(onTextChanged.value(), method.getName());
                    if (view instanceof EditText) {
                        EditText editText = (EditText) view;
                        editText.addTextChangedListener(new ActivityTextWatcher(this, method));
                    }
                } else if (method.isAnnotationPresent(OnLoad.class)) {
                    // Load methods run right away, after bindFields, so field-bound views are
                    // already set.
                    invokeMethod(method);
                } else if (method.isAnnotationPresent(OnCheckedChanged.class)) {
                    OnCheckedChanged onCheckedChanged = method.getAnnotation(OnCheckedChanged.class);
                    View view = findView(onCheckedChanged.value(), method.getName());
                    if (view instanceof CompoundButton) {
                        CompoundButton compoundButton = (CompoundButton) view;
                        compoundButton.setOnCheckedChangeListener(new ActivityCheckedListener(this, method));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Walks only declared fields, each handled under the first matching annotation among view,
     * extra and animation.
     */
    public void bindFields() {
        try {
            Class<? extends Context> cls = context.getClass();
            Field[] fields = cls.getDeclaredFields();
            for (Field field : fields) {
                field.setAccessible(true);
                if (field.isAnnotationPresent(BindView.class)) {
                    BindView bindView = field.getAnnotation(BindView.class);
                    View view = findView(bindView.value(), field.getName());
                    if (view != null) {
                        field.set(context, view);
                    }
                } else if (field.isAnnotationPresent(ActivityExtra.class)) {
                    ActivityExtra activityExtra = field.getAnnotation(ActivityExtra.class);
                    injectExtra(field, activityExtra.value());
                } else if (field.isAnnotationPresent(AnimationRes.class)) {
                    AnimationRes animationRes = field.getAnnotation(AnimationRes.class);
                    int id = animationRes.value();
                    Animation animation = AnimationUtils.loadAnimation(context, id);
                    if (animation != null) {
                        field.set(context, animation);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * object must be an Activity. Fields and events are bound only when the class has a layout
     * annotation whose value is not -1; without the annotation nothing happens, and -1 only logs
     * an error. bindFields runs before bindEvents so load methods see injected fields.
     */
    public void inject(Object object) {
        context = (Context) object;
        if (context.getClass().isAnnotationPresent(ActivityLayout.class)) {
            ActivityLayout layout = context.getClass().getAnnotation(ActivityLayout.class);
            int id = layout.value();
            if (id != -1) {
                ((Activity) context).setContentView(id);
                bindFields();
                bindEvents();
            } else {
                Log.e("没有绑定界面Layout", context.getClass().getCanonicalName());
            }
        }
        // Listeners created here keep a reference to this injector and its context after the
        // singleton is dropped.
        activityInstance = null;
    }
}
