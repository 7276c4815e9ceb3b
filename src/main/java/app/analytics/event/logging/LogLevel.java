package app.analytics.event.logging;

/** How much the tracker logs; SessionOptions.logLevel defaults to OFF. */
public enum LogLevel { OFF }
