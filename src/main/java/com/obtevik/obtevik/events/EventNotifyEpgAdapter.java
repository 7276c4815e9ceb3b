package com.obtevik.obtevik.events;

/** The programme guide's reminders changed and its list should be redrawn. */
public class EventNotifyEpgAdapter {
}
