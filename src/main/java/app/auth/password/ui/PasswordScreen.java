/*
 * Marker type for the password screen; it declares no methods, so callers cast it to
 * PasswordFragment.
 */
package app.auth.password.ui;

public interface PasswordScreen {
}
