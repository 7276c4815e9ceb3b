/*
 * Serializable holder that pairs one live range with one VOD range.
 */
package app.content.cards;

import java.io.Serializable;

public class LiveVodRanges implements Serializable {
    public LiveRange live;
    public VodRange vod;
}
