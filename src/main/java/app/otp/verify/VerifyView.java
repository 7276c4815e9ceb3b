/*
 * Empty view type; the code that uses it casts the view to BaseFragment or VerifyFragment.
 */
package app.otp.verify;

public interface VerifyView {
}
