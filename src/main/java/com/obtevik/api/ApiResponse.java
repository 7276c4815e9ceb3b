package com.obtevik.api;

/**
 * The parsed body of a successful reply, handed to {@link ApiCallback#onResponse}.
 */
public class ApiResponse<T> {

    private final T body;

    public ApiResponse(T body) {
        this.body = body;
    }

    public T body() {
        return body;
    }

    /** Same as {@link #body()}. */
    public T getBody() {
        return body;
    }
}
