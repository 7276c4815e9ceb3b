package app.analytics.event;

import java.util.HashMap;
import java.util.Map;

/** A stored event read back from the event store: its property map. */
public class MapPayload implements Payload {
    public final String tag = MapPayload.class.getSimpleName();
    public final HashMap<String, Object> map = new HashMap<>();

    @Override
    public Map getProperties() {
        return map;
    }

    @Override
    public long getHash() {
        return DeviceInfo.getHash(map.toString());
    }
}
