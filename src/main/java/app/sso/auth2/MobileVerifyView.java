/*
 * Marker type for the verification screen; it declares no methods.
 */
package app.sso.auth2;

public interface MobileVerifyView {
}
