package sso.ui;

import android.app.Activity;

import app.core.AppInstance;
import app.resources.SsoConfig;

/**
 * Installed by the sign-in screen: an uncaught exception is reported to the host's SSO listener,
 * the screen is closed, and the exception goes on to the handler that was in place before.
 */
public class CrashReportHandler implements Thread.UncaughtExceptionHandler {
    public final Activity activity;
    public final Thread.UncaughtExceptionHandler previous;

    public CrashReportHandler(Activity activity) {
        this.activity = activity;
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        // a second sign-in screen hands on to the handler the first one replaced
        this.previous = current instanceof CrashReportHandler ? ((CrashReportHandler) current).previous : current;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        SsoConfig config = AppInstance.getSsoConfig();
        if (config.listener != null) {
            config.listener.onError(String.valueOf(throwable));
        }
        activity.finish();
        if (previous != null) {
            previous.uncaughtException(thread, throwable);
        }
    }
}
