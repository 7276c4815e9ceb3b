/*
 * Stores one event and then drives the emitter. The event's property map is serialized into the
 * events table while the store holds fewer than 10000 rows. emit(true) may then be called up to
 * twice.
 */
package app.analytics.event;

import android.content.ContentValues;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.util.Map;

public class SaveEventTask implements Runnable {
    public final EventEmitter emitter;
    public final Payload event;
    public final Map properties;

    public SaveEventTask(final EventEmitter emitter, Payload event, Map properties) {
        this.emitter = emitter;
        this.event = event;
        this.properties = properties;
    }

    @Override
    public void run() {
        // At 10000 or more stored events the new event is dropped, but the emit checks below still
        // run.
        if (emitter.eventStore.getEventCount() < 10000L) {
            EventDatabase eventStore = emitter.eventStore;
            Payload event = this.event;
            if (eventStore.isDatabaseOpen()) {
                Map map = event.getProperties();
                // serialize the event map for storage
                byte[] bytes;
                try {
                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                    ObjectOutputStream objectStream = new ObjectOutputStream(stream);
                    // The event map is stored with Java serialization. After an IOException the
                    // event is not stored.
                    objectStream.writeObject(map);
                    // Closing the ObjectOutputStream first flushes its buffered data into the byte
                    // stream, so toByteArray returns the complete serialized map.
                    objectStream.close();
                    stream.close();
                    bytes = stream.toByteArray();
                } catch (IOException e) {
                    e.printStackTrace();
                    bytes = null;
                }
                ContentValues values = new ContentValues(2);
                values.put("eventData", bytes);
                // A row is inserted only when serialization produced bytes, and its new row id is
                // kept in lastInsertId.
                if (bytes != null) {
                    eventStore.lastInsertId = eventStore.database.insert("events", null, values);
                }
            }
            LensLog.info(eventStore.tag, "Added event to database: %s", eventStore.getEventCount());
        }

        // With more than six stored events a pass starts whatever the state of isEmitting. The
        // compareAndSet below can start a second pass, and it leaves the flag set for emit or
        // sendBatches to clear.
        if (emitter.eventStore.getEventCount() > 6L) {
            emitter.emit(true);
        }
        if (emitter.isEmitting.compareAndSet(false, true)) {
            emitter.emit(true);
        }
    }
}
