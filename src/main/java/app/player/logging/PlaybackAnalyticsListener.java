/*
 * Receives ExoPlayer analytics events and turns three of them into records on an EventLogger. A
 * state change sets the logger's playback state, adds a JSON event with a text line, and refreshes
 * the logger's status. A track change adds one entry per renderer with a selection, built from the
 * current mapped track info. A player error becomes a JSON report that is filed by the type of its
 * cause. All other AnalyticsListener callbacks keep their default behaviour.
 */
package app.player.logging;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.drm.DrmSession;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelection;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.upstream.HttpDataSource;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Hands the player's analytics events to the EventLogger set in logger: playback states and the
 * selected tracks become event lines, errors become DRM, source or player error reports. Nothing is
 * logged while logger is null.
 */
public class PlaybackAnalyticsListener implements AnalyticsListener {

    /**
     * May be null. onTracksChanged then logs nothing.
     */
    public final MappingTrackSelector trackSelector;
    /**
     * Set from outside after construction and changeable at any time. Each callback checks it
     * first.
     */
    public EventLogger logger;

    public PlaybackAnalyticsListener(MappingTrackSelector trackSelector) {
        this.trackSelector = trackSelector;
    }

    @Override
    public void onPlaybackStateChanged(EventTime eventTime, int state) {
        if (logger == null)
            return;
        // Stored before the line is built, so that updateStatus below reads the new state.
        logger.playbackState = state;
        String time = logger.formatEventTime(eventTime);
        try {
            JSONObject event = new JSONObject();
            event.put("event", "state");
            event.put("time", time);
            event.put("state", state);
            // Example: at event time t with state 3, ExoPlayer's STATE_READY, the text line is
            // "state [t, 3]".
            logger.addEventLine(event, "state [" + time + ", " + state + "]");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Runs after the line is added, and even when building the JSON fails.
        logger.updateStatus();
    }

    @Override
    public void onTracksChanged(EventTime eventTime, TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
        // Only this handler needs trackSelector.
        if (logger == null || trackSelector == null)
            return;
        MappingTrackSelector.MappedTrackInfo trackInfo = trackSelector.getCurrentMappedTrackInfo();
        // Null until the selector has mapped tracks, so early events are skipped.
        if (trackInfo == null)
            return;
        String time = logger.formatEventTime(eventTime);
        StringBuilder line = new StringBuilder("tracks [").append(time);
        try {
            JSONObject event = new JSONObject();
            event.put("event", "tracks");
            event.put("time", time);
            // The loop is bounded by both the renderer count and the number of selections, so
            // neither get() call can go past its array.
            for (int renderer = 0; renderer < trackInfo.getRendererCount() && renderer < trackSelections.length; renderer++) {
                TrackSelection selection = trackSelections.get(renderer);
                // Renderers with no selected track add nothing to the JSON or to the line.
                if (selection == null || selection.length() == 0)
                    continue;
                Format format = selection.getFormat(0);
                String type = EventLogger.trackTypeName(trackInfo.getRendererType(renderer));
                // Only the first selected format is logged. If two renderers share a type name,
                // the JSON keeps the later one while the line keeps both. An unknown bitrate shows
                // as -1 (Format.NO_VALUE).
                event.put(type, format.sampleMimeType + " " + format.bitrate);
                line.append(", ").append(type).append(": ").append(format.sampleMimeType).append(' ').append(format.bitrate);
            }
            // Example: one renderer of type name T playing video/avc at 800000 gives "tracks [t,
            // T: video/avc 800000]".
            logger.addEventLine(event, line.append("]").toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPlayerError(EventTime eventTime, ExoPlaybackException error) {
        if (logger == null)
            return;
        try {
            JSONObject report = new JSONObject();
            report.put("time", logger.formatEventTime(eventTime));
            // The cause decides the report: a DRM session error, then an HTTP data source error,
            // and any other cause counts as a player error.
            if (error.getCause() instanceof DrmSession.DrmSessionException) {
                logger.addDrmError(report, error);
            } else if (error.getCause() instanceof HttpDataSource.HttpDataSourceException) {
                logger.addSourceError(report, error);
            } else {
                logger.addPlayerError(report, error);
            }
        } catch (JSONException e) {
            // A failed put drops the whole report.
            e.printStackTrace();
        }
    }
}
