package com.obtevik.obtevik.events;

/** Tells the screens that their content changed and should be shown again. */
public class MessageEvent {
}
