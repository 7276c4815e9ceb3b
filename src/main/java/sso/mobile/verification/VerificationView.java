/*
 * Empty marker type the presenter stores its view as; callers cast it back to the fragment.
 */
package sso.mobile.verification;

public interface VerificationView {

}
