/*
 * Declares the operations a player implementation offers the app, from preparing a source and
 * transport control to buffering, volume and track queries. It also provides selectTracks, a
 * static helper that implementations can call to carry out showTrackSelection. selectTracks
 * rewrites the parameters of an ExoPlayer DefaultTrackSelector for one renderer and then signals
 * the callback.
 */
package app.player;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;
import com.obtevik.player.TrackSelectionCallback;

import java.util.List;

public interface  PlayerControl {
    void setBitrateRange(float minBitrate, float maxBitrate, int rendererIndex);

    long getDuration();

    long getCurrentPosition();

    void play();

    void setAutoPlay(boolean autoPlay);

    void prepare(PlayerConfig config, boolean isAd);

    void release();

    void setSource(String source, boolean uri);

    int getPlaybackState();

    float getVolume();

    void setVolume(float volume);

    void seekTo(long time);

    long getBufferedPosition();

    List<String> getTrackIds();

    boolean isPlayingAd();

    void setVideoScalingMode(int mode);

    Format getVideoFormat();

    boolean getPlayWhenReady();

    /** How much of the content is buffered, 0 to 100. */
    int getBufferedPercent();

    /**
     * With select, plays on renderer rendererIndex the first track whose codecs are one of codecs;
     * without, gives that renderer back to automatic selection. disable switches the renderer off.
     */
    void showTrackSelection(List<String> codecs, int rendererIndex, TrackSelectionCallback callback, boolean select, boolean disable);

    /** showTrackSelection on the given track selector (null before a player is built). */
    static void selectTracks(DefaultTrackSelector trackSelector, List<String> codecs, int rendererIndex,
                             TrackSelectionCallback callback, boolean select, boolean disable) {
        // With no selector, no parameters change, but the callback below still fires.
        if (trackSelector != null) {
            // Starts from the current parameters, drops any earlier override for this renderer and
            // sets its disabled flag. Calling with select false therefore leaves the renderer on
            // automatic selection.
            DefaultTrackSelector.ParametersBuilder parameters = trackSelector.buildUponParameters()
                    .clearSelectionOverrides(rendererIndex).setRendererDisabled(rendererIndex, disable);
            MappingTrackSelector.MappedTrackInfo trackInfo = trackSelector.getCurrentMappedTrackInfo();
            // An override needs mapped track info, which is null until tracks are known. The index
            // must also be below the renderer count, or getTrackGroups would be asked for a
            // renderer that does not exist.
            if (select && trackInfo != null && rendererIndex < trackInfo.getRendererCount()) {
                TrackGroupArray groups = trackInfo.getTrackGroups(rendererIndex);
                // The labelled break leaves both loops at the first match, scanning groups and
                // then formats in order. For example, groups [avc1] and [hev1, avc1] with codecs
                // [hev1] give an override of group 1, track 0.
                search:
                for (int i = 0; i < groups.length; i++) {
                    for (int j = 0; j < groups.get(i).length; j++) {
                        if (codecs.contains(groups.get(i).getFormat(j).codecs)) {
                            parameters.setSelectionOverride(rendererIndex, groups, new DefaultTrackSelector.SelectionOverride(i, j));
                            break search;
                        }
                    }
                }
            }
            // Applied even when no track matched, which leaves the cleared automatic selection and
            // the disabled flag in place.
            trackSelector.setParameters(parameters);
        }
        if (callback != null) {
            callback.onSelectionComplete();
        }
    }
}
