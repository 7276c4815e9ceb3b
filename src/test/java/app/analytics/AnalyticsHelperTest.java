/*
 * Replaces FirebaseAnalytics.logEvent with a Robolectric shadow that writes each event's name and
 * bundle to the log under the tag "FirebaseAnalytics". The test then searches ShadowLog to see
 * which events and parameter values AnalyticsHelper and EventTracker produce. It also checks the
 * tracker's value formatting helpers. Each check is a substring search over the log, so it doesn't
 * depend on the order of bundle keys.
 */
package app.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.util.Log;

import com.brimevo.obtevik.analytics.AnalyticsTracker;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.obtevik.model.CardData;
import com.obtevik.model.CardDataGeneralInfo;
import com.obtevik.obtevik.ApplicationController;

import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
@Config(application = ApplicationController.class, shadows = AnalyticsHelperTest.EventLog.class)
public class AnalyticsHelperTest {

    /** Writes each event the app hands to Firebase Analytics to the log, where the test reads it. */
    @Implements(FirebaseAnalytics.class)
    public static class EventLog {
        @Implementation
        protected void logEvent(String name, Bundle params) {
            // The bundle's text form holds its key=value pairs, which the assertions search for.
            Log.i("FirebaseAnalytics", "event " + name + " " + params);
        }
    }

    /**
     * True when any message logged under the tag contains the text; with no matching entry it
     * returns false.
     */
    private static boolean logged(String tag, String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.contains(text)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void contentEventsCarryTheCardAndNaForMissingValues() {
        CardData card = new CardData();
        card._id = "c-9";
        card.generalInfo = new CardDataGeneralInfo();
        card.generalInfo.title = "Film";
        card.generalInfo.isSellable = true;
        // A card with general info and isSellable set is reported as Paid, and the empty argument
        // is reported as NA under the tab key.
        AnalyticsHelper.getInstance().trackAdEnded(card, null, "carousel", "", 12, 3, "AD_ENDED", true,
                "No", 0, 30.0, "ended", "ad-1");
        assertTrue(logged("FirebaseAnalytics", "event Ad Ended"));
        assertTrue(logged("FirebaseAnalytics", "content_id=c-9"));
        assertTrue(logged("FirebaseAnalytics", "tab=NA"));
        assertTrue(logged("FirebaseAnalytics", "content_model=Paid"));
        assertTrue(logged("FirebaseAnalytics", "category=Ad"));

        // cards without general info are not reported
        ShadowLog.clear();
        AnalyticsHelper.getInstance().trackDownloadStatus(new CardData(), null, true, "NA");
        // A card without general info produces no Download event.
        assertFalse(logged("FirebaseAnalytics", "Download"));

        // the engagement events keep the super properties set before them
        HashMap<String, Object> superProperties = new HashMap<>();
        superProperties.put("app language", "ta");
        EventTracker.setSuperProperties(superProperties);
        EventTracker.trackRating("4", "rated");
        // The logged properties merge the super property set earlier with the rating and status of
        // this event.
        assertTrue(logged("EventTracker", "rating {app language=ta, rating=4, status=rated}"));

        // the TV tracker's values: trimmed, lower case, "na" when empty
        assertEquals("gold pack", AnalyticsTracker.formatValue(" Gold Pack "));
        assertEquals("na", AnalyticsTracker.sanitize("  "));
    }
}
