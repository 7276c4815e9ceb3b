/*
 * Exercises TrackingEvents, a map from tracking keys to URL lists, and a few related types. Keys
 * of different kinds or offset units must not collide, and adding a null URL records nothing.
 * Applying a VAST error code rewrites only URLs held in errorUrls, and merging the same source
 * twice appends its URLs twice. The second test checks that an ErrorType maps to a VAST code only
 * for the trackable kinds it fits, and that HostUrl accepts only a bare host with an optional
 * port.
 */
package ad.vast.tracking;

import static org.junit.Assert.*;

import java.net.URL;

import org.junit.Test;

public class TrackingEventsTest {
    @Test public void keysSeparateEventsAndErrorCodesFillOnlyErrorUrls() throws Exception {
        TrackingEvents events = new TrackingEvents();
        events.addUrl(new ProgressTrackingKey(10f, ProgressTrackingKey.OffsetKind.PERCENT), new URL("http://127.0.0.1/p"), true);
        events.addUrl(new StringTrackingKey("custom"), new URL("http://127.0.0.1/c"), true);
        events.addUrl(new TrackingKey(TrackingEvent.creativeStart), null, true);
        // The same number 10 with SECONDS instead of PERCENT is a different key, so the lookup
        // finds nothing.
        assertNull(events.eventMap.get(new ProgressTrackingKey(10f, ProgressTrackingKey.OffsetKind.SECONDS)));
        // The event named custom has no entry even though a StringTrackingKey "custom" was added,
        // so string keys and event keys stay apart.
        assertNull(events.getEvent(TrackingEvent.custom));
        // The null URL added for creativeStart leaves no event behind.
        assertFalse(events.hasEvent(TrackingEvent.creativeStart));
        assertNotNull(events.eventMap.get(new StringTrackingKey("custom")));

        // The assertions below show the flag's effect: with true the URL goes to trackingUrls and
        // keeps its macro, with false it goes to errorUrls, where applyErrorCode replaces the
        // macro.
        events.addEventUrl(TrackingEvent.error, new URL("http://127.0.0.1/own?e=[ERRORCODE]"), true);
        events.addEventUrl(TrackingEvent.error, new URL("http://127.0.0.1/vast?e=%5BERRORCODE%5D"), false);
        // The percent-encoded form of the macro in the second URL is matched too, and
        // WRAPPER_TIMEOUT_ERROR writes 301 into it.
        events.applyErrorCode(ErrorType.VastErrorCode.WRAPPER_TIMEOUT_ERROR);
        TrackingUrls error = events.getEvent(TrackingEvent.error);
        assertEquals("http://127.0.0.1/own?e=[ERRORCODE]", error.trackingUrls.get(0).toString());
        assertEquals("http://127.0.0.1/vast?e=301", error.errorUrls.get(0).toString());

        TrackingEvents merged = new TrackingEvents();
        merged.mergeFrom(events);
        // Merging does not deduplicate: one error URL per merge gives 2 after two merges.
        merged.mergeFrom(events);
        assertEquals(2, merged.getEvent(TrackingEvent.error).errorUrls.size());
        // Merging copies URLs but leaves the error event unfired.
        assertFalse(merged.hasFired(TrackingEvent.error));
    }

    @Test public void errorTypesMapToVastCodesPerTrackableAndHostsTakeNoPath() throws Exception {
        // AD_NO_AD yields 303 for an Ad but INVALID_ERROR for a creative; the media-file time-out
        // yields 402 only for a LinearCreative, not for a plain Creative.
        assertEquals(303, ErrorType.AD_NO_AD.toVastErrorCode(new Ad()).code);
        assertEquals(ErrorType.VastErrorCode.INVALID_ERROR, ErrorType.AD_NO_AD.toVastErrorCode(new LinearCreative()));
        assertEquals(402, ErrorType.CREATIVE_MEDIA_FILE_TIMEOUT.toVastErrorCode(new LinearCreative()).code);
        assertEquals(ErrorType.VastErrorCode.INVALID_ERROR, ErrorType.CREATIVE_MEDIA_FILE_TIMEOUT.toVastErrorCode(new Creative()));

        // A host with a port and nothing after it is accepted; each bad form adds a path slash, a
        // query or a fragment and must throw IllegalArgumentException.
        new HostUrl(new URL("http://127.0.0.1:8080"), "label", "1");
        for (String bad : new String[] {"http://127.0.0.1/", "http://127.0.0.1?a=1", "http://127.0.0.1#x"}) {
            try {
                new HostUrl(new URL(bad), "label", "1");
                fail(bad);
            } catch (IllegalArgumentException expected) {
            }
        }
    }
}
