/*
 * Checks how two event kinds turn builder fields into payload property maps, and that separate
 * event-database objects share one store. The named-event test fills a builder, builds payloads
 * with and without a Context, then reuses the builder to check that the constructor rejects an
 * empty name. The generic-event test checks which values are nested under "event", "date" and
 * "screen". The store test inserts a row through one database object and counts it through
 * another.
 */
package app.analytics.event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.ContentValues;
import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** What the events put in their payload, and the event store they are kept in. */
@RunWith(RobolectricTestRunner.class)
public class EventPayloadTest {
    /**
     * Robolectric's application context; its package name is what the named event's payload is
     * expected to report as the user's "aId".
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void aNamedEventCarriesItsFieldsTheUserAndOnlyTextAndMapProperties() {
        NamedEvent.NamedEventBuilder builder = new NamedEvent.NamedEventBuilder();
        builder.eventName = "play";
        // The type is left empty, and the payload is then expected to have no "type" key at all.
        builder.eventType = "";
        HashMap<String, Object> nested = new HashMap<>();
        nested.put("genre", "drama");
        // A null value inside the nested map is expected to be dropped from the payload's copy of
        // it.
        nested.put("season", null);
        builder.properties.put("title", "Film");
        // An Integer property, expected to be left out because only text and map values reach the
        // payload.
        builder.properties.put("seconds", 42);
        builder.properties.put("content", nested);
        // A property called "name" is expected to win over the event name "play" in the payload.
        builder.properties.put("name", "renamed");
        Map<?, ?> props = new NamedEvent(builder).toPayload(context).getProperties();

        assertEquals("renamed", props.get("name"));
        assertFalse(props.containsKey("type"));
        // The test never sets eventId or timestamp, so the builder fills them itself, and the
        // payload exposes them as "id" and "date".
        assertEquals(builder.eventId, props.get("id"));
        assertEquals(builder.timestamp, props.get("date"));
        assertEquals("Film", props.get("title"));
        assertFalse(props.containsKey("seconds"));
        // Map.of holds no nulls, so this equality also proves that the null "season" entry was
        // removed.
        assertEquals(Map.of("genre", "drama"), props.get("content"));
        assertEquals(context.getPackageName(), ((Map<?, ?>) props.get("user")).get("aId"));
        // With a null Context the payload still has a "user" entry, but it is an empty map.
        assertTrue(((Map<?, ?>) new NamedEvent(builder).toPayload(null).getProperties().get("user")).isEmpty());

        // Only the name changes on the reused builder, so the empty-name check is what must throw.
        builder.eventName = "";
        try {
            new NamedEvent(builder);
            fail();
        } catch (IllegalArgumentException e) {
            assertEquals("eventName cannot be empty", e.getMessage());
        }
    }

    @Test
    public void aGenericEventNestsOnlyTheCrashFieldsUnderEvent() {
        GenericEvent.GenericEventBuilder builder = new GenericEvent.GenericEventBuilder();
        // Both extras are put, but only "crashIsFatal" is expected under "event".
        builder.eventName = "App Crashed";
        builder.eventExtras.put("crashIsFatal", true);
        builder.eventExtras.put("other", "dropped");
        // The test instance is passed as the second argument, and the expected "screen" name is
        // its simple class name.
        Map<?, ?> props = new GenericEvent(builder, this).toPayload(context).getProperties();
        // The "event" map must hold exactly these four entries, so the "other" extra is expected
        // to be dropped.
        assertEquals(Map.of("type", "generic", "name", "App Crashed", "crashIsFatal", true, "id", builder.eventId),
                props.get("event"));
        // Unlike the named event, the timestamp is nested here as {"time": timestamp}.
        assertEquals(Map.of("time", builder.timestamp), props.get("date"));
        assertEquals(Map.of("name", "EventPayloadTest"), props.get("screen"));
    }

    @Test
    public void everyEventDatabaseSharesOneStore() {
        EventDatabase first = new EventDatabase(context);
        EventDatabase second = new EventDatabase(context);
        // Both objects are expected to hold the same helper instance, not merely equal ones.
        assertSame(first.dbHelper, second.dbHelper);
        ContentValues values = new ContentValues(2);
        // A bare row with only an eventData blob; a count of 1 from the other object shows that
        // the store was empty before this insert.
        values.put("eventData", new byte[] {1, 2});
        first.database.insert("events", null, values);
        assertEquals(1, second.getEventCount());
    }
}
