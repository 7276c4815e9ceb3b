/*
 * Describes one selectable track with its name, bitrates and track groups. It is serializable,
 * ignores unknown JSON fields, and sorts by position.
 */
package app.player.quality;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.google.android.exoplayer2.source.TrackGroupArray;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class QualityTrack implements Serializable, Comparable<QualityTrack> {


    /**
     * Ascending by position, and equal positions compare as 0.
     */
    @Override
    public int compareTo(QualityTrack o) {
        if (this.position > o.position) {
            return 1;
        } else if (this.position == o.position) {
            return 0;
        } else {
            return -1;
        }
    }

    public String name;
    public int position;
    public int trackRenderGroupPosition;
    public TrackGroupArray trackGroups;
    public float minBitrate,maxBitrate,bitrate;
}
