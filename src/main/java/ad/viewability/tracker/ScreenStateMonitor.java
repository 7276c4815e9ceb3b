/*
 * Keeps the screen's paused state and pushes it to ready ad sessions as a setAppState script call;
 * updateScreenState reacts to changes from ScreenStateReceiver, and while running with a listener
 * set it also starts or stops ViewabilityTracker's poll loop.
 */
package ad.viewability.tracker;

import android.content.BroadcastReceiver;
import android.content.Context;

import ad.viewability.tracker.model.session.AdSession;
import ad.viewability.tracker.model.session.bridge.JavascriptBridge;
import ad.viewability.tracker.registry.SessionRegistry;
import app.core.AppInstance;

import org.json.JSONObject;

/** Listens for state of the screen and sends the app state to the sessions. */
public class ScreenStateMonitor {
  public static ScreenStateMonitor instance = new ScreenStateMonitor();

  public Context context;
  public BroadcastReceiver receiver;
  public boolean running;
  public boolean paused;
  public StateListener listener;

  public interface StateListener {
  }

  public static void updateScreenState(ScreenStateMonitor monitor, boolean paused) {
    // Repeated broadcasts with the same state are ignored, so app state is only sent on a change.
    if (monitor.paused != paused) {
      monitor.paused = paused;
      if (monitor.running) {
        monitor.sendAppState();
        if (monitor.listener != null) {
          boolean shouldStart = !monitor.paused;
          if (shouldStart) {
            ViewabilityTracker viewabilityTracker = ViewabilityTracker.instance;
            viewabilityTracker.start();
          } else {
            // Pausing stops the poll loop the same way endSession does, without clearing listeners
            // or the publisher queue.
            if (ViewabilityTracker.handler != null) {
              ViewabilityTracker.handler.removeCallbacks(ViewabilityTracker.pollRunnable);
              ViewabilityTracker.handler = null;
            }
          }
        }
      }
    }
  }


  public final void sendAppState() {
    boolean active = !paused;
    for (AdSession session : SessionRegistry.instance.getSessions()) {
      // Sessions that are not ready get no call; paused maps to inactive.
      if (session.ready) {
        String state = active ? "active" : "inactive";
        JavascriptBridge bridge = session.bridge;
        bridge.execute(AppInstance.wrapJavascript("setAppState(" + JSONObject.quote(state) + ")"));
      }
    }
  }
}
