package app.sso.auth.db;

/**
 * Has no methods. SsoModelDao implements it.
 */
public interface SsoDataSource {

}
