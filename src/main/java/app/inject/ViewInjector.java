package app.inject;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import app.ResourceUtil;
import app.inject.annotation.AnimationRes;
import app.inject.annotation.BindView;
import app.inject.annotation.ViewLayout;

import java.lang.reflect.Field;

/**
 * Inflates the layout named by ViewLayout for any object and binds that object's annotated fields
 * into it.
 */
public class ViewInjector extends Injector {

    public ViewInjector() {

    }

    public static ViewInjector instance4;

    /**
     * Lazily created shared instance. Unlike the other injectors, it is never reset.
     */
    public static ViewInjector getInstance() {
        if (instance4 == null) {
            instance4 = new ViewInjector();
        }
        return instance4;
    }

    /**
     * Searches below the given root. Errors are printed and logged, and null is returned.
     */
    public View findView(View view, int id, String defaultViewIdName) {
        View view1 = null;
        try {
            // -1 means the id is resolved from the member name
            if (id == -1) {
                view1 = view.findViewById(ResourceUtil.getIdentifier(view.getContext(), defaultViewIdName));
            } else {
                view1 = view.findViewById(id);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("反射失败", view.getContext().getClass().getCanonicalName() + defaultViewIdName);
        }
        return view1;

    }

    /**
     * Returns null when the object's class lacks ViewLayout. The view is inflated with no parent.
     */
    public synchronized View inflate2(Object object, Context context) {
        View view = null;
        if (object.getClass().isAnnotationPresent(ViewLayout.class)) {
            ViewLayout viewLayout = (ViewLayout) object.getClass().getAnnotation(ViewLayout.class);
            int id = viewLayout.value();
            view = LayoutInflater.from(context).inflate(id, null);
            try {
                Class<? extends Object> cls = object.getClass();
                Field[] fields = cls.getDeclaredFields();
                for (Field field : fields) {
                    Class<?> fieldType = field.getType();
                    if (field.isAnnotationPresent(BindView.class)) {
                        field.setAccessible(true);
                        // BindView failures are caught per field and logged, and binding
                        // continues.
                        try {
                            BindView bindView = field.getAnnotation(BindView.class);
                            View view1 = findView(view, bindView.value(), field.getName());
                            if (view1 != null) {
                                field.set(object, view1);
                            }
                        } catch (Exception e) {
                            Log.e("反射失败", object.getClass().getCanonicalName() + field.getName());
                        }
                    } else if (field.isAnnotationPresent(AnimationRes.class)) {
                        field.setAccessible(true);
                        AnimationRes animationRes = field.getAnnotation(AnimationRes.class);
                        int id1 = animationRes.value();
                        // Only positive ids are loaded. Otherwise the field is left unchanged.
                        if (id1 > 0) {
                            Animation animation = AnimationUtils.loadAnimation(context, id1);
                            // An exception here escapes the inner catch and ends the loop for the
                            // remaining fields.
                            field.set(object, animation);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return view;
    }
}
