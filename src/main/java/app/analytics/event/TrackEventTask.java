package app.analytics.event;

import app.core.AppInstance;

/** Stores one event of the running tracker, as its payload, for the emitter to send. */
public class TrackEventTask implements Runnable {
    public final DeviceInfo deviceInfo;
    public final TrackedEvent event;

    public TrackEventTask(DeviceInfo deviceInfo, TrackedEvent event) {
        this.deviceInfo = deviceInfo;
        this.event = event;
    }

    @Override
    public void run() {
        AppInstance tracker = AppInstance.getInstance();
        // Nothing is stored before the tracker has started.
        if (tracker.emitter == null) {
            return;
        }
        Payload payload = event.toPayload(tracker.getConfig().context);
        new SaveEventTask(tracker.emitter, payload, event.getContext()).run();
    }
}
