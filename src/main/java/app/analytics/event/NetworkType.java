package app.analytics.event;

/** The network the tracker sends over; SessionOptions.networkType defaults to Mobile. */
public enum NetworkType { Mobile }
