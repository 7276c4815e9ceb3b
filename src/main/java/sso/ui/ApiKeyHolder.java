package sso.ui;

/**
 * The key the library encrypts its client hash with for the X-Client-Token header; the SSO server
 * holds the same key.
 */
public final class ApiKeyHolder {
    public static final String KEY = "mm-sso-client-token-key";
}
