/*
 * Parses VAST XML tickets with VastXmlParser.parse into an Ad: an inline ad with one linear
 * creative, a wrapper that points to its next tag, and a ticket with only a root-level Error. The
 * checks show where each URL lands in the TrackingEvents maps of the ad and its creative. They
 * also show that a VAST 2.0 wrapper's impression gets a cache-busting parameter, and which broken
 * tickets raise which parse error code.
 */
package ad.vast.tracking;

import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VastXmlParserTest {
    /**
     * One inline ad with an error URL carrying the [ERRORCODE] macro, an impression, and a linear
     * creative with start, 25% progress and custom tracking, a click-through, click tracking and
     * one progressive MP4 file.
     */
    static final String INLINE = "<VAST version=\"3.0\"><Ad id=\"ad-1\"><InLine><AdSystem>Test</AdSystem>"
            + "<AdTitle>Title</AdTitle><Error>http://127.0.0.1/err?c=[ERRORCODE]</Error>"
            + "<Impression>http://127.0.0.1/imp</Impression><Creatives><Creative id=\"c-1\" sequence=\"2\"><Linear>"
            + "<Duration>00:01:05</Duration><TrackingEvents>"
            + "<Tracking event=\"start\">http://127.0.0.1/start</Tracking>"
            + "<Tracking event=\"progress\" offset=\"25%\">http://127.0.0.1/p25</Tracking>"
            + "<Tracking event=\"myEvent\">http://127.0.0.1/custom</Tracking></TrackingEvents>"
            + "<VideoClicks><ClickThrough>http://127.0.0.1/landing</ClickThrough>"
            + "<ClickTracking>http://127.0.0.1/click</ClickTracking></VideoClicks><MediaFiles>"
            + "<MediaFile width=\"640\" height=\"360\" bitrate=\"800\" type=\"video/mp4\" delivery=\"progressive\">"
            + "http://127.0.0.1/ad.mp4</MediaFile></MediaFiles></Linear></Creative></Creatives></InLine></Ad></VAST>";

    @Test public void parsesAnInlineAdWithItsCreativeAndTracking() throws Exception {
        Ad ad = VastXmlParser.parse(INLINE);
        assertEquals("ad-1", ad.adId);
        assertEquals(Ad.AdType.STANDARD_SPOT, ad.type);
        // The impression URL is held in errorUrls, the list that applyErrorCode rewrites, not in
        // trackingUrls.
        assertEquals("http://127.0.0.1/imp", ad.trackingEvents.getEvent(TrackingEvent.adImpression).errorUrls.get(0).toString());
        // The ad-level Error element becomes the ad's error event.
        assertTrue(ad.trackingEvents.hasEvent(TrackingEvent.error));

        LinearCreative creative = (LinearCreative) ad.getCreatives().get(0);
        assertEquals("c-1", creative.creativeId);
        assertEquals(2, creative.sequenceNumber);
        // The duration "00:01:05" is 60 + 5 = 65 seconds.
        assertEquals(65f, creative.duration, 0f);
        assertEquals("http://127.0.0.1/landing", creative.clickThrough.toString());
        assertEquals(800, creative.mediaFiles.get(0).bitrate);
        assertEquals("http://127.0.0.1/ad.mp4", creative.mediaFiles.get(0).url.toString());
        TrackingEvents events = creative.trackingEvents;
        assertTrue(events.hasEvent(TrackingEvent.creativeStart));
        // The ClickTracking URL is filed under creativeClickThrough.
        assertTrue(events.hasEvent(TrackingEvent.creativeClickThrough));
        // The offset "25%" becomes a PERCENT key, so the SECONDS key with the same number finds
        // nothing.
        assertNotNull(events.eventMap.get(new ProgressTrackingKey(25f, ProgressTrackingKey.OffsetKind.PERCENT)));
        assertNull(events.eventMap.get(new ProgressTrackingKey(25f, ProgressTrackingKey.OffsetKind.SECONDS)));
        // A non-standard event name is kept under a string key.
        assertNotNull(events.eventMap.get(new StringTrackingKey("myEvent")));
    }

    @Test public void wrappersRootErrorsAndVast2CacheBusting() throws Exception {
        Ad wrapper = VastXmlParser.parse("<VAST version=\"2.0\"><Ad id=\"w\"><Wrapper><AdSystem>S</AdSystem>"
                + "<VASTAdTagURI>http://127.0.0.1/next.xml</VASTAdTagURI><Impression>http://127.0.0.1/imp?a=1</Impression>"
                + "</Wrapper></Ad></VAST>");
        assertEquals("http://127.0.0.1/next.xml", wrapper.wrapperUrl.toString());
        // The 2.0 wrapper's impression already has a query, so "&rnd=" and the percent-encoded
        // CACHEBUSTING macro are appended to it.
        assertEquals("http://127.0.0.1/imp?a=1&rnd=%5BCACHEBUSTING%5D",
                wrapper.trackingEvents.getEvent(TrackingEvent.adImpression).errorUrls.get(0).toString());

        Ad noAd = VastXmlParser.parse("<VAST version=\"3.0\"><Error>http://127.0.0.1/noad</Error></VAST>");
        // A ticket with only a root Error yields an INVENTORY ad that still keeps the error URL.
        assertEquals(Ad.AdType.INVENTORY, noAd.type);
        assertTrue(noAd.trackingEvents.hasEvent(TrackingEvent.error));
    }

    @Test public void rejectsBrokenTickets() {
        // An empty string and a truncated document give 16; a root element other than VAST gives
        // 13.
        assertParseError("", 16);
        assertParseError("<Other/>", 13);
        assertParseError("<VAST version=\"3.0\"><Ad id=\"a\"><InLine>", 16);
        // A standard inline ad needs media files; a wrapper may carry none and no duration.
        assertParseError(INLINE.replaceAll("<MediaFiles>.*</MediaFiles>", ""), 14);
        // An unknown delivery value gives 15, and a second Ad element in the ticket gives 14.
        assertParseError(INLINE.replace("delivery=\"progressive\"", "delivery=\"carrier\""), 15);
        assertParseError(INLINE.replace("</Ad></VAST>", "</Ad><Ad id=\"b\"/></VAST>"), 14);
    }

    private static void assertParseError(String ticket, int code) {
        try {
            VastXmlParser.parse(ticket);
            fail("parsed: " + ticket);
        } catch (VastParseException e) {
            // The exception message is the assertion message, so a wrong code shows why the ticket
            // was refused.
            assertEquals(e.getMessage(), code, e.error.code);
        }
    }
}
