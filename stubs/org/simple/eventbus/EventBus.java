// Stand-in for AndroidEventBus's EventBus: post(event, tag) calls, on the main thread, every @Subscriber method of
// that tag on the registered objects (private ones too) that takes the event (a primitive parameter takes its boxed
// value) or takes no parameter.
package org.simple.eventbus;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class EventBus {
    private static final EventBus DEFAULT = new EventBus();

    /**
     * Subscribers are held strongly here until unregister, whereas the library keeps them through
     * weak references.
     */
    private final List<Object[]> mSubscriptions = new ArrayList<>(); // {subscriber, method, tag}
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    public static EventBus getDefault() {
        return DEFAULT;
    }

    /** Subscribes the object's @Subscriber methods (its superclasses' too); registering again changes nothing. */
    public synchronized void register(Object subscriber) {
        for (Class<?> c = subscriber.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                Subscriber s = m.getAnnotation(Subscriber.class);
                if (s != null && m.getParameterTypes().length <= 1 && indexOf(subscriber, m) < 0) {
                    m.setAccessible(true);
                    mSubscriptions.add(new Object[]{subscriber, m, s.tag()});
                }
            }
        }
    }

    /** Removes every subscription of the object; nothing happens when it was never registered. */
    public synchronized void unregister(Object subscriber) {
        for (int i = mSubscriptions.size() - 1; i >= 0; i--) {
            if (mSubscriptions.get(i)[0] == subscriber) mSubscriptions.remove(i);
        }
    }

    private int indexOf(Object subscriber, Method m) {
        for (int i = 0; i < mSubscriptions.size(); i++) {
            if (mSubscriptions.get(i)[0] == subscriber && mSubscriptions.get(i)[1].equals(m)) return i;
        }
        return -1;
    }

    public void post(Object event, String tag) {
        mMainHandler.post(() -> deliver(event, tag));
    }

    private void deliver(Object event, String tag) {
        List<Object[]> targets = new ArrayList<>();
        synchronized (this) {
            for (Object[] sub : mSubscriptions) {
                if (tag.equals(sub[2]) && accepts((Method) sub[1], event)) targets.add(sub);
            }
        }
        for (Object[] sub : targets) {
            synchronized (this) {
                if (!mSubscriptions.contains(sub)) continue; // unregistered meanwhile
            }
            Method m = (Method) sub[1];
            try {
                if (m.getParameterTypes().length == 0) m.invoke(sub[0]);
                else m.invoke(sub[0], event);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            } catch (InvocationTargetException e) {
                Throwable cause = e.getCause();
                if (cause instanceof RuntimeException) throw (RuntimeException) cause;
                if (cause instanceof Error) throw (Error) cause;
                throw new RuntimeException(cause);
            }
        }
    }

    private static boolean accepts(Method m, Object event) {
        if (m.getParameterTypes().length == 0) return true;
        Class<?> type = m.getParameterTypes()[0];
        if (!type.isPrimitive()) return event == null || type.isInstance(event);
        if (event == null) return false;
        Class<?> boxed = type == int.class ? Integer.class : type == long.class ? Long.class : type == boolean.class
                ? Boolean.class : type == double.class ? Double.class : type == float.class ? Float.class
                : type == short.class ? Short.class : type == byte.class ? Byte.class : Character.class;
        return boxed.isInstance(event);
    }
}
