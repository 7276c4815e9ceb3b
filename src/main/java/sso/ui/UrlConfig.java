package sso.ui;

/**
 * Where the SSO library's requests go. baseUrl is the SSO server (the setting tests point at the
 * stub server, through setBaseUrl so the derived URLs follow); the other fields are the endpoints
 * built on it and the web portal pages the web view watches for.
 */
public class UrlConfig {
    public static UrlConfig instance;

    public static String baseUrl = "https://id.portal.example";
    public static String tokenUrl;
    public static String socialAuthorizeUrl;
    public static String revokeTokenUrl;

    /** Web portal pages that end a verification in the web view. */
    public static String loginUrl = "https://id.portal.example/login";
    public static String facebookUrl = "https://id.portal.example/auth/facebook";
    public static String googleUrl = "https://id.portal.example/auth/google";
    /** The account activation page the portal redirects to once an account is active. */
    public static String activateUrl = "https://id.portal.example/activate";

    /** The client id from the client manifest. */
    public static String clientId;

    static {
        setBaseUrl(baseUrl);
    }

    public static void setBaseUrl(String url) {
        baseUrl = url;
        tokenUrl = url + "/api/v1/oauth/token";
        socialAuthorizeUrl = url + "/api/v1/oauth/authorize/social";
        revokeTokenUrl = url + "/api/v1/oauth/revoke";
    }
}
