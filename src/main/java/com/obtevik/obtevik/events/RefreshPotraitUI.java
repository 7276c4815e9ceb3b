package com.obtevik.obtevik.events;

/** The portrait screens should redraw their state. */
public class RefreshPotraitUI {
}
