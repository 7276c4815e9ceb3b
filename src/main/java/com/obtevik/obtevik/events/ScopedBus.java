/*
 * Keeps one process-wide list of subscriber objects and delivers each posted event by reflection.
 * post copies the list under the lock, then calls each subscriber's first public onEventMainThread
 * method whose one parameter accepts the event. The calls always run on the main thread.
 */
package com.obtevik.obtevik.events;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * The app's event bus: objects register while they are on screen and get each posted event in
 * their public onEventMainThread(EventType) method, called on the main thread.
 */
public class ScopedBus {
    private static final ScopedBus INSTANCE = new ScopedBus();

    private final List<Object> subscribers = new ArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static ScopedBus getInstance() {
        return INSTANCE;
    }

    public synchronized void register(Object subscriber) {
        // A second register of the same object is ignored, so it never gets an event twice.
        if (!subscribers.contains(subscriber)) {
            subscribers.add(subscriber);
        }
    }

    public synchronized void unregister(Object subscriber) {
        subscribers.remove(subscriber);
    }

    /** Delivers the event to every subscriber that has a handler for its type. */
    public void post(final Object event) {
        final List<Object> targets;
        synchronized (this) {
            // Delivery uses this copy, so register or unregister calls made during delivery do not
            // disturb the loop; an object unregistered after post still gets this event.
            targets = new ArrayList<>(subscribers);
        }
        Runnable delivery = new Runnable() {
            @Override
            public void run() {
                for (Object subscriber : targets) {
                    // The handler is looked up again on every delivery; a subscriber with no
                    // matching method is skipped silently.
                    Method handler = handlerFor(subscriber.getClass(), event.getClass());
                    if (handler != null) {
                        try {
                            handler.invoke(subscriber, event);
                        } catch (IllegalAccessException e) {
                            throw new IllegalStateException(e);
                        } catch (InvocationTargetException e) {
                            // A handler's own exception is rethrown with its cause unwrapped, and
                            // the targets after it in the loop do not get the event.
                            throw new RuntimeException(e.getCause());
                        }
                    }
                }
            }
        };
        // From the main thread the event is delivered before post returns; from any other thread
        // it is queued to the main looper.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            delivery.run();
        } else {
            mainHandler.post(delivery);
        }
    }

    private static Method handlerFor(Class<?> subscriberClass, Class<?> eventClass) {
        for (Method method : subscriberClass.getMethods()) {
            Class<?>[] params = method.getParameterTypes();
            // isAssignableFrom lets a handler that takes a supertype receive the event; when
            // several methods match, the order getMethods returns decides which one runs.
            if (method.getName().equals("onEventMainThread") && params.length == 1 && params[0].isAssignableFrom(eventClass)) {
                return method;
            }
        }
        return null;
    }
}
