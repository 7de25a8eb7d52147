/*
 * Observers register under a name with an owner and an event type; post delivers an event, on the
 * posting thread, to every live registration of that name whose type accepts it. The registry is
 * one static map guarded by the class lock; post copies the matching entries under the lock and
 * calls observers after releasing it, so an observer may register or post again without deadlock
 * or ConcurrentModificationException.
 */
package com.telravik.tool.core.bus;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 应用内按名称分发的事件总线：观察者随其所有者（弱引用）存在，所有者被回收后不再收到事件
 */
public final class EventBus {

    public interface Observer<T> {
        void onEvent(T event);
    }

    private static final class Registration {
        final WeakReference<Object> owner;
        final Class<?> type;
        final Observer<Object> observer;

        Registration(Object owner, Class<?> type, Observer<Object> observer) {
            this.owner = new WeakReference<>(owner);
            this.type = type;
            this.observer = observer;
        }
    }

    private static final Map<String, List<Registration>> REGISTRATIONS = new HashMap<>();

    private EventBus() {
    }

    @SuppressWarnings("unchecked")
    public static synchronized <T> void register(String name, Object owner, Class<T> type, Observer<T> observer) {
        List<Registration> list = REGISTRATIONS.get(name);
        if (list == null) {
            list = new ArrayList<>();
            REGISTRATIONS.put(name, list);
        }
        // Duplicates are kept: registering the same observer twice delivers each event twice.
        list.add(new Registration(owner, type, (Observer<Object>) observer));
    }

    public static void post(String name, Object event) {
        List<Registration> targets = new ArrayList<>();
        synchronized (EventBus.class) {
            List<Registration> list = REGISTRATIONS.get(name);
            if (list == null) {
                return;
            }
            for (Iterator<Registration> it = list.iterator(); it.hasNext(); ) {
                Registration registration = it.next();
                // Entries whose owner was collected are removed only here, during a post to their
                // name.
                if (registration.owner.get() == null) {
                    it.remove();
                } else if (registration.type.isInstance(event)) {
                    targets.add(registration);
                }
            }
        }
        for (Registration registration : targets) {
            registration.observer.onEvent(event);
        }
    }
}
