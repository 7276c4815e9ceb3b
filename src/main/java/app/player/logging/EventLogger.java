/*
 * Turns ExoPlayer playback errors into JSON reports and shows them, along with event lines, as
 * selectable TextViews in an optional LinearLayout. Each report is classified by matching text in
 * the exception's cause. addDrmError, addPlayerError and addSourceError fill error_type and
 * stack_trace, and, depending on the message, reason_to_call and cause_of_error. They then pass
 * the JSON text to addErrorLine. addEventLine also keeps each event's JSON in a queue bounded to
 * the 50 latest, which clear empties. updateStatus writes a summary of the play state and the
 * current video and audio formats into statusView, using the player and playbackState fields that
 * callers assign beforehand.
 */
package app.player.logging;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.decoder.DecoderCounters;
import com.google.android.exoplayer2.source.UnrecognizedInputFormatException;
import com.google.android.exoplayer2.util.Log;

import java.text.NumberFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.concurrent.ArrayBlockingQueue;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds error reports and a playback status text for the player.
 */
public class EventLogger {

    /**
     * A shared US-locale format with exactly two decimals and no grouping, so 1234.5 prints as
     * "1234.50" whatever the device locale.
     */
    public static final NumberFormat secondsFormat;
    public final Context context;

    static {
        secondsFormat = NumberFormat.getInstance(Locale.US);
        secondsFormat.setMinimumFractionDigits(2);
        secondsFormat.setMaximumFractionDigits(2);
        secondsFormat.setGroupingUsed(false);
    }

    // Holds at most the 50 latest events.
    public final ArrayBlockingQueue<JSONObject> eventQueue = new ArrayBlockingQueue<>(50,
            true);
    /**
     * Assigned by the caller. updateStatus reads play-when-ready, window index, formats and
     * decoder counters from it, and prints placeholder text while it is null.
     */
    public SimpleExoPlayer player;
    public final LinearLayout logContainer;
    public final long startTimeMs;
    /**
     * The target of updateStatus. While it is null, updateStatus does nothing.
     */
    public TextView statusView;
    /**
     * Kept up to date by the caller rather than read from the player. updateStatus names it idle,
     * buffering, ready or ended, or prints unknown for any other value.
     */
    public int playbackState;
    /**
     * Holds the rendererCount passed to the constructor.
     */
    public int trackType;

    /**
     * @param context Context used to show the log messages like errors
     */
    public EventLogger(Context context, View logContainer, int rendererCount) {
        this.context = context;
        this.trackType = rendererCount;
        // Any other view type, or null, leaves logContainer null. The add...Line methods then
        // still build their TextViews but never show them, and addEventLine still queues its
        // event.
        this.logContainer = logContainer instanceof LinearLayout ? (LinearLayout) logContainer : null;
        // A monotonic baseline that wall-clock changes do not affect. formatEventTime subtracts
        // it, so event times count from the moment the logger was created.
        startTimeMs = SystemClock.elapsedRealtime();
    }

    /**
     * Converts DecoderCounters to a string.
     *
     * @param counters DecoderCounters.
     * @return The corresponding string.
     */
    public static String describeDecoderCounters(DecoderCounters counters) {
        // Makes counter values written on another thread visible before the fields below are read.
        counters.ensureUpdated();
        // The leading space lets this follow format details directly, as in " sib:0 sb:3 rb:240
        // db:2 mcdb:1 dk:0".
        return " sib:" + counters.skippedInputBufferCount
                + " sb:" + counters.skippedOutputBufferCount
                + " rb:" + counters.renderedOutputBufferCount
                + " db:" + counters.droppedBufferCount
                + " mcdb:" + counters.maxConsecutiveDroppedBufferCount
                + " dk:" + counters.droppedToKeyframeCount;
    }

    /**
     * Converts track type constants to a human readable string.
     *
     * @param trackType A track type.
     * @return A human readable string.
     */
    public static String trackTypeName(int trackType) {
        switch (trackType) {
            case C.TRACK_TYPE_DEFAULT:
                return "default";
            case C.TRACK_TYPE_AUDIO:
                return "audio";
            case C.TRACK_TYPE_VIDEO:
                return "video";
            case C.TRACK_TYPE_TEXT:
                return "text";
            case C.TRACK_TYPE_METADATA:
                return "metadata";
            case C.TRACK_TYPE_CAMERA_MOTION:
                return "camera motion";
            case C.TRACK_TYPE_NONE:
                return "none";
            default:
                // A value not listed above that is at or above TRACK_TYPE_CUSTOM_BASE is shown
                // with its number as "custom (n)". Any other value gives "?".
                return trackType >= C.TRACK_TYPE_CUSTOM_BASE ? "custom (" + trackType + ")" : "?";
        }
    }


    public final void addErrorLine(String error) {
        // Any exception from building or adding the view is printed and not rethrown to the
        // caller.
        try {
            TextView textView = new TextView(context);
            // The padding is 32 px above and below to separate entries, and selectable text lets a
            // report be copied from the screen.
            textView.setPadding(0, 32, 0, 32);
            textView.setTextIsSelectable(true);
            textView.setText(error);
            // Error lines are dark red and event lines white. Unlike event lines, error lines are
            // not added to eventQueue.
            textView.setTextColor(context.getResources().getColor(android.R.color.holo_red_dark));
            if (logContainer != null)
                logContainer.addView(textView);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void addEventLine(JSONObject eventData, String line) {
        try {
            TextView textView = new TextView(context);
            textView.setPadding(0, 32, 0, 32);
            textView.setTextIsSelectable(true);
            textView.setText(line);
            textView.setTextColor(context.getResources().getColor(android.R.color.white));
            if (logContainer != null)
                logContainer.addView(textView);

            // Drops the oldest entry once 50 are held, because add throws IllegalStateException on
            // a full queue. The 50 matches the capacity given to eventQueue.
            if (eventQueue.size() == 50)
                eventQueue.poll();
            eventQueue.add(eventData);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void clear() {
        // Only the queued events are removed. Lines already shown in logContainer stay on screen.
        if (eventQueue != null) {
            eventQueue.clear();
        }
    }

    public final String formatDate(long timestamp) {
        Calendar calendar = Calendar.getInstance(Locale.getDefault());
        calendar.setTimeInMillis(timestamp);
        // Uses the default time zone, and hh is the hour on a 12-hour clock, so 14:05:09 shows as
        // "02:05:09".
        return DateFormat.format("dd-MM-yyyy hh:mm:ss", calendar).toString();
    }

    public final String formatEventTime(AnalyticsListener.EventTime eventTime) {
        // Counts milliseconds since the logger was created. For example, realtimeMs 12500 with
        // startTimeMs 10000 gives 2500, which is shown as "2.50".
        long eventTimeMs = eventTime.realtimeMs - startTimeMs;

        return eventTimeMs == C.TIME_UNSET ? "?" : secondsFormat
                .format((float) eventTimeMs / 1000);
    }

    public final void addDrmError(JSONObject object, ExoPlaybackException e) throws JSONException {
        object.put("error_type", "drm_error");
        object.put("stack_trace", Log.getThrowableString(e));
        // Only the message of the cause's cause is examined. If that chain is shorter, or the
        // message is empty, the report holds just error_type and stack_trace.
        if (e.getCause() != null && e.getCause().getCause() != null && !TextUtils.isEmpty(e.getCause().getCause().getMessage())) {
            String msg = e.getCause().getCause().getMessage();
            if (msg != null) {
                // The checks run in order and the first match wins. The contains tests match
                // anywhere in the message, while the equalsIgnoreCase tests need the whole
                // message, ignoring case.
                if (msg.contains("Crypto")) {
                    object.put("reason_to_call", "crypto_exception");
                    object.put("cause_of_error", "Device does not support DRM");
                } else if (msg.contains("failed to handle response")) {
                    object.put("reason_to_call", "failed_to_handle_drm_response");
                    object.put("cause_of_error", "Device does not support DRM or server did not return correct format");
                } else if (msg.contains("failed to get key")) {
                    object.put("reason_to_call", "failed_to_get_key_request");
                    object.put("cause_of_error", "Device does not support L1");
                } else if (msg.contains("failed to handle provision response")) {
                    object.put("reason_to_call", "device_does_not_support");
                    object.put("cause_of_error", "Device does not support L1");
                } else if (msg.contains("failed to restore keys")) {
                    object.put("reason_to_call", "failed_to_restore_drm_keys");
                    object.put("cause_of_error", "The Offline keySet id is null/invalid");
                } else if (msg.contains("Error decrypting data")) {
                    // This case sets reason_to_call but no cause_of_error.
                    object.put("reason_to_call", "failed_to_decrypt_data");
                } else if (msg.contains("400")) {
                    object.put("reason_to_call", "server_error_access_denied");
                    object.put("cause_of_error",
                            "server denied access, please check if the license call is valid, provide any headers if needed");
                } else if (msg.contains("401")) {
                    object.put("reason_to_call", "server_error_access_denied");
                    object.put("cause_of_error",
                            "server denied access, please check if the license call is valid, provide any headers if needed");
                } else if (msg.contains("404")) {
                    object.put("reason_to_call", "server_error_file_not_found");
                    object.put("cause_of_error", "the path given does not point to any valid file");
                } else if (msg.contains("500")) {
                    object.put("reason_to_call", "server_error_no_response");
                    object.put("cause_of_error", "Server might have encountered an exception");
                } else if (msg.equalsIgnoreCase("unable to connect")) {
                    object.put("reason_to_call", "error_unable_to_connect");
                    object.put("cause_of_error", "might be empty license url or server not responding");
                } else if (msg.equalsIgnoreCase("KeysExpiredException")) {
                    object.put("reason_to_call", "keys_expired_exception");
                    object.put("cause_of_error", "DRM Keys are expired, might be cause of Offline content license expiry");
                } else if (msg.equalsIgnoreCase("Failed to open session: General DRM error")) {
                    object.put("reason_to_call", "general_drm_error");
                    object.put("cause_of_error", "Issue with DRM Session, might be device does not support L1 DRM");
                } else if (msg.equalsIgnoreCase("requested key has not been loaded")) {
                    object.put("reason_to_call", "keys_expired_exception");
                    object.put("cause_of_error", "Issue with DRM Keys, correct keys are not loaded");
                } else if (msg.contains(IllegalStateException.class.getSimpleName())) {
                    object.put("reason_to_call", "drm_session_illegal_state_exception");
                    object.put("cause_of_error", e.getCause());
                    object.put("hint", "restarting the device may fix the issue");
                } else {
                    // Any message not matched above still gets a reason_to_call: the cause
                    // Throwable object itself.
                    object.put("reason_to_call", e.getCause());
                }
            }
        }
        // The report is shown whether or not anything matched.
        addErrorLine(object.toString());
    }

    public final void addPlayerError(JSONObject object, ExoPlaybackException e) throws JSONException {
        object.put("error_type", "player_error");
        object.put("stack_trace", Log.getThrowableString(e));
        // Reads the message of the direct cause, one level less deep than addDrmError.
        if (e.getCause() != null && !TextUtils.isEmpty(e.getCause().getMessage())) {

            String msg = e.getCause().getMessage();
            if (msg != null && !TextUtils.isEmpty(msg)) {
                // "#EXTM3U" is tested before the cause's type, so it wins when both apply. Any
                // other message adds no reason.
                if (msg.contains("#EXTM3U")) {
                    object.put("reason_to_call", "invalid_hls_manifest_error");
                    object.put("cause_of_error", "Hls Manifest is not encoded correctly or Format supplied is wrong, for example: " +
                            "DashMediaSource might be used but Hls url is passed");
                } else if (e.getCause() instanceof UnrecognizedInputFormatException) {
                    object.put("reason_to_call", "stream_error");
                    object.put("cause_of_error", "Format supplied is wrong, might be issue in manifest parsing or Wrong Player Type is used for example: " +
                            "DashMediaSource might be used but Hls url is passed");
                }
            }
        }
        addErrorLine(object.toString());
    }

    public final void addSourceError(JSONObject object, ExoPlaybackException e) throws JSONException {
        object.put("error_type", "source_error");
        object.put("stack_trace", Log.getThrowableString(e));
        // Uses the same HTTP status substrings as addDrmError, in the same order with the first
        // match winning, but on the direct cause's message. Any other message adds only the type
        // and stack trace.
        if (e.getCause() != null && !TextUtils.isEmpty(e.getCause().getMessage())) {
            String msg = e.getCause().getMessage();
            if (msg != null) {
                if (msg.contains("400")) {
                    object.put("reason_to_call", "server_error_access_denied");
                    object.put("cause_of_error",
                            "server denied access, please check if the url call is valid, provide any headers if needed");
                } else if (msg.contains("401")) {
                    object.put("reason_to_call", "server_error_access_denied");
                    object.put("cause_of_error",
                            "server denied access, please check if the url call is valid, provide any headers if needed");
                } else if (msg.contains("404")) {
                    object.put("reason_to_call", "server_error_file_not_found");
                    object.put("cause_of_error", "the path given does not point to any valid file");
                } else if (msg.contains("500")) {
                    object.put("reason_to_call", "server_error_no_response");
                    object.put("cause_of_error", "Server might have encountered an exception");
                } else if (msg.equalsIgnoreCase("unable to connect")) {
                    object.put("reason_to_call", "error_unable_to_connect");
                    object.put("cause_of_error", "might be empty url or server not responding");
                }
            }
        }
        addErrorLine(object.toString());
    }

    public final void updateStatus() {
        if (statusView != null) {

            StringBuilder builder = new StringBuilder();
            // With a player, this part reads, for example, "playWhenReady:true playbackState:ready
            // window:0", followed by the video line and then the audio line.
            builder.append(player != null
                    ? String.format("playWhenReady:%s playbackState:%s window:%s",
                    player.getPlayWhenReady(),
                    (playbackState == Player.STATE_IDLE ? "idle"
                            : (playbackState == Player.STATE_BUFFERING ? "buffering"
                            : (playbackState == Player.STATE_READY ? "ready"
                            : (playbackState == Player.STATE_ENDED ? "ended"
                            : "unknown")))),
                    player.getCurrentWindowIndex()) :
                    "No player instance");

            // Without a player, the three parts run together as "No player instanceNo Player
            // InstanceNo Player Instance".
            builder.append(player != null ? getVideoString(player.getVideoFormat(),
                    player.getVideoDecoderCounters())
                    : "No Player Instance");

            builder.append(player != null ? getAudioString(player.getAudioFormat(),
                    player.getAudioDecoderCounters())
                    : "No Player Instance");

            statusView.setText(builder.toString());
        }
    }

    private String getAudioString(Format format,
                                  DecoderCounters counters) {
        // Empty when either the format or its counters are null. Otherwise it is a new line such
        // as "audio/mp4a-latm(id:1 hz:48000 ch:2 sib:0 sb:0 rb:90 db:0 mcdb:0 dk:0)".
        return format == null || counters == null ? ""
                : new StringBuilder("\n")
                .append(format.sampleMimeType)
                .append("(id:")
                .append(format.id)
                .append(" hz:")
                .append(format.sampleRate)
                .append(" ch:")
                .append(format.channelCount)
                .append(describeDecoderCounters(counters))
                .append(")")
                .toString();
    }

    private String getVideoString(Format format,
                                  DecoderCounters counters) {
        // Empty when either argument is null. Otherwise it is a line such as "video/avc(id:2
        // r:1920x1080 sib:0 ... dk:0)". A par part is added only when the ratio is set and is not
        // 1, so a ratio of 1.3333 adds " par:1.33".
        return format == null || counters == null ? ""
                : new StringBuilder("\n")
                .append(format.sampleMimeType)
                .append("(id:")
                .append(format.id)
                .append(" r:")
                .append(format.width)
                .append("x")
                .append(format.height)
                .append((format.pixelWidthHeightRatio != Format.NO_VALUE
                        && format.pixelWidthHeightRatio != 1
                )
                        ? new StringBuilder(" par:")
                        .append(String.format(Locale.US, "%.02f", format.pixelWidthHeightRatio))
                        .toString() : "")
                .append(describeDecoderCounters(counters))
                .append(")")
                .toString();
    }
}
