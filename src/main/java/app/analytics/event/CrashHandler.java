/*
 * Reports an uncaught exception as an "App Crashed" event, then passes it to the handler that was
 * the default when this one was built. The message, stack trace, thread, top frame and exception
 * class are cut to size and put into a property map. That map becomes the extras of a
 * GenericEvent, which is tracked on the crashing thread before the saved handler runs.
 */
package app.analytics.event;

import android.content.Context;

import app.core.AppInstance;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.HashMap;

public class CrashHandler implements Thread.UncaughtExceptionHandler {

  public final Thread.UncaughtExceptionHandler defaultHandler;
  public Context context;
  public CrashHandler(Context context) {
    this.context = context;
    // Captured once here, so the handler in place at construction time receives every later crash.
    defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
  }

  @Override
  public void uncaughtException(Thread thread, Throwable throwable) {
    LensLog.info("D", "Uncaught exception being tracked...");

    // Limits are 2 * 1024 = 2048 characters for the message, 8096 for the stack trace and 1024 for
    // names; a null message stays null.
    String message = truncate(throwable.getMessage(), 2 * 1024);
    StringWriter stackTraceWriter = new StringWriter();
    throwable.printStackTrace(new PrintWriter(stackTraceWriter));
    String stackTrace =
            truncate(stackTraceWriter.toString(), 8096);
    String threadName = truncate(thread.getName(), 1024);
    Integer lineNumber = null;
    String className = null;

    // With an empty stack trace, the line number and class name stay null.
    if (throwable.getStackTrace().length > 0) {
      StackTraceElement stackTraceElement = throwable.getStackTrace()[0];
      lineNumber = stackTraceElement.getLineNumber();
      className = truncate(stackTraceElement.getClassName(), 1024);
    }

    String exceptionName = truncate(throwable.getClass().getName(), 1024);

    HashMap<String, Object> streamProperties = new HashMap<>();

    DeviceInfo.addToMap(
            "message", message, streamProperties);
    DeviceInfo.addToMap(
            "crashStackTrace", stackTrace, streamProperties);
    DeviceInfo.addToMap(
            "crashThreadName", threadName, streamProperties);
    DeviceInfo.addToMap(
            "crashThreadId", thread.getId(), streamProperties);
    DeviceInfo.addToMap(
            "crashLineNumber", lineNumber, streamProperties);
    DeviceInfo.addToMap(
            "crashClassName", className, streamProperties);
    DeviceInfo.addToMap(
            "crashExceptionName", exceptionName, streamProperties);
    DeviceInfo.addToMap(
            "crashIsFatal", true, streamProperties);

    DeviceInfo deviceInfo = DeviceInfo.getInstance();
    GenericEvent.AbstractEventBuilder<?> builder = new GenericEvent.GenericEventBuilder();
    builder.eventName = "App Crashed";
    builder.eventExtras = streamProperties;
    GenericEvent event = new GenericEvent(builder, context);
    // Tracking runs on this thread, so it finishes before the default handler below runs.
    try {
      new TrackEventTask(deviceInfo, event).run();
    } finally {
      // Placed in finally so the default handler still runs if tracking throws.
      defaultHandler.uncaughtException(thread, throwable);
    }
  }

  /**
   * Keeps at most length characters from the start; a 3000-character message with length 2048
   * keeps its first 2048.
   */
  public final String truncate(String string, int length) {
    return string == null ? null
            : string.substring(0, Math.min(string.length(), length));
  }

}
