/*
 * Checks that thumbnail cues sort by start time and print their span as h:mm:ss:mmm, and that the
 * VTT loader turns a timestamp into milliseconds.
 */
package app.preview.thumbnail;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

public class ThumbnailCueTest {
    @SuppressWarnings("unchecked")
    @Test public void cuesSortByTheirStartAndPrintTheirSpan() {
        ThumbnailCue late = new ThumbnailCue(3723004L, 3724000L, null, "b.jpg");
        ThumbnailCue early = new ThumbnailCue(1000L, 2000L, "x", "a.jpg");
        List<ThumbnailCue> cues = new ArrayList<>(List.of(late, early));
        // The raw List cast is what the unchecked suppression above covers.
        Collections.sort((List) cues);
        assertSame(early, cues.get(0));
        // 3723004 ms is 1 h 2 min 3 s 4 ms, and a null label prints as nothing before the space.
        assertEquals("[1:02:03:004-1:02:04:000] b.jpg", late.toString());
        assertEquals("[0:00:01:000-0:00:02:000]x a.jpg", early.toString());
    }

    @Test public void vttTimestampsReadTheirFractionAsMilliseconds() {
        assertEquals(62500L, ThumbnailVttLoadTask.parseTimestamp("00:01:02.500"));
        assertEquals(3723004L, ThumbnailVttLoadTask.parseTimestamp("01:02:03.004"));
        // A two-digit fraction is read as a decimal fraction, so ".50" gives 500 ms, not 50.
        assertEquals(1500L, ThumbnailVttLoadTask.parseTimestamp("00:00:01.50"));
    }
}
