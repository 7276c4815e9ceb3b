/*
 * Marker type for the presenter's view; it declares no methods.
 */
package app.verify.ui;

public interface EmailVerificationView {
}
