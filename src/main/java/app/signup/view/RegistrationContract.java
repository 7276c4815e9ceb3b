/*
 * Empty interface that RegistrationFragment implements; it declares no methods.
 */
package app.signup.view;

public interface RegistrationContract {
}
