package com.brimevo.obtevik.events;

import de.greenrobot.event.EventBus;

/**
 * The TV screens' event bus: the one default bus, whose subscribers receive an event in their
 * onEventMainThread(event) method on the main thread.
 */
public class EventBusManager {

    private EventBusManager() {
    }

    public static EventBus getInstance() {
        return EventBus.getDefault();
    }
}
