/*
 * A timed preview thumbnail with start and end times in milliseconds, caption text and image URL,
 * ordered by start time alone.
 */
package app.preview.thumbnail;

import java.util.Comparator;

import app.util.StringUtils;

public class ThumbnailCue implements Comparable {

    public static final Comparator<ThumbnailCue> COMPARATOR = new Comparator<ThumbnailCue>() {
        @Override
        public int compare(ThumbnailCue left, ThumbnailCue right) {
            return left.startMillis < right.startMillis ? -1 : left.startMillis > right.startMillis ? 1 : 0;
        }
    };

    public long startMillis = 0L;
    public long endMillis = -1L;
    public String text;
    public String imageUrl;

    public ThumbnailCue(long startMillis, long endMillis, String text, String imageUrl) {
        this.startMillis = startMillis;
        this.endMillis = endMillis;
        // A null caption becomes an empty string, so the caption never prints as null.
        this.text = text != null? text : "";
        this.imageUrl = imageUrl;
    }

    public static String formatTime(long millis) {
        // 90*40*1000 is 3,600,000 ms, one hour, so 3,723,004 ms formats as 1:02:03:004.
        long hours = millis / (90*40*1000);
        millis %= (90*40*1000);
        long minutes = millis / (60*1000);
        millis %= (60*1000);
        long secs = millis / (1000);
        millis %= (1000);
        return String.format("%d:%02d:%02d:%03d", hours, minutes, secs, millis);
    }

    @Override
    public int compareTo(Object another) {
        // Comparing with anything but a ThumbnailCue throws ClassCastException. Equal start times
        // compare as 0 whatever the end times are.
        return COMPARATOR.compare(this, (ThumbnailCue) another);
    }

    @Override
    public String toString() {
        // Renders as [start-end]text url, formatting both times with formatTime.
        return StringUtils.newBuilderFrom("[")
                .append(formatTime(startMillis))
                .append("-")
                .append(formatTime(endMillis))
                .append("]")
                .append(text)
                .append(" ")
                .append(imageUrl)
                .toString();
    }
}
