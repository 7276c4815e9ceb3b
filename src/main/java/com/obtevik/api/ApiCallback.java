package com.obtevik.api;

/**
 * Receives the outcome of a request run by {@link RequestManager}: the parsed body of a 2xx reply, or
 * the failure. errorCode is the HTTP status for an error reply, -300 when the server can't be reached
 * and -200 for any other failure.
 */
public interface ApiCallback<T> {

    void onResponse(ApiResponse<T> response);

    void onFailure(Throwable t, int errorCode);
}
