/*
 * Callback contract reporting an endpoint's error flag and data, with or without added detail.
 */
package app.auth.password.listener;

public interface PasswordChangeListener {
    void onResult(String endPoint, boolean isError, String data);

    void onResultDetailed(String endPoint, boolean isError, String data, String detailedData);
}
