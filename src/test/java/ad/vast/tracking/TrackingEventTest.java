/*
 * Checks that tracking events can be looked up by their upper-case name and carry their flags, and
 * that a VastError's string form combines its source, code, originating AdError and URLs.
 */
package ad.vast.tracking;

import static org.junit.Assert.*;

import java.net.URL;
import java.util.Collections;
import org.junit.Test;

public class TrackingEventTest {
    @Test public void eventsRegisterByNameAndErrorsDescribeThemselves() throws Exception {
        assertSame(TrackingEvent.creativeSkip, TrackingEvent.byName.get("CREATIVE_SKIP"));
        assertTrue(TrackingEvent.creativeSkip.userTriggered);
        assertTrue(TrackingEvent.adImpression.oneShot);

        AdError origin = new AdError("VAST", 303, "empty");
        VastError error = new VastError(VastError.ErrorSource.AD, VastError.ErrorCode.NO_AD_RESPONSE, origin,
                Collections.singletonList(new URL("http://127.0.0.1/err")));
        // The expected prefix is the source and code in brackets, then the origin's system and
        // code in parentheses, then its message; the URL list closes the string.
        assertTrue(error.toString().startsWith("[AD/NO_AD_RESPONSE] (VAST:303) empty "));
        assertTrue(error.toString().endsWith("[http://127.0.0.1/err]"));
        // A null URL list is kept as null rather than replaced by an empty list.
        assertNull(new VastError(VastError.ErrorSource.AD, VastError.ErrorCode.WARNING, origin, null).urls);
    }
}
