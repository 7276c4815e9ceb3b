/*
 * Empty interface implemented by RegistrationFragment; it declares no methods.
 */
package app.sso.emailverify;

public interface RegistrationView {
}
