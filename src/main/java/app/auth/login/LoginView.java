/*
 * Empty marker type; LoginPresenter casts its view to fragment classes.
 */
package app.auth.login;

public interface LoginView {
}
