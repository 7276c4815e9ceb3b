package com.obtevik.obtevik.events;

/** The media page became visible (true) or hidden (false). */
public class MediaPageVisibilityEvent {
    public final boolean visible;

    public MediaPageVisibilityEvent(boolean visible) {
        this.visible = visible;
    }
}
