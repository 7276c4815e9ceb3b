/*
 * Turns touch gestures on the video into player actions. A single tap toggles the controller, a
 * horizontal drag moves the seek bar and labels to a target time, and a vertical drag changes
 * music volume on the right half or window brightness on the left. onDown marks a new gesture, and
 * the first onScroll after it fixes the direction and side that the rest of that drag keeps.
 * Feedback is drawn through the listener, which is cast to PlayerFragment. All scroll handling
 * stops while the static isPlayerLocked flag is set.
 */
package app.player.controls;

import android.app.Activity;
import android.media.AudioManager;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import api.ApiUrls;

import com.brimevo.obtevik.utils.AppUtils;
import app.player.quality.VideoPlayer;
import app.ui.carousel3.PlayerFragment;

import com.mmtv.manoramamax.android.R;

/**
 * Gesture listener for handling player gestures such as scroll, tap, double-tap, and swipe.
 */
public class PlayerGestureListener extends GestureDetector.SimpleOnGestureListener {

    public final VideoPlayer playerView;
    public final MediaControllerView player;
    /**
     * -1 means not read yet; once set, each volume change adds the drag offset to this fixed
     * value.
     */
    public int startVolume = -1;
    public int maxVolume;
    /**
     * Negative means not read yet; the first left-side vertical drag fills it from the window
     * attributes.
     */
    public float startBrightness = -1.0f;
    /**
     * Target in milliseconds from the latest horizontal drag, clamped to 0..duration.
     */
    public long seekTarget = -1;
    /**
     * Display size read once here; in full screen the left/right split uses half of screenHeight
     * instead of screenWidth.
     */
    public float screenHeight;
    public float screenWidth;
    public GestureOverlayListener listener;
    /**
     * True from onDown until the first onScroll of that gesture, which then fixes
     * isHorizontalScroll and isRightSide.
     */
    public boolean isScrolling;
    public Activity activity;
    public boolean isHorizontalScroll;
    public boolean isRightSide;
    /**
     * While true, horizontal drags update nothing.
     */
    public boolean isSeeking;
    public GestureDetector gestureDetector;

    public PlayerGestureListener(Activity activity, VideoPlayer videoView, MediaControllerView view, GestureOverlayListener listener) {
        this.activity = activity;
        this.playerView = videoView;
        this.player = view;
        this.listener = listener;
        screenWidth = activity.getResources().getDisplayMetrics().widthPixels;
        screenHeight = activity.getResources().getDisplayMetrics().heightPixels;
        AudioManager audioManager = MediaControllerView.getAudioManager(activity);
        maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // The detector calls back into this listener and only works if the host feeds it the
        // view's touch events.
        gestureDetector = new GestureDetector(activity, this);
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        player.toggleControllerVisibility();
        return true;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        // Double taps are consumed and do nothing.
        return true;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        // Set before any early return, so every new touch restarts direction detection in
        // onScroll.
        isScrolling = true;
        if (playerView != null && player != null) {
            // Full-screen content that cannot seek consumes the touch without toggling.
            if (!playerView.canSeek() && player.isFullScreen)
                return true;
            int action = e.getAction();
            if (action == MotionEvent.ACTION_DOWN) {
                if (!(playerView.getCurrentPosition() > 0 || playerView.isLive())) {
                    // Avoid showing controller when playback not started.
                } else {
                    // Only non-seekable content toggles on touch-down; single taps toggle through
                    // onSingleTapUp.
                    if (player != null && !playerView.canSeek()) {
                        player.toggleControllerVisibility();
                    }
                }
            }
        }
        // GestureDetector returns this value from onTouchEvent for the down event.
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent event, MotionEvent moveEvent, float distanceX, float distanceY) {
        // Locked: consume the scroll and change nothing.
        if (ApiUrls.isPlayerLocked) {
            return true;
        }

        float startX;
        float x = 0;
        float y = 0;
        float deltaY = 0;
        // Without a first event there is no start point, so the default handling is used.
        if (event == null) {
            return super.onScroll(event, moveEvent, distanceX, distanceY);
        }
        startX = event.getX();
        y = event.getY();
        x = event.getX();
        // Deltas are start minus current, so dragging up gives a positive deltaY and dragging
        // right gives a negative deltaX.
        deltaY = y - moveEvent.getY();
        float deltaX = x - moveEvent.getX();
        if (isScrolling) {
            // Decided from this single step's distances; a tie counts as horizontal.
            isHorizontalScroll = Math.abs(distanceX) >= Math.abs(distanceY);

            if (player.isFullScreen) {
                isRightSide = startX > screenHeight * 0.5f;
            } else {
                isRightSide = startX > screenWidth * 0.5f;
            }

            isScrolling = false; // No longer a new scroll
        }
        if (isHorizontalScroll) { // We're scrolling horizontally

            if (!isSeeking) {
                // Dragging right gives a positive fraction of the view width, e.g. 270 px right in
                // a 1080 px view gives 0.25.
                float percent = -deltaX / playerView.getWidth();

                if (!ApiUrls.isPlayerLocked) {
                    long position = playerView.getCurrentPosition();
                    long duration = playerView.getCachedDuration();
                    // The window is the remaining time capped at 100 s. Example: position 60000,
                    // duration 600000 gives window 100000; percent 0.25 gives delta 25000 and
                    // seekTarget 85000. Near the end the window shrinks in both directions.
                    long timeline = Math.min(100 * 1000, duration - position);
                    long delta = (long) (timeline * percent);
                    seekTarget = delta + position;

                    if (seekTarget > duration) {
                        seekTarget = duration;
                    } else if (seekTarget <= 0) {
                        seekTarget = 0;
                        delta = -position; // seekTo(0) might not reach 0
                    }

                    // The cast applies before the division, giving whole seconds truncated toward
                    // zero, e.g. 25000 becomes 25 and -1500 becomes -1.
                    int showDelta = (int) delta / 1000;
                    player.showController(MediaControllerView.TIME);

                    // Move the seek bar and time labels to the seek target
                    if (player.playerControl != null && !player.isDragging) {
                        // Live content with seeking disabled shows the live state instead of
                        // moving the bar.
                        if (player.liveSeekDisabled) {
                            player.showLiveState();
                        } else {
                            SeekBar seeker = player.seekBar;
                            if (seeker != null) {
                                if (duration > 0) {
                                    // use long to avoid overflow
                                    seeker.setProgress((int) (1000L * seekTarget / duration));
                                }
                                // Progress above uses a 0–1000 scale, so the 0–100 buffer percent
                                // is multiplied by 10.
                                int bufferPercent = player.playerControl.getBufferPercentage();
                                player.seekBar.setSecondaryProgress(bufferPercent * 10);
                            }
                            TextView totalTimeText = player.totalTimeText;
                            if (totalTimeText != null)
                                totalTimeText.setText(player.formatTime((int) duration));
                            TextView currentTimeText = player.currentTimeText;
                            if (currentTimeText != null)
                                currentTimeText.setText(player.formatTime((int) seekTarget));

                            // Removes pending progress refreshes so they do not overwrite the
                            // previewed position with the playing one.
                            player.messageHandler.removeMessages(MediaControllerView.MSG_UPDATE_PROGRESS);
                        }
                    }

                    if (listener != null) {
                        long target = seekTarget;
                        // The listener must be a PlayerFragment or this cast throws
                        // ClassCastException.
                        PlayerFragment fragment = (PlayerFragment) listener;
                        // A drag worth less than one second, where showDelta is 0, leaves the
                        // overlay as it was.
                        if (!ApiUrls.isPlayerLocked && showDelta != 0) {
                            fragment.showView(R.id.app_video_volume_box, false);
                            fragment.showView(R.id.app_video_brightness_box, false);
                            fragment.showView(R.id.app_video_fastForward_box, true);
                            fragment.showView(R.id.app_video_center_box, true);
                            // Only positive values need a sign added, giving texts like +25s or
                            // -12s.
                            String text = (showDelta > 0 ? "+" : "") + showDelta;
                            fragment.getTextView(R.id.app_video_fastForward).setText(text + "s");
                            fragment.getTextView(R.id.app_video_fastForward_target).setText(AppUtils.formatDuration(target));
                        }
                    }
                }
            }

        } else { // We're scrolling vertically

            if (isRightSide) {
                // This is right side, so this gesture is for adjusting the volume
                float percent = deltaY * 1.26f / playerView.getHeight();

                // The fraction is measured from the gesture's start point, so adding it to a fixed
                // starting volume avoids compounding across scroll events.
                if (startVolume == -1) {
                    startVolume = MediaControllerView.getAudioManager(activity).getStreamVolume(AudioManager.STREAM_MUSIC);
                    if (startVolume < 0) {
                        startVolume = 0;
                    }
                }
                player.hideController();
                // Example: percent 0.63, maxVolume 15, startVolume 5 gives 9 + 5 = 14, then
                // clamped to 0..maxVolume.
                int vol = (int) (percent * maxVolume) + startVolume;
                if (vol > maxVolume) {
                    vol = maxVolume;
                }
                if (vol < 0) {
                    vol = 0;
                }
                try {
                    // Flags 0 shows no system volume UI because the overlay replaces it. The
                    // device can refuse the change with SecurityException; errors are printed and
                    // the drag goes on.
                    MediaControllerView.getAudioManager(activity).setStreamVolume(AudioManager.STREAM_MUSIC, vol, 0); // 0 to hide
                } catch (SecurityException ignore) {
                    ignore.printStackTrace();
                } catch (Throwable err) {
                    err.printStackTrace();
                }
                // Maps any device maximum to 0–15, e.g. 14 of 25 gives 8. The icon then picks
                // muted for 0, low for 1–5, medium for 6–10 and high for 11–15.
                int volumeLevel = (int) (vol * 1.0 / maxVolume * 15);
                if (listener != null) {
                    PlayerFragment fragment = (PlayerFragment) listener;
                    if (!ApiUrls.isPlayerLocked) {
                        String level = String.valueOf(volumeLevel);
                        // Level 0 is shown as "off".
                        String levelText = volumeLevel == 0 ? "off" : level;
                        fragment.showView(R.id.app_video_fastForward_box, false);
                        fragment.showView(R.id.app_video_brightness_box, false);
                        fragment.showView(R.id.app_video_volume_box, true);
                        ((ImageView) fragment.findViewById(R.id.app_video_volume_icon))
                                .setImageResource(volumeLevel <= 0 ? R.drawable.volume_muted
                                : volumeLevel <= 5 ? R.drawable.volume_low
                                : volumeLevel <= 10 ? R.drawable.volume_medium : R.drawable.volume_high);
                        fragment.getTextView(R.id.app_video_volume).setText(levelText);
                        fragment.showView(R.id.app_video_volume, true);
                        fragment.showView(R.id.app_video_center_box, true);
                    }
                }

            } else {
                // Left side, so this gesture is for adjusting the screen brightness
                float percent = 0.87f * deltaY / playerView.getHeight();

                if (!ApiUrls.isPlayerLocked) {
                    if (startBrightness < 0) {
                        // Current brightness
                        startBrightness = activity.getWindow().getAttributes().screenBrightness;
                        // A negative window value means the window follows the system brightness;
                        // it and 0 become 0.5, and tiny positive values are raised to 0.01.
                        if (startBrightness <= 0.00f) {
                            startBrightness = 0.50f;
                        } else if (startBrightness < 0.01f) {
                            startBrightness = 0.01f;
                        }
                    }
                    player.hideController();

                    android.view.WindowManager.LayoutParams lpa = activity.getWindow()
                            .getAttributes();
                    // A full-height drag moves brightness by 0.87, e.g. start 0.5 dragged up 0.4
                    // of the height gives 0.848. The clamp keeps the result in 0.01..1 so the
                    // screen never goes fully dark.
                    lpa.screenBrightness = startBrightness + percent;
                    if (lpa.screenBrightness > 1.0f) {
                        lpa.screenBrightness = 1.0f;
                    } else if (lpa.screenBrightness < 0.01f) {
                        lpa.screenBrightness = 0.01f;
                    }
                    // The edited params only take effect once they are set back on the window.
                    activity.getWindow().setAttributes(lpa);

                    if (listener != null) {
                        // Shown on a 0–15 scale, e.g. 0.848 gives 12.
                        String level = (int) (lpa.screenBrightness * 15) + "";
                        PlayerFragment fragment = (PlayerFragment) listener;
                        if (!ApiUrls.isPlayerLocked) {
                            fragment.getTextView(R.id.app_video_brightness).setText(level);
                            fragment.showView(R.id.app_video_volume_box, false);
                            fragment.showView(R.id.app_video_fastForward_box, false);
                            fragment.showView(R.id.app_video_brightness, true);
                            fragment.showView(R.id.app_video_brightness_box, true);
                            fragment.showView(R.id.app_video_center_box, true);
                        }
                    }
                }
            }
            // The base SimpleOnGestureListener returns false, so scrolls report unhandled in both
            // branches.
            return super.onScroll(event, moveEvent, distanceX, distanceY);
        }
        return super.onScroll(event, moveEvent, distanceX, distanceY);
    }

    /**
     * Empty interface; the code casts the listener to PlayerFragment to reach the overlay views.
     */
    public interface GestureOverlayListener {

    }
}
