/*
 * Tests AdTracker with Robolectric against a local AdServer. Before each test a VAST 3.0 inline ad
 * is parsed, with error, impression and linear tracking URLs that point at the server. Each test
 * checks which requests reach the server and which VastErrors reach the reporter's listeners.
 * JUnit creates a new instance for each test, so every test gets its own tracker and error list,
 * and the server is closed after each one.
 */
package ad.vast.tracking;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdTrackerTest {
    AdServer server;
    AdTracker tracker = new AdTracker();
    /**
     * This list collects each VastError the tracker reports, through the listener that parseAd
     * adds.
     */
    List<VastError> errors = new ArrayList<>();
    Ad ad;
    Creative creative;

    @Before public void parseAd() throws Exception {
        server = new AdServer();
        tracker.reporter.listeners.add(errors::add);
        // The [ERRORCODE] and [CACHEBUSTING] macros go into the URLs as written; later assertions
        // expect them replaced by a code and by digits.
        ad = VastXmlParser.parse("<VAST version=\"3.0\"><Ad id=\"a\"><InLine><AdSystem>S</AdSystem>"
                + "<Error>" + server.url("/error?code=[ERRORCODE]") + "</Error>"
                + "<Impression>" + server.url("/impression?cb=[CACHEBUSTING]") + "</Impression>"
                + "<Creatives><Creative><Linear><Duration>00:00:10</Duration><TrackingEvents>"
                + "<Tracking event=\"start\">" + server.url("/start") + "</Tracking>"
                + "<Tracking event=\"firstQuartile\">" + server.url("/q1") + "</Tracking>"
                + "<Tracking event=\"midpoint\">" + server.url("/mid") + "</Tracking>"
                + "<Tracking event=\"pause\">" + server.url("/pause") + "</Tracking>"
                + "</TrackingEvents><MediaFiles><MediaFile width=\"1\" height=\"1\" type=\"video/mp4\" "
                + "delivery=\"streaming\">" + server.url("/ad.m3u8") + "</MediaFile></MediaFiles></Linear>"
                + "</Creative></Creatives></InLine></Ad></VAST>");
        // As in a session: the ad sits in a slot, and its creative points back at it (AdChain
        // sets both when it resolves an ad).
        ad.sequence = new AdGroup();
        creative = ad.getCreatives().get(0);
        creative.parentAd = ad;
    }

    @After public void stop() {
        server.close();
    }

    @Test public void firesEachTrackingUrlOnceAndBackfillsEarlierProgress() throws Exception {
        tracker.trackEvent(TrackingEvent.adImpression, ad);
        tracker.trackEvent(TrackingEvent.creativeMidPoint, creative);
        // Four hits are expected: the impression, the midpoint, and the start and first quartile
        // filled in before it.
        server.awaitHits(4);
        // The pings go out on their own threads, so they may arrive in any order.
        assertTrue(server.hits.stream().anyMatch(hit -> hit.matches("/impression\\?cb=\\d+")));
        assertTrue(server.hits.containsAll(List.of("/mid", "/q1", "/start")));

        // One-shot events are refused the second time; repeatable ones fire on every call.
        tracker.trackEvent(TrackingEvent.creativeStart, creative);
        tracker.trackEvent(TrackingEvent.creativePause, creative);
        tracker.trackEvent(TrackingEvent.creativePause, creative);
        server.awaitHits(6);
        // Six in total: the start call sends nothing, and each of the two pause calls sends one
        // request.
        assertEquals(6, server.hits.size());
        assertEquals(1, errors.size());
        assertEquals(VastError.ErrorCode.ILLEGAL_OPERATION, errors.get(0).code);
        // The refused start is reported with origin code 8 and no request.
        assertEquals(8, errors.get(0).origin.code);
    }

    @Test public void reportsErrorsWithTheirVastCodeOnlyBeforeTheImpression() throws Exception {
        tracker.reportError(ErrorType.AD_NO_AD, creative);
        // No request is made for this error, because the next wait sees only one hit and that hit
        // is the 405 error.
        assertEquals(7, errors.get(0).origin.code);

        tracker.reportError(ErrorType.CREATIVE_MEDIA_FILE_DISPLAY_ERROR, creative);
        server.awaitHits(1);
        // The media-file display error replaces the macro with 405.
        assertEquals("/error?code=405", server.hits.get(0));

        // After an error nothing more is tracked on the ad; after the impression no error is sent.
        tracker.trackEvent(TrackingEvent.creativeStart, creative);
        // Tracking the start after an error is refused with code 9, and no ping is sent.
        assertEquals(9, errors.get(1).origin.code);
        Ad other = VastXmlParser.parse("<VAST version=\"3.0\"><Ad id=\"b\"><Wrapper><AdSystem>S</AdSystem>"
                + "<VASTAdTagURI>" + server.url("/next") + "</VASTAdTagURI><Impression>" + server.url("/imp2")
                + "</Impression></Wrapper></Ad></VAST>");
        other.sequence = new AdGroup();
        // Only the wrapper's impression reaches the server; the error that follows is reported
        // with code 10.
        tracker.trackEvent(TrackingEvent.adImpression, other);
        tracker.reportError(ErrorType.AD_GENERAL_ERROR, other);
        assertEquals(10, errors.get(2).origin.code);
        other.finished = false;
        tracker.trackEvent(TrackingEvent.creativeView, other);
        // creativeView called on the ad rather than on a creative is reported with code 22.
        assertEquals(22, errors.get(3).origin.code);
        server.awaitHits(2);
        // The server receives two requests in all, and the wrapper's /next tag URI is never
        // fetched.
        assertEquals(List.of("/error?code=405", "/imp2"), server.hits);
    }
}
