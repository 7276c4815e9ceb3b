package app.core;

import com.miteria.ssolib.DataSource.Room.SSODatabase;

/**
 * The sign-in library's running state: its database and the session of the signed-in user. The
 * library's own members (configuration, client data, event and ad-measurement helpers) come with
 * that library.
 */
public class AppInstance {
    private static final AppInstance INSTANCE = new AppInstance();
    private static final SessionManager SESSION_MANAGER = new SessionManager();

    /** The library's database, set when the library starts. */
    public SSODatabase database;

    public static AppInstance getInstance() {
        return INSTANCE;
    }

    public static SessionManager getSessionManager() {
        return SESSION_MANAGER;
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
