/*
 * Declares no methods; callers cast it to BaseFragment or OtpFragment when they need the screen.
 */
package app.otp.verify;

public interface OtpView {
}
