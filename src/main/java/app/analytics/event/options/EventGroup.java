package app.analytics.event.options;

/** The group an event is sent in; EventOptions.group defaults to DefaultGroup. */
public enum EventGroup { DefaultGroup }
