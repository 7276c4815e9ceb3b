/*
 * Lists the request methods the event options offer; POST is their default.
 */
package app.analytics.event;

public enum HttpMethod { GET, POST }
