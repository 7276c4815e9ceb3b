package app.core;

import com.google.gson.Gson;
import com.miteria.ssolib.DataSource.Room.SSODatabase;

import app.resources.SsoConfig;

/**
 * The sign-in library's running state: its database, its client configuration and the session of
 * the signed-in user.
 */
public class AppInstance {
    private static final AppInstance INSTANCE = new AppInstance();
    private static final SessionManager SESSION_MANAGER = new SessionManager();
    private static final SsoConfig SSO_CONFIG = new SsoConfig();
    private static final Gson GSON = new Gson();

    /** The library's database, set when the library starts. */
    public SSODatabase database;

    public static AppInstance getInstance() {
        return INSTANCE;
    }

    /** Throws IllegalArgumentException with the message when the condition does not hold. */
    public static void checkArgument(boolean condition, String message) {
        if (!condition) {
            throw new IllegalArgumentException(message);
        }
    }

    public static SessionManager getSessionManager() {
        return SESSION_MANAGER;
    }

    /** The SSO library's client configuration, which the host fills before startLoginActivity. */
    public static SsoConfig getSsoConfig() {
        return SSO_CONFIG;
    }

    public static <T> T fromJson(String json, Class<T> type) {
        return GSON.fromJson(json, type);
    }

    /** Holds the one session of the signed-in user. */
    public static class SessionManager {
        private final Session session = new Session();

        public Session getSession() {
            return session;
        }
    }

    /** The signed-in user's session; its token is "" or null when no one is signed in. */
    public static class Session {
        public String token;

        public void setToken(String token) {
            this.token = token;
        }
    }
}
