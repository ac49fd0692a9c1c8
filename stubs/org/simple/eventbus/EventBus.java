// Stand-in for AndroidEventBus (org.simple:androideventbus): delivers by tag to @Subscriber methods on the main thread.
package org.simple.eventbus;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class EventBus {
    private static final EventBus DEFAULT = new EventBus();
    private final Map<Object, List<Method>> subscribers = new LinkedHashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static EventBus getDefault() {
        return DEFAULT;
    }

    public synchronized void register(Object subscriber) {
        List<Method> methods = new ArrayList<>();
        for (Class<?> c = subscriber.getClass(); c != null && !c.getName().startsWith("android"); c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                if (m.isAnnotationPresent(Subscriber.class) && m.getParameterTypes().length == 1) {
                    m.setAccessible(true);
                    methods.add(m);
                }
            }
        }
        subscribers.put(subscriber, methods);
    }

    public synchronized void unregister(Object subscriber) {
        subscribers.remove(subscriber);
    }

    private synchronized boolean isRegistered(Object subscriber) {
        return subscribers.containsKey(subscriber);
    }

    public synchronized void post(final Object event, String tag) {
        for (final Map.Entry<Object, List<Method>> e : subscribers.entrySet()) {
            for (final Method m : e.getValue()) {
                // Every matching method is queued on the main thread; this stub reads no thread
                // mode from the annotation, whereas AndroidEventBus lets a subscriber ask for
                // delivery on the posting thread or asynchronously.
                if (m.getAnnotation(Subscriber.class).tag().equals(tag) && m.getParameterTypes()[0].isInstance(event)) {
                    mainHandler.post(() -> {
                        try {
                            if (isRegistered(e.getKey())) {
                                m.invoke(e.getKey(), event);
                            }
                        } catch (ReflectiveOperationException ex) {
                            throw new RuntimeException(ex);
                        }
                    });
                }
            }
        }
    }
}
