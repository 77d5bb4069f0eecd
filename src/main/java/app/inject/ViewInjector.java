/*
 * Inflates a layout for a plain object, such as a list row holder, from its class's layout
 * annotation and fills its annotated fields with child views of that layout and with loaded
 * animations. Children are found by explicit id or, when the id is -1, by the field's name.
 */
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

public class ViewInjector extends Injector {

    public ViewInjector() {

    }

    /**
     * Created lazily by getInstance and then reused for every inflate call.
     */
    public static ViewInjector viewInstance;

    public static ViewInjector getInstance() {
        if (viewInstance == null) {
            viewInstance = new ViewInjector();
        }
        return viewInstance;
    }

    /**
     * Searches under view; any lookup exception is printed, logged with the context class name and
     * member name, and yields null.
     */
    public View findView(View view, int id, String defaultViewIdName) {
        View child = null;
        try {
            // -1 means the id is resolved from the member name
            if (id == -1) {
                child = view.findViewById(ResourceUtil.getIdentifier(view.getContext(), defaultViewIdName));
            } else {
                child = view.findViewById(id);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("反射失败", view.getContext().getClass().getCanonicalName() + defaultViewIdName);
        }
        return child;

    }

    /**
     * Returns null when the class has no layout annotation. Only declared fields are scanned. A
     * failure on one view field is logged and skipped, while a failure on an animation field ends
     * the scan, leaving later fields unset.
     */
    public synchronized View inflate(Object object, Context context) {
        View view = null;
        if (object.getClass().isAnnotationPresent(ViewLayout.class)) {
            ViewLayout viewLayout = object.getClass().getAnnotation(ViewLayout.class);
            int id = viewLayout.value();
            // Inflated with no parent, so the caller attaches the returned root itself.
            view = LayoutInflater.from(context).inflate(id, null);
            try {
                Class<? extends Object> cls = object.getClass();
                Field[] fields = cls.getDeclaredFields();
                for (Field field : fields) {
                    if (field.isAnnotationPresent(BindView.class)) {
                        field.setAccessible(true);
                        try {
                            BindView bindView = field.getAnnotation(BindView.class);
                            View child = findView(view, bindView.value(), field.getName());
                            if (child != null) {
                                field.set(object, child);
                            }
                        } catch (Exception e) {
                            Log.e("反射失败", object.getClass().getCanonicalName() + field.getName());
                        }
                    } else if (field.isAnnotationPresent(AnimationRes.class)) {
                        field.setAccessible(true);
                        AnimationRes animationRes = field.getAnnotation(AnimationRes.class);
                        int animId = animationRes.value();
                        // Ids of zero or below are skipped, so -1 leaves the field as is.
                        if (animId > 0) {
                            Animation animation = AnimationUtils.loadAnimation(context, animId);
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
