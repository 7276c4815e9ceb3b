/*
 * Drives whole sessions against a local AdServer. The session response holds a pre-roll whose ad
 * is a chain of a lazily fetched wrapper and a no-ad fallback, and a mid-roll at 10 s with no ad.
 * Each test starts a session with the recording player, waits for the ad handle or for content,
 * then drives the session or the handle. Three records are checked: calls holds the player
 * callbacks in order, server.hits holds the request paths in arrival order, and vastErrors holds
 * what the manager's listener receives.
 */
package ads.pulse.session;

import static ad.vast.tracking.AdServer.await;
import static org.junit.Assert.*;

import ad.vast.session.Session;
import ad.vast.tracking.AdError;
import ad.vast.tracking.AdServer;
import ad.vast.tracking.ContentInfo;
import ad.vast.tracking.FloatValues;
import ad.vast.tracking.TrackingEvent;
import ad.vast.tracking.VastError;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PulseSessionTest {
    AdServer server;
    List<String> calls = new ArrayList<>();
    List<VastError> vastErrors = new ArrayList<>();
    /**
     * Set by onAdProgress to the current ad handle, cast to LinkAction so tests can read its URL,
     * tracker, ad and break.
     */
    LinkAction shown;

    /**
     * Player listener that only records; onError writes the code and message as the tests compare
     * them.
     */
    PlaybackListener player = new PlaybackListener() {
        public void onContentStart() { calls.add("content"); }
        public void onAdBreakStart() { calls.add("break"); }
        public void onAdProgress(AdHandle handle, float offset) { shown = (LinkAction) handle; calls.add("ad " + offset); }
        public void onSessionEnd() { calls.add("end"); }
        public void onError(AdError error) { calls.add("error " + error.code + " " + error.message); }
    };

    @Before public void start() throws Exception {
        server = new AdServer();
        // Serves one inline spot of 15 s with an error URL carrying [ERRORCODE], an impression,
        // close, start and midpoint tracking, a click-through and one media file.
        server.bodies.put("/vast.xml", "<VAST version=\"3.0\"><Ad id=\"spot\"><InLine><AdSystem>S</AdSystem>"
                + "<Error>" + server.url("/error?e=[ERRORCODE]") + "</Error><Impression>" + server.url("/impression")
                + "</Impression><Creatives><Creative><Linear><Duration>00:00:15</Duration><TrackingEvents>"
                + "<Tracking event=\"close\">" + server.url("/close") + "</Tracking><Tracking event=\"start\">"
                + server.url("/start") + "</Tracking><Tracking event=\"midpoint\">" + server.url("/mid")
                + "</Tracking></TrackingEvents><VideoClicks>"
                + "<ClickThrough>" + server.url("/landing") + "</ClickThrough></VideoClicks><MediaFiles>"
                + "<MediaFile width=\"1\" height=\"1\" type=\"video/mp4\" delivery=\"progressive\">"
                + server.url("/spot.mp4") + "</MediaFile></MediaFiles></Linear></Creative></Creatives></InLine></Ad></VAST>");
        // Points the manager at the local server, and sends the VastErrors reported to the
        // manager's listener into vastErrors.
        PulseManager.setPulseHost(server.url(""), null, null);
        PulseManager.Holder.instance.listener = vastErrors::add;
    }

    @After public void stop() {
        server.close();
    }

    /** A session with a pre-roll whose ad is fetched lazily from wrapperPath, and a mid-roll at 10 s with no ad. */
    Session session(String wrapperPath) throws Exception {
        // The wrapper is requested lazily with a timeout of 5; the first test sees its tag fetched
        // only after the session request.
        JSONObject wrapperAdInfo = new JSONObject().put("format", "spot_standard").put("timeout", "5").put("requestType", "lazy");
        JSONObject wrapper = new JSONObject().put("id", "w").put("wrapper", new JSONObject()
                .put("vastadTagURI", server.url(wrapperPath)).put("impression", arr(server.url("/own-impression")))
                .put("error", server.url("/own-error")).put("creatives", new JSONObject().put("creative", arr()))
                .put("extensions", extensions(wrapperAdInfo)));
        // A no-ad entry whose impression carries [ERRORCODE]; the second test expects it to be hit
        // as /fallback?e=303 once the wrapper fails.
        JSONObject fallback = new JSONObject().put("inLine", new JSONObject().put("impression", arr(server.url("/fallback?e=[ERRORCODE]"))));
        // The chain travels as a JSON string in adParameters of a linear without media files,
        // listing the wrapper before the fallback.
        JSONObject chainLinear = new JSONObject().put("mediaFiles", new JSONObject().put("mediaFile", arr()))
                .put("adParameters", new JSONObject().put("value", new JSONObject().put("ad", arr(wrapper, fallback)).toString()));
        JSONObject chainAd = new JSONObject().put("inLine", new JSONObject()
                .put("creatives", new JSONObject().put("creative", arr(new JSONObject().put("linear", chainLinear))))
                .put("extensions", extensions(new JSONObject().put("timeout", "10"))));
        JSONObject noAd = new JSONObject().put("inLine", new JSONObject().put("impression", arr(server.url("/noad?e=[ERRORCODE]"))));
        JSONObject preRoll = insertionPoint(new JSONObject().put("type", "EVENT").put("name", "OnBeforeContent"), chainAd);
        JSONObject midRoll = insertionPoint(new JSONObject().put("type", "PROPERTY").put("name", "PlaybackPosition")
                .put("value", "00:00:10").put("operator", "GEQ"), noAd);
        // The session response at the distributor path carries a contentStart tracking URL and
        // both insertion points.
        server.bodies.put("/proxy/distributor/v2", new JSONObject().put("tid", "t").put("lang", "en")
                .put("trackingEvents", tracking("contentStart", server.url("/content-start")))
                .put("insertionPoint", arr(preRoll, midRoll)).toString());

        ContentInfo content = new ContentInfo();
        content.contentId = "movie-1";
        content.format = ContentInfo.ContentFormat.LONG;
        FloatValues breakpoints = new FloatValues();
        // These breakpoints appear in the session request as bp=10%2C62.5, a URL-encoded
        // comma-separated list.
        breakpoints.values = List.of(10f, 62.5f);
        return PulseManager.createSession(content, breakpoints);
    }

    /**
     * Builds a JSONArray from the arguments; arr() gives an empty array.
     */
    static JSONArray arr(Object... values) {
        return new JSONArray(Arrays.asList(values));
    }

    static JSONObject extensions(JSONObject adInfo) throws Exception {
        return new JSONObject().put("extension", arr(new JSONObject().put("adInfo", adInfo)));
    }

    static JSONObject tracking(String event, String url) throws Exception {
        return new JSONObject().put("tracking", arr(new JSONObject().put("event", event).put("value", url)));
    }

    /**
     * Each insertion point has one condition and one slot holding a VAST object with one ad.
     */
    static JSONObject insertionPoint(JSONObject condition, JSONObject ad) throws Exception {
        return new JSONObject().put("conditions", new JSONObject().put("condition", arr(condition)))
                .put("slot", arr(new JSONObject().put("vast", new JSONObject().put("ad", arr(ad)))));
    }

    @Test public void playsAPreRollFetchedFromItsWrapperThenContent() throws Exception {
        Session session = session("/vast.xml");
        session.start(player);
        await(() -> shown != null);
        // The pre-roll opens a break and shows the ad before any content callback.
        assertEquals(List.of("break", "ad 4.0"), calls);
        // The session request comes first and carries the content id, the long-form format, the
        // breakpoints and a numeric rnd suffix.
        assertTrue(server.hits.get(0).matches("/proxy/distributor/v2\\?rt=vp_3\\.0&.*&s=movie-1&cf=long_form&bp=10%2C62\\.5&xpb=1&st=20%3A1&rnd=\\d+"));
        assertEquals("/vast.xml", server.hits.get(1));
        assertEquals(server.url("/landing"), shown.getUrl().toString());

        // The wrapper's own impression and the ticket's both fire once.
        shown.tracker.trackEvent(TrackingEvent.adImpression, shown.ad);
        // Tracking the impression twice yields one hit each for the wrapper's own and the ticket's
        // impression, so four hits in all.
        shown.tracker.trackEvent(TrackingEvent.adImpression, shown.ad);
        server.awaitHits(4);
        assertTrue(server.hits.containsAll(List.of("/own-impression", "/impression")));

        ((AdBreak) shown.adBreak).showNext();
        session.onContentStarted();
        // The second content start is reported to the player as error 30, while the contentStart
        // URL is hit only once.
        session.onContentStarted();
        server.awaitHits(5);
        assertEquals("/content-start", server.hits.get(4));
        assertEquals("error 30 Did not expect content to start playing while content is playing", calls.get(3));
        assertEquals(List.of("break", "ad 4.0", "content"), calls.subList(0, 3));
        // At the end exactly one VastError has reached the listener.
        assertEquals(1, vastErrors.size());
    }

    @Test public void reportsAdsThatCannotPlayAndEndsAfterContent() throws Exception {
        // The wrapper tag path is not served, so the server answers 404, as the origin code below
        // shows.
        Session session = session("/missing.xml");
        session.start(player);
        // The wrapper fails, so the pre-roll falls back to the no-ad entry of its chain.
        await(() -> calls.contains("content"));
        server.awaitHits(3);
        // After the session request and the failed tag, the fallback's impression is hit third
        // with 303 in place of the macro.
        assertEquals("/fallback?e=303", server.hits.get(2));
        // The failed fetch is reported as REQUEST_FAILED and carries the HTTP status as the
        // origin's code.
        assertEquals(VastError.ErrorCode.REQUEST_FAILED, vastErrors.get(0).code);
        assertEquals(404, vastErrors.get(0).origin.code);

        session.onContentStarted();
        // Progress 5 stays below the GEQ 10 mid-roll; progress 12 triggers it, and because its
        // slot has no ad, the no-ad URL fires with 303 and content resumes.
        session.onPlaybackProgress(5);
        session.onPlaybackProgress(12);
        server.awaitHits(5);
        assertTrue(server.hits.subList(3, 5).containsAll(List.of("/content-start", "/noad?e=303")));
        session.onContentStarted();
        session.onPlaybackProgress(13);
        session.onContentEnded();
        // Each of the two breaks is followed by content, and onContentEnded ends the session with
        // no error callback.
        assertEquals(List.of("break", "content", "break", "content", "end"), calls);
        session.close();
    }

    @Test public void thePlayerReportsTheAdsProgressAndFailure() throws Exception {
        Session session = session("/vast.xml");
        session.start(player);
        await(() -> shown != null);
        // Positions 8 and 9 lie past the midpoint of the 15 s ad at 7.5 s, so both impressions,
        // start and mid fire without an explicit trackEvent.
        shown.adPositionChanged(8f);
        shown.adPositionChanged(9f);
        server.awaitHits(6);
        assertTrue(server.hits.subList(2, 6).containsAll(List.of("/own-impression", "/impression", "/start", "/mid")));
        assertEquals(0, vastErrors.size());
        session.close();

        // A failed ad reports its VAST error (402 for a time-out) and the break moves on to content.
        calls.clear();
        // Cleared so the wait below waits for the new session's ad, not the old one.
        shown = null;
        session("/vast.xml").start(player);
        await(() -> shown != null);
        // A time-out fills the ticket's error URL with 402 and also fires the wrapper's own error
        // URL, which has no macro; the break then moves on to content.
        shown.adFailed(ErrorType.REQUEST_TIMED_OUT);
        assertEquals(List.of("break", "ad 4.0", "content"), calls);
        server.awaitHits(11);
        assertTrue(server.hits.containsAll(List.of("/error?e=402", "/own-error")));
    }

    @Test public void closingDuringAnAdClosesTheCreative() throws Exception {
        Session session = session("/vast.xml");
        session.start(player);
        await(() -> shown != null);
        // Closing while the ad shows fires the creative's close tracking as the third hit and
        // produces no further player callbacks.
        session.close();
        server.awaitHits(3);
        assertEquals("/close", server.hits.get(2));
        assertEquals(List.of("break", "ad 4.0"), calls);
    }
}
