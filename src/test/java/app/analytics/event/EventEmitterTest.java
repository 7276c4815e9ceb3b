/*
 * Tests the app's event emitter end to end against a local StubServer. Events stored through
 * TrackEventTask wait until the seventh arrives and are then posted in one batch, leaving the
 * store on success. On failure they stay until the next tracker start, and an event larger than
 * the payload limit is dropped. A crash passed to CrashHandler becomes a stored event and is
 * handed on to the previous default handler. The event store and AppInstance are shared by the
 * process, so setUp waits for the app's own start pass and empties the table, and tearDown empties
 * it again and restores the handler.
 */
package app.analytics.event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.database.Cursor;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowNetworkInfo;

import app.core.AppInstance;
import stubs.server.StubServer;

/**
 * The analytics tracker the app starts: stored events go to the collector (the stub's) in batches
 * and leave the store; a failed send keeps them for the next start; a crash is recorded.
 */
@RunWith(RobolectricTestRunner.class)
public class EventEmitterTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private StubServer server;
    private Thread.UncaughtExceptionHandler handler;

    @Before
    public void setUp() throws Exception {
        // Saved so tearDown can restore it after the crash test installs its own.
        handler = Thread.getDefaultUncaughtExceptionHandler();
        server = StubServer.start();
        // a phone on mobile data (the platform names the network type)
        NetworkInfo mobile = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED);
        // ShadowNetworkInfo.newInstance takes no type name, so the name is set by reflection.
        ReflectionHelpers.setField(mobile, "mTypeName", "MOBILE");
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(mobile);
        // the app started the tracker with the built-in collector; wait for that start's pass
        waitFor(() -> AppInstance.getInstance().emitter.isEmitting.get());
        // the store is shared by the whole process: start from an empty one
        AppInstance.getInstance().eventDatabase.database.delete("events", null, null);
    }

    @After
    public void tearDown() {
        AppInstance.getInstance().eventDatabase.database.delete("events", null, null);
        Thread.setDefaultUncaughtExceptionHandler(handler);
        server.stop();
    }

    /** Starts the tracker as the app does, with the collector at path of the stub. */
    private EventEmitter start(String path) throws InterruptedException {
        // Set before startTracker so the emitter it creates posts to this path on the local
        // server.
        AppInstance.getInstance().collectorUri = server.baseUrl() + path;
        AppInstance.getInstance().startTracker(app);
        EventEmitter emitter = AppInstance.getInstance().emitter;
        // the start sends what is stored, then marks the emitter as running
        waitFor(() -> emitter.isEmitting.get());
        return emitter;
    }

    /**
     * Builds a generic event with a message extra and runs TrackEventTask directly on the calling
     * thread instead of submitting it.
     */
    private static void track(String name, String message) {
        GenericEvent.GenericEventBuilder builder = new GenericEvent.GenericEventBuilder();
        builder.eventName = name;
        builder.eventExtras.put("message", message);
        new TrackEventTask(DeviceInfo.getInstance(), new GenericEvent(builder, null)).run();
    }

    /**
     * Reads what the local collector received and returns the event names sorted, so the
     * assertions don't depend on send order.
     */
    private List<String> collectedNames() throws Exception {
        try (InputStream in = new URL(server.baseUrl() + "lens/v1/events").openStream()) {
            JsonArray events = JsonParser.parseString(new Scanner(in, "UTF-8").useDelimiter("\\A").next())
                    .getAsJsonObject().getAsJsonArray("events");
            List<String> names = new ArrayList<>();
            for (JsonElement event : events) {
                names.add(event.getAsJsonObject().getAsJsonObject("event").get("name").getAsString());
            }
            Collections.sort(names);
            return names;
        }
    }

    private int batchesPosted() {
        // Counts POST requests to the collector path over a copy of the received list.
        return Collections.frequency(new ArrayList<>(server.received), "POST /lens/v1/events");
    }

    /**
     * Polls every 20 ms up to 200 times, about 4 s, and returns silently on time-out, leaving the
     * failure to the assertions that follow.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
        }
    }

    @Test
    public void storedEventsGoToTheCollectorInBatchesAndLeaveTheStore() throws Exception {
        EventEmitter emitter = start("lens/v1/events");
        for (int i = 1; i <= 6; i++) {
            // The names "play 1" to "play 6" sort in the same order the list below expects.
            track("play " + i, "m");
        }
        // six stored events wait; the seventh starts sending
        assertEquals(6, emitter.eventStore.getEventCount());
        assertEquals(0, batchesPosted());
        track("play 7", "m");

        // After the seventh event the store is empty, all seven arrived in one POST, and the
        // emitting flag is cleared again.
        assertEquals(0, emitter.eventStore.getEventCount());
        assertEquals(List.of("play 1", "play 2", "play 3", "play 4", "play 5", "play 6", "play 7"), collectedNames());
        assertEquals(1, batchesPosted());
        assertFalse(emitter.isEmitting.get());
    }

    @Test
    public void aFailedSendKeepsTheEventsUntilTheNextStart() throws Exception {
        // The collector path is not one the server collects at, so every send fails; the seven
        // events stay and one POST was still attempted.
        EventEmitter emitter = start("no/collector/here");
        for (int i = 1; i <= 7; i++) {
            track("play " + i, "m");
        }
        assertEquals(7, emitter.eventStore.getEventCount());
        assertFalse(emitter.isEmitting.get());
        assertTrue(server.received.contains("POST /no/collector/here"));

        // the next start sends what was kept
        EventEmitter next = start("lens/v1/events");
        assertEquals(0, next.eventStore.getEventCount());
        assertEquals(7, collectedNames().size());
    }

    @Test
    public void anEventTooBigForARequestCountsAsSentEvenWhenRefused() throws Exception {
        EventEmitter emitter = start("no/collector/here");
        // A limit of 1000, which the big event's 1000-character message alone reaches, so that
        // event can't fit a request.
        emitter.maxPayloadSize = 1000;
        for (int i = 1; i <= 6; i++) {
            track("small " + i, "m");
        }
        // A char array of 1000 '\0' with each replaced gives 1000 'x' characters.
        track("big", new String(new char[1000]).replace('\0', 'x'));
        // every request is refused: the small events stay for later, the big one is dropped
        assertTrue(server.received.contains("POST /no/collector/here"));
        List<String> kept = new ArrayList<>();
        // Reads the stored rows directly; column 1 holds the serialized map whose "event" entry
        // carries the name.
        try (Cursor cursor = emitter.eventStore.database.query("events", emitter.eventStore.columns, null, null, null, null, null)) {
            while (cursor.moveToNext()) {
                kept.add((String) ((Map<?, ?>) ((Map<?, ?>) DeviceInfo.deserialize(cursor.getBlob(1))).get("event")).get("name"));
            }
        }
        Collections.sort(kept);
        assertEquals(List.of("small 1", "small 2", "small 3", "small 4", "small 5", "small 6"), kept);
    }

    @Test
    public void aCrashIsStoredAsAnEventAndHandedOnToTheHandlerBefore() throws Exception {
        List<Throwable> before = new ArrayList<>();
        // Installed before CrashHandler is created; the assertion below expects the crash to reach
        // it unchanged.
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> before.add(e));
        CrashHandler crashHandler = new CrashHandler(app);
        // A 3000-character message; the stored message is cut to 2048.
        IllegalStateException crash = new IllegalStateException(new String(new char[3000]).replace('\0', 'c'));
        Thread thread = new Thread("player");

        crashHandler.uncaughtException(thread, crash);

        assertEquals(List.of(crash), before);
        EventDatabase store = AppInstance.getInstance().eventDatabase;
        // The crash event may be stored after uncaughtException returns, so the count is polled.
        waitFor(() -> store.getEventCount() == 1);
        try (Cursor cursor = store.database.query("events", store.columns, null, null, null, null, null)) {
            assertTrue(cursor.moveToFirst());
            Map<?, ?> event = (Map<?, ?>) ((Map<?, ?>) DeviceInfo.deserialize(cursor.getBlob(1))).get("event");
            assertEquals("App Crashed", event.get("name"));
            assertEquals(2048, ((String) event.get("message")).length());
            assertEquals("player", event.get("crashThreadName"));
            assertEquals(IllegalStateException.class.getName(), event.get("crashExceptionName"));
            // The class name is this test class, where the exception was constructed.
            assertEquals(EventEmitterTest.class.getName(), event.get("crashClassName"));
            assertEquals(true, event.get("crashIsFatal"));
        }
    }
}
