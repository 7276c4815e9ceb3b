/*
 * Each event gives an id, a context map (possibly null) and a Payload.
 */
package app.analytics.event;

import android.content.Context;

import java.util.HashMap;

public interface TrackedEvent {
     String getEventId();
     HashMap<String, Object> getContext();
     Payload toPayload(Context context);

}
