/*
 * Wraps a typed response body for ResponseCallback. The constructor stores only body, and success
 * and message are public fields left for callers to set.
 */
package api;

/**
 * The response wrapper, used as response param in {@link ResponseCallback}.
 *
 */
public final class ApiResponse<T> {

    public final T body;
    public boolean success;
    public String message;

    public ApiResponse(T body, T errA) {
        this.body = body;
    }

    public T getBody() {
        return this.body;
    }

    @Override
    public String toString() {
        StringBuilder response = new StringBuilder();
        response.append("APIResponse: body- ");
        response.append(body);
        response.append(" message- ");
        response.append(message);
        response.append(" code- ");
        // The printed code is always -1.
        response.append(-1);
        return response.toString();
    }
}
