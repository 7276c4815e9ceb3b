/*
 * Empty type that the presenter holds its view as; callers cast it back to the fragment.
 */
package app.forgotpassword;

public interface ForgotMarker {
}
