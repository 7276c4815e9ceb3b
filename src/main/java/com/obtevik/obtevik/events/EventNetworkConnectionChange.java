package com.obtevik.obtevik.events;

/** The network came up (true) or went down (false). */
public class EventNetworkConnectionChange {
    public final boolean connected;

    public EventNetworkConnectionChange(boolean connected) {
        this.connected = connected;
    }
}
