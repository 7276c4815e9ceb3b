/*
 * Position and time base that TriggerMatcher tests break conditions against; the base starts 100
 * days back.
 */
package ads.pulse.session;

import java.util.Calendar;

public final class PlaybackState {
    public float position;
    public long timestamp;

    public PlaybackState() {
        Calendar cutoff = Calendar.getInstance();
        cutoff.add(Calendar.DATE, -100);
        this.timestamp = cutoff.getTimeInMillis();
    }
}
