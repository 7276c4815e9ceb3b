package app.analytics.event.options;

/** The collector's protocol; EventOptions.protocol defaults to HTTPS. */
public enum Protocol { HTTPS }
