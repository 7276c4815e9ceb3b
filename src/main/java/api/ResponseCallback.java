package api;

/**
 * Associated with {@link ApiRequest} as a callback to be executed on response or failure of the request.
 *
 */
public interface ResponseCallback<T> {

    /**
     * Called when API request is returned a response from server
     * @param response the wrapped response
     */
    void onResponse(ApiResponse<T> response);

    /**
     * Called when API request fails
     * @param t Throwable, indicate what happened with the request
     */
    void onFailure(Throwable t, int errorCode);
}
