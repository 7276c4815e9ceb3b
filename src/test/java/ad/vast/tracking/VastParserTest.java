/*
 * Parses JSON sessions with VastParser into an AdPod of insertion points that carry condition
 * trees and slots. The conditions are then fed to TriggerMatcher with a PlaybackState to check at
 * which positions and times a point fires. The second test lists malformed sessions and the parse
 * error code each one must raise.
 */
package ad.vast.tracking;

import static org.junit.Assert.*;

import ads.pulse.session.PlaybackState;
import ads.pulse.session.TriggerMatcher;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VastParserTest {
    /**
     * The slot holds an inline ad with only an impression, which the first test expects to be
     * typed INVENTORY.
     */
    static final String NO_AD = "{'vast':{'ad':[{'inLine':{'impression':['http://127.0.0.1/noad']}}]}}";

    /**
     * Wraps a condition array in a minimal session; the single quotes, including those inside
     * conditions, become double quotes so the result is valid JSON.
     */
    static String session(String conditions) {
        return ("{'tid':'t','lang':'en','trackingEvents':{'tracking':[]},'insertionPoint':[{'conditions':{'condition':"
                + conditions + "},'slot':[" + NO_AD + "]}]}").replace('\'', '"');
    }

    @Test public void parsesConditionTreesThatTheSessionMatchesOnPlayback() throws Exception {
        // Position 10 s (EQ) AND at least a minute since the last linear ad; OnPause is not supported.
        AdPod pod = new VastParser().parseSession(session("[{'type':'EVENT','name':'OnPause'},"
                + "{'type':'PROPERTY','name':'PlaybackPosition','value':'00:00:10','operator':'EQ',"
                + "'condition':[{'type':'PROPERTY','name':'TimeSinceLinear','value':'01:00','operator':'GEQ'}]}]"));
        InsertionPoint point = pod.ads.get(0);
        assertEquals(Ad.AdType.INVENTORY, point.slots.get(0).adList.get(0).type);
        List<EventNode> conditions = point.getConditions();
        // The unsupported OnPause event is dropped, leaving only the position condition with the
        // TimeSinceLinear condition as its child.
        assertEquals(1, conditions.size());
        assertEquals(EventNode.EventType.PLAYBACK_POSITION, conditions.get(0).type);
        // The value "01:00" parses to 60 seconds.
        assertEquals(60f, ((PropertyCondition) conditions.get(0).children.get(0)).value, 0f);

        TriggerMatcher matcher = new TriggerMatcher(null);
        PlaybackState state = new PlaybackState();
        // EQ against 10 s accepts 10.9 but rejects 11.
        state.position = 10.9f;
        assertTrue(matcher.matchesTriggers(conditions, state));
        state.position = 11f;
        assertFalse(matcher.matchesTriggers(conditions, state));
        state.position = 10f;
        // With the timestamp set to now, the child condition fails even at exactly 10 s, so the
        // parent matches only when its child holds too.
        state.timestamp = System.currentTimeMillis();
        assertFalse(matcher.matchesTriggers(conditions, state));
    }

    @Test public void rejectsMalformedSessions() {
        // Text that isn't JSON gives 13, as does a session whose only condition is the unsupported
        // OnPause event.
        assertParseError("not json", 13);
        // A missing tid, an empty condition list, a TIMER condition, an LT operator with a bare
        // "10", and a value that isn't a time all give 14.
        assertParseError(session("[]").replace("\"tid\":\"t\",", ""), 14);
        assertParseError(session("[]"), 14);
        assertParseError(session("[{'type':'EVENT','name':'OnPause'}]"), 13);
        assertParseError(session("[{'type':'TIMER','name':'OnBeforeContent'}]"), 14);
        assertParseError(session("[{'type':'PROPERTY','name':'PlaybackPosition','value':'10','operator':'LT'}]"), 14);
        assertParseError(session("[{'type':'PROPERTY','name':'PlaybackPosition','value':'soon','operator':'EQ'}]"), 14);
    }

    private static void assertParseError(String json, int code) {
        try {
            new VastParser().parseSession(json);
            fail("parsed: " + json);
        } catch (VastParseException e) {
            // The exception message is the assertion message, so a wrong code shows why parsing
            // failed.
            assertEquals(e.getMessage(), code, e.error.code);
        }
    }
}
