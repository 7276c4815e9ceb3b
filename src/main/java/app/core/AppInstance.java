package app.core;

import android.content.Context;

import com.google.gson.Gson;
import com.miteria.ssolib.DataSource.Room.SSODatabase;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.analytics.event.CrashHandler;
import app.analytics.event.EmitterStarter;
import app.analytics.event.EventDatabase;
import app.analytics.event.EventEmitter;
import app.analytics.event.LensConfig;
import app.resources.SsoConfig;

/**
 * The sign-in library's running state: its database, its client configuration and the session of
 * the signed-in user; and the analytics tracker's: its configuration, event store, emitter and the
 * collector the emitter posts stored events to.
 */
public class AppInstance {
    private static final AppInstance INSTANCE = new AppInstance();
    private static final SessionManager SESSION_MANAGER = new SessionManager();
    private static final SsoConfig SSO_CONFIG = new SsoConfig();
    private static final Gson GSON = new Gson();

    /** The library's database, set when the library starts. */
    public SSODatabase database;

    /** Runs the tracker's work off the main thread: storing events, starting and posting batches. */
    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(3);

    /** The tracker's configuration and event store, set by startTracker. */
    public LensConfig config;
    public EventDatabase eventDatabase;
    public EventEmitter emitter;
    /**
     * The collector the emitter posts stored events to (a setting; a collector named in the
     * client manifest asset wins over it). Read when the emitter is made.
     */
    public String collectorUri = "https://collector.example/lens/v1/events";
    /** Sent with each batch when set. */
    public String schema;

    public static AppInstance getInstance() {
        return INSTANCE;
    }

    /** Throws IllegalArgumentException with the message when the condition does not hold. */
    public static void checkArgument(boolean condition, String message) {
        if (!condition) {
            throw new IllegalArgumentException(message);
        }
    }

    public static ExecutorService getExecutor() {
        return EXECUTOR;
    }

    /** The configuration of the running tracker, or null before startTracker. */
    public static LensConfig getCurrent() {
        return INSTANCE.config;
    }

    public LensConfig getConfig() {
        return config;
    }

    /**
     * Starts the analytics tracker: opens its event store, makes the emitter for collectorUri,
     * records crashes (once per process) and sends what was stored before.
     */
    public void startTracker(Context context) {
        config = new LensConfig(context);
        eventDatabase = config.eventDatabase;
        emitter = new EventEmitter();
        if (config.getSessionOptions().trackCrashes
                && !(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashHandler)) {
            Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(context));
        }
        EXECUTOR.execute(new EmitterStarter(emitter, context));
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
