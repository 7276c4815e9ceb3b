/*
 * Gathers a tracker's settings: app id, session id, event database, payload size and version
 * values for the emitter, and two option groups created lazily on first access. EventOptions holds
 * transport settings such as method, protocol, endpoint, retries, batch size and timeouts.
 * SessionOptions holds network, logging and tracking switches, and sets the stored user id.
 */
package app.analytics.event;

import android.content.Context;

import app.analytics.event.logging.LogLevel;
import app.analytics.event.options.EventGroup;
import app.analytics.event.options.Protocol;
import app.core.AppInstance;

import java.util.concurrent.TimeUnit;

public class LensConfig {
    public String appId;
    public Context context;
    public String sessionId = "";
    public EventDatabase eventDatabase;

    public EventOptions options;
    public SessionOptions sessionOptions;

    /** The emitter's settings: the largest request it sends, in bytes, and the app version it reports (the package's when unset). */
    public long maxPayloadSize = 40000;
    public String appVersion;
    /** Read by the emitter; nothing sets them. */
    public int pollInterval;
    public int strategy;
    public long pollingModel;


    /**
     * Leaves context and eventDatabase null; only the Context constructor opens the database.
     */
    public LensConfig()
    {

    }

    public LensConfig(Context context) {
        eventDatabase = new EventDatabase(context);
        this.context = context;
    }

    /**
     * Created on the first call and reused after that, so changes made to the returned object
     * persist.
     */
    public EventOptions getEventOptions(){
        if(options == null) {
            options = new EventOptions();
        }
        return options;
    }

    public SessionOptions getSessionOptions(){
        if(sessionOptions == null){
            sessionOptions = new SessionOptions();
        }
        return sessionOptions;
    }

    public static class SessionOptions {
        public NetworkType networkType = NetworkType.Mobile;
        public LogLevel logLevel = LogLevel.OFF;
        public boolean enableCrashReports = true;

        public DeviceInfo session;
        public long sessionTimeout = 15;
        public int retryCount = 3;
        public int maxEventsPerBatch = 10;

        public TimeUnit timeUnit = TimeUnit.SECONDS;

        public boolean trackSessions = true;
        public boolean trackUsers = true;
        public boolean trackGeo = true;
        public boolean trackCrashes = true;

        /**
         * Always sets the in-memory user id. A null or empty id removes the stored "userid"
         * preference, or returns early without a commit when none is stored. A non-empty id is
         * written and committed. Returns this for chaining.
         */
        public SessionOptions setUserId(String userid){
            DeviceInfo deviceInfo = DeviceInfo.getInstance();
            deviceInfo.userId = userid;
            if (userid == null || userid.isEmpty()) {
                if (!deviceInfo.getPreferences().contains("userid")) {
                    return this;
                }
                // clearing user id if set to null or empty
                deviceInfo.getEditor().remove("userid");
            } else {
                deviceInfo.getEditor().putString("userid", userid);
            }
            deviceInfo.getEditor().commit();
            return this;
        }


    }

    public static class EventOptions {
        public EventEmitter userInfo;
        public HttpMethod method = HttpMethod.POST;
        public EventGroup group = EventGroup.DefaultGroup;
        public Protocol protocol = Protocol.HTTPS;
        public String endpoint;
        public String authKey;
        public int maxRetries = 5;
        public int batchSize = 250;
        public int concurrency = 5;
        public long connectTimeoutMs = 40000;
        public long readTimeoutMs = 40000;
        public TimeUnit timeUnit = TimeUnit.SECONDS;
        /**
         * AppInstance.getCurrent() is dereferenced each time an EventOptions is built.
         */
        public Context appContext = AppInstance.getCurrent().context;
    }
}
