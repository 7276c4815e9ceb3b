/*
 * A LinearLayout that inflates a full or a live controller layout and drives a MediaPlayerControl
 * through play/pause, fixed-step rewind and forward, a 0..1000 seek bar with thumbnail previews, a
 * quality picker and a subtitle picker. showController queues MSG_UPDATE_PROGRESS on
 * messageHandler. updateProgress then paints the bar and the time texts, and the handler re-queues
 * itself on each second boundary while the controls are shown and playing; message 1, sent TIME ms
 * ahead, hides them. setPlayerHeaderView and setPlayerControllsView must run before
 * showController, and setDVR before setLive. Play, pause and seek counts go to PlaybackTracker,
 * and events go to the MediaPlayerListener.
 */
package app.player.controls;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Display;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController.MediaPlayerControl;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import api.ApiUrls;
import app.login.DateUtils;
import app.login.DeviceUtils;
import app.login.PlaybackTracker;
import app.login.SubtitleChooser;
import app.login.SubtitleDialogListener;
import app.msisdn.AppConfig;
import app.player.quality.DismissClickListener;
import app.player.quality.QualitySelector;
import app.player.quality.VideoPlayer;
import app.preview.thumbnail.CropTransformation;
import app.preview.thumbnail.PreviewState;
import app.preview.thumbnail.ThumbnailCue;

import com.mmtv.manoramamax.android.R;
import com.obtevik.model.CardDataSubtitlesItem;
import com.obtevik.model.CardResponseSubtitleData;
import com.obtevik.obtevik.ApplicationController;
import com.obtevik.obtevik.media.exoVideo.ExoPlayerView;
import com.obtevik.obtevik.previewSeekBar.PreviewSeekBar;
import com.squareup.picasso.Picasso;


import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Formatter;
import java.util.Locale;

/**
 * Control view for the media player.
 */
public class MediaControllerView extends LinearLayout {

    public static final String TAG = MediaControllerView.class.getSimpleName();
    public MediaPlayerListener playerListener;
    public StringBuilder formatBuilder;
    public Formatter formatter;
    /**
     * Only handed to playerListener.onPrepared as an argument; all playback control and position
     * reads go through playerControl instead.
     */
    public MediaPlayer mediaPlayer = null;
    /**
     * Set to true by the play/pause click listener and cleared by togglePlayPause; while true,
     * regaining audio focus does not restart playback.
     */
    public boolean userPaused;
    public boolean didUserPause = false;
    /**
     * Static, so every instance shares one AudioManager; getAudioManager fills it lazily from the
     * application context.
     */
    public static AudioManager audioManager;
    /**
     * Chooses media_controller over media_controller_live in setAnchorView; only the full layout
     * binds playPauseLayout, playPauseImage and the two time texts.
     */
    public boolean useFullLayout = false;
    public View controlsView;
    /**
     * When true and the view is not full screen, showController leaves the header view untouched
     * instead of posting a show task for it.
     */
    public boolean keepHeaderVisible;
    public View headerView;
    public View.OnClickListener playPauseClickListener;
    /**
     * Step in seconds for rewind and forward; initListeners sets 10 and bindSeekControls may
     * replace it with the pref_fforward_seconds value.
     */
    public int seekSeconds;
    public View.OnClickListener rewindClickListener;
    public View.OnClickListener forwardClickListener;
    public ImageView fullscreenIcon;
    public View fforwardContainer;
    public View rewindContainer;
    public ImageView playPauseIcon;
    public TextView rewindText;
    public TextView fforwardText;
    public ImageView forwardIcon;
    public ImageView rewindIcon;
    public RelativeLayout playPauseLayout;
    public RelativeLayout fullscreenLayout;
    public ImageView playPauseImage;
    public TextView totalTimeText;
    public TextView currentTimeText;
    /**
     * Every playback action and progress read goes through this; most methods return early while
     * it is null.
     */
    public MediaPlayerControl playerControl;
    public QualitySelector customTrackSelector = null;
    public boolean isFullScreen;
    public boolean isShowing;
    /**
     * True between the start and end of a seek-bar touch; meanwhile updateProgress returns 0
     * without touching any view, and the handler stops rescheduling.
     */
    public boolean isDragging;
    public boolean isAllowMediaController;
    public boolean isDvr;
    public boolean isLive = false;
    /**
     * Computed by setLive as isLive && !isDvr; when true the bar is pinned at the end and
     * disabled, the seek icons are hidden and progress updates stop.
     */
    public boolean liveSeekDisabled;
    public boolean seekDisabled;
    /**
     * Flipped by the fullscreen button and passed as the new fullscreen state; bindViews resets it
     * to false on every rebind.
     */
    public boolean isLocked = false;
    /**
     * Uses a 0..1000 scale set in bindViews, so progress is the played fraction in thousandths of
     * the duration.
     */
    public PreviewSeekBar seekBar;
    public ImageView previewImage;
    public FrameLayout previewFrame;
    /**
     * Created on the first tap of the subtitles button and reused for later taps.
     */
    public SubtitleChooser subtitleDialog;
    public View subtitlesButton;

    public View rootView;
    public Context context;

    /**
     * Built with the no-argument Handler constructor, so it runs on the looper of the thread that
     * created the view; message 1 hides the controls and MSG_UPDATE_PROGRESS refreshes progress.
     */
    public Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            long pos;
            switch (msg.what) {
                case 1:
                    hideController();
                    break;
                case MSG_UPDATE_PROGRESS:
                    pos = updateProgress(MediaControllerView.this);
                    // The loop continues only while the controls are visible, not being dragged,
                    // playing and seekable; otherwise the next showController or seek restarts it.
                    if (!isDragging && isShowing && playerControl != null && playerControl.isPlaying() &&!liveSeekDisabled) {
                        msg = obtainMessage(MSG_UPDATE_PROGRESS);
                        // The delay aligns the next refresh to the next whole second of playback,
                        // e.g. pos 12345 ms gives 1000 - 345 = 655 ms.
                        sendMessageDelayed(msg, 1000 - (pos % 1000));
                    }
                    break;
            }
        }
    };

    /**
     * Rebuilds the content with the chosen layout; all previously bound child views are dropped
     * and re-found by bindViews.
     */
    public void setContentEnabled(boolean enabled) {
        useFullLayout = enabled;
        setAnchorView(null);
    }

    /**
     * Returns the current position in ms, or 0 when there is no player, a drag is in progress, or
     * the stream is live without DVR (which instead re-applies the live state).
     */
    public static int updateProgress(MediaControllerView mediaControllerView) {
        long position;
        if (mediaControllerView.playerControl == null || mediaControllerView.isDragging) {
            position = 0;
        } else {
            if (mediaControllerView.liveSeekDisabled) {
                mediaControllerView.showLiveState();
                position = 0;
            } else {
                position = mediaControllerView.playerControl.getCurrentPosition();
                int duration = mediaControllerView.playerControl.getDuration();
                if (mediaControllerView.seekBar != null) {
                    if (duration > 0) {
                        // Scales to the 0..1000 bar, e.g. position 30000 ms of 120000 ms gives
                        // 250; a duration of 0 or less leaves the bar as it was.
                        mediaControllerView.seekBar.setProgress((int) ((position * 1000) / duration));
                    }
                    // Buffer percentage is scaled by 10 onto the same 0..1000 range, e.g. 40%
                    // buffered becomes 400.
                    mediaControllerView.seekBar.setSecondaryProgress(mediaControllerView.playerControl.getBufferPercentage() * 10);

                    if (mediaControllerView.liveSeekDisabled){
                        mediaControllerView.seekBar.setProgress(1000);
                    }
                }
                if (mediaControllerView.totalTimeText != null) {
                    mediaControllerView.totalTimeText.setText(mediaControllerView.formatTime(duration));
                }
                if (mediaControllerView.currentTimeText != null) {
                    mediaControllerView.currentTimeText.setText(mediaControllerView.formatTime((int) position));
                }
            }
        }
        // Narrowed to int so the handler can use it for the next delay; positions come from the
        // int-returning getCurrentPosition.
        return (int) position;
    }

    /**
     * Constructor used for XML inflation; useFullLayout is still false here, so setAnchorView
     * inflates the live layout, and no audio focus is requested.
     */
    public MediaControllerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initListeners();

        // Replaced by the inflated layout when setAnchorView runs below.
        rootView = this;
        this.context = context;

        setTag("MediaController2 LinearLayout");

        setAnchorView(null);
    }

    // Creates the gesture detector, the click and seek listeners and the seek step shared by both constructors.
    private void initListeners() {
        // Double tap is forwarded to the player only in full screen and when seeking is not
        // disabled.
        gestureDetector = new GestureDetector(MediaControllerView.this.context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (isFullScreen && !seekDisabled){
                    // Assumes the player is a VideoPlayer; a null player passes the cast and is
                    // checked afterwards.
                    VideoPlayer controller = (VideoPlayer) playerControl;
                    if(controller != null){
                        controller.handleDoubleTap();
                    }

                }
                return super.onDoubleTap(e);
            }
        });


        // togglePlayPause clears userPaused, then this sets it back to true, so a button click
        // leaves it true whether playback was started or paused.
        playPauseClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                togglePlayPause();
                showController(TIME);
                userPaused = true;
            }
        };

        this.seekBarListener =  new SeekBar.OnSeekBarChangeListener() {
            // Listener-local state: the last seek target in seconds and the last seek position in
            // ms.
            int lastSeekSeconds;
            long seekPosition;

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Touches fforwardContainer, rewindContainer, playPauseIcon and previewFrame
                // without null checks, so setPlayerControllsView and bindViews must have run
                // before the bar reports changes.
                if (playerControl == null) {
                } else if (liveSeekDisabled) {
                    // Re-applies the live state 200 ms after any change, so the bar snaps back to
                    // the end after a change.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            showLiveState();
                        }
                    },200);
                } else {
                    long newPosition = 0;
                    long duration = playerControl.getDuration();
                    // Only user drags with previews enabled show the preview frame; programmatic
                    // updates from updateProgress take the other branch and restore the buttons.
                    if (fromUser && showPreview) {
                        fforwardContainer.setVisibility(View.INVISIBLE);
                        rewindContainer.setVisibility(View.INVISIBLE);
                        playPauseIcon.setVisibility(View.INVISIBLE);
                        previewFrame.setVisibility(View.VISIBLE);
                    } else {
                        fforwardContainer.setVisibility(View.VISIBLE);
                        rewindContainer.setVisibility(View.VISIBLE);
                        playPauseIcon.setVisibility(View.VISIBLE);
                        previewFrame.setVisibility(View.INVISIBLE);
                    }
                    // Maps bar progress back to ms, e.g. progress 500 with duration 600000 ms
                    // gives 300000 ms.
                    newPosition = (long) (1.0d * ((double) (((long) progress) * duration)) / 1000.0d);
                    String time = DateUtils.formatDuration(newPosition);
                    // Position 0 leaves the previous text in place.
                    if (currentTimeText != null && newPosition > 0) {
                        currentTimeText.setText(time);
                    }

                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Hides the centre buttons for the whole drag so the preview frame has room.
                fforwardContainer.setVisibility(View.INVISIBLE);
                rewindContainer.setVisibility(View.INVISIBLE);
                playPauseIcon.setVisibility(View.INVISIBLE);
                isDragging = true;
                // Drops any pending refresh so updateProgress cannot move the bar under the
                // finger.
                messageHandler.removeMessages(MSG_UPDATE_PROGRESS);
                // The listener gets true as the second argument here and false when the drag ends.
                if (MediaControllerView.this.playerListener != null) {
                    MediaControllerView.this.playerListener.onPrepared(MediaControllerView.this.mediaPlayer, true, 0, false);
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Cleared first so the refresh queued below is allowed to paint.
                isDragging = false;
                if (playerControl == null) {

                } else if (liveSeekDisabled) {
                    showLiveState();
                } else {
                    // The queued refresh is handled after this callback returns, so it reads the
                    // position after the seekTo call below.
                    messageHandler.sendEmptyMessage(MSG_UPDATE_PROGRESS);
                    int seekValue = seekBar.getProgress();
                    long duration = playerControl.getDuration();
                    // Example: progress 1000 with duration 600000 gives 600000, which equals the
                    // duration, so the target becomes 595000 ms, five seconds before the end.
                    seekPosition = (seekValue * duration) / 1000L;
                    seekPosition = (seekPosition >= duration) ? duration - 5000 : seekPosition;
                    playerControl.seekTo((int) seekPosition);
                    int count;
                    // The target position in whole seconds is added to seekForwardSeconds and
                    // seekForwardCount is incremented whenever the target is past zero; a target
                    // of 0 changes neither.
                    lastSeekSeconds = (int) (seekPosition / 1000L);
                    if (lastSeekSeconds > 0) {
                        count = (PlaybackTracker.seekForwardSeconds + Math.abs(0- lastSeekSeconds));
                        PlaybackTracker.seekForwardSeconds = count;
                    } else if (lastSeekSeconds < 0) {
                        count = (PlaybackTracker.seekBackwardSeconds + Math.abs(0 - lastSeekSeconds));
                        PlaybackTracker.seekBackwardSeconds = count;
                    }
                    if (((int) seekPosition) > 0) {
                        PlaybackTracker.seekForwardCount++;
                    } else if (((int) seekPosition) < 0) {
                        PlaybackTracker.seekBackwardCount++;
                    }
                    // Through this class's override this disables playPauseLayout, the seek icons,
                    // the play/pause icon and the seek bar.
                    setEnabled(false);
                    if (currentTimeText != null) {
                        currentTimeText.setText(formatTime((int) seekPosition));
                    }
                    if (MediaControllerView.this.playerListener != null) {
                        MediaControllerView.this.playerListener.onPrepared(MediaControllerView.this.mediaPlayer, false, 0, false);
                    }
                    // Restores the normal centre controls hidden when the drag started.
                    previewFrame.setVisibility(View.INVISIBLE);
                    fforwardContainer.setVisibility(View.VISIBLE);
                    rewindContainer.setVisibility(View.VISIBLE);
                    playPauseIcon.setVisibility(View.VISIBLE);
                }
            }
        };

        // Rewinds by seekSeconds from the current position, refreshes progress and restarts the
        // hide timer.
        this.rewindClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int seekValue = seekSeconds;
                // Seeking can be turned off app-wide; the click then does nothing.
                if(!AppConfig.getInstance().isSeekAllowed())
                    return;
                if (playerControl == null) {
                    return;
                } else {
                    int currentPosition = playerControl.getCurrentPosition();
                    int pos = currentPosition - (seekSeconds * 1000);// milliseconds
                    // A rewind that would go below zero is ignored rather than clamped, e.g. at
                    // 4000 ms with a 10 s step the target -6000 is dropped.
                    if (pos < 0) {
                        return;
                    } else {
                        playerControl.seekTo(pos);
                        if (playerListener != null) {
                            // The reported position is the one before the seek, in whole seconds.
                            playerListener.onPrepared(mediaPlayer, false, currentPosition / 1000, true);
                        }
                        updateProgress(MediaControllerView.this);
                        showController(TIME);
                    }
                }
            }
        };
        // Default step, applied before bindSeekControls can read a configured value.
        seekSeconds = 10;
        forwardClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                int seekValue = seekSeconds;
                if(!AppConfig.getInstance().isSeekAllowed()) {
                    return;
                }
                if (playerControl == null) {
                    return;
                } else {
                    int currentPosition = playerControl.getCurrentPosition();
                    // Does nothing once the position has reached the duration.
                    if (currentPosition >= playerControl.getDuration()) {
                        return;
                    }
                    // Example: at 50000 ms with the default 10 s step the target is 60000 ms.
                    int pos = currentPosition + (seekSeconds * 1000);// milliseconds
                    playerControl.seekTo(pos);
                    if (MediaControllerView.this.playerListener != null) {
                        MediaControllerView.this.playerListener.onPrepared(MediaControllerView.this.mediaPlayer, false, currentPosition / 1000, true);
                    }
                    updateProgress(MediaControllerView.this);
                    showController(TIME);
                }
            }
        };

        // Read once from the AppConfig singleton when the listeners are built.
        configValue = AppConfig.getInstance().configValue;
    }

    /**
     * Only disables controls the player cannot handle; re-enabling happens through
     * setEnabled(true), which enables everything and then calls this to disable the unsupported
     * ones again.
     */
    public final void updateButtonStates() {
        try {
            if (playerControl == null) {
                return;
            }
            if (playPauseLayout != null) {
                if (!playerControl.canPause()) {
                    playPauseLayout.setEnabled(false);
                }
            }
            if (rewindIcon != null) {
                if (!playerControl.canSeekBackward()) {
                    rewindIcon.setEnabled(false);
                }
            }
            if (forwardIcon != null) {
                if (!playerControl.canSeekForward()) {
                    forwardIcon.setEnabled(false);
                }
            }

        } catch (IncompatibleClassChangeError ex) {
            // We were given an old version of the interface, that doesn't have
            // the canPause/canSeekXYZ methods. This is OK, it just means we
            // assume the media can be paused and seeked, and so we don't disable
            // the buttons.
        }
    }

    /**
     * Flips play/pause on the player, counts it in PlaybackTracker, reports state 4 on pause or 3
     * on play to the listener, and refreshes the icons.
     */
    public void togglePlayPause() {
        if (playerControl == null) {
            return;
        }
        userPaused = false;
        if (playerControl.isPlaying()) {
            PlaybackTracker.pauseCount++;
            playerControl.pause();
            playerControl.getCurrentPosition();
            reportPlaybackEvent(4);
        } else {
            PlaybackTracker.playCount++;
            playerControl.start();
            playerControl.getCurrentPosition();
            reportPlaybackEvent(3);
        }
        updatePlayPauseIcon();
    }

    public void toggleControllerVisibility() {
        if (isShowing) {
            hideController();
        } else {
            showController(TIME);
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean uniqueDown = false;
        int keyCode = event.getKeyCode();
        if (playerControl == null) {
            return false;
        }
        // Only the first press of these keys toggles playback. Auto-repeats and key releases fall
        // through to the generic branch, which shows the controller and passes the event on.
        if (event.getRepeatCount() == 0 && event.getAction() == KeyEvent.ACTION_DOWN && (keyCode == KeyEvent.KEYCODE_HEADSETHOOK ||
                keyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE || keyCode == KeyEvent.KEYCODE_SPACE)) {
            uniqueDown = true;
        }
        if (uniqueDown) {
            togglePlayPause();
            showController(TIME);
            if (playPauseLayout != null)
                playPauseLayout.requestFocus();
            return true;

        } else if (keyCode == KeyEvent.KEYCODE_MEDIA_STOP) {
            // Stop pauses only when playing, but state 6 is reported either way.
            if (playerControl.isPlaying()) {
                playerControl.pause();
                updatePlayPauseIcon();
            }
            reportPlaybackEvent(6);
            return true;

        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN || keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            // Volume keys pass through without showing the controller.
            return super.dispatchKeyEvent(event);
        } else if (keyCode != KeyEvent.KEYCODE_BACK && keyCode != KeyEvent.KEYCODE_MENU) {

            // Any key other than back and menu shows the controller and is then dispatched
            // normally.
            showController(TIME);
            return super.dispatchKeyEvent(event);

        } else {
            // Back and menu hide the controller and are consumed here, so they are not dispatched
            // further by this view.
            hideController();
            return true;

        }
    }

    /**
     * Has no effect for live or DVR streams; subtitlesButton comes from setPlayerHeaderView, which
     * must have been called first.
     */
    public void setSubtitlesVisible(boolean visible) {
        if (!isLive && !isDvr) {
            if (!visible) {
                subtitlesButton.setVisibility(View.GONE);
            } else {
                subtitlesButton.setVisibility(View.VISIBLE);
            }
        }
    }

    public void setQualityEnabled(boolean enabled) {
        if (!enabled) {
            // Disabled quality control is dimmed to 40% opacity and stops taking clicks.
            rootView.findViewById(R.id.playerquality_layout).setAlpha(0.4f);
            rootView.findViewById(R.id.playerquality_layout).setEnabled(false);
        } else {
            rootView.findViewById(R.id.playerquality_layout).setAlpha(1);
            rootView.findViewById(R.id.playerquality_layout).setEnabled(true);
        }
    }

    public int getDuration() {
        if (playerControl == null) {
            // -1 signals that no player is attached.
            return -1;
        }
        return playerControl.getDuration();
    }

    /**
     * Returns null until the subtitles dialog has been created.
     */
    public String getSubTitleName() {
        if (subtitleDialog == null) {
            return null;
        }
        return subtitleDialog.subtitle;
    }

    /**
     * Acts only while showing: re-applies immersive mode, stops the progress loop and posts hide
     * tasks for this view, the header and the controls.
     */
    public void hideController() {
        if (isShowing) {
            try {
                applyImmersiveMode();
                messageHandler.removeMessages(MSG_UPDATE_PROGRESS);
                post(new DeviceUtils.HideControlsTask(this));
                if (headerView != null) {
                    DeviceUtils.hideView(headerView);
                }
                if (controlsView != null) {
                    DeviceUtils.hideView(controlsView);
                }
            } catch (IllegalArgumentException ex) {
                // An IllegalArgumentException during hiding is logged and ignored.
                Log.w("MediaController", "already removed");
            }
            // Cleared even after the exception so the next showController takes the full show
            // path.
            isShowing = false;
        }
    }

    /**
     * Needs the context to be an Activity; in full screen it hides the status and navigation bars
     * with sticky immersive flags.
     */
    public final void applyImmersiveMode(){
        if (isFullScreen) {
            ((Activity) context).getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }
    }

    public void setAllowMediaController(boolean allowMediaController) {
        isAllowMediaController = allowMediaController;
    }


    /**
     * The argument is not used; the method discards all children and rebuilds the content from the
     * layout chosen by useFullLayout.
     */
    public void setAnchorView(View view) {
        FrameLayout.LayoutParams frameParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        removeAllViews();
        LayoutInflater inflate = (LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        if (useFullLayout) {
            rootView = inflate.inflate(R.layout.media_controller, null);
        } else {
            rootView = inflate.inflate(R.layout.media_controller_live, null);
        }
        // Binding runs before addView, so the new root has no layout params yet and
        // updateLayoutParams inside bindViews leaves it unchanged.
        bindViews(rootView);
        addView(rootView, frameParams);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        if (this.rootView != null) {
            // rootView is the layout inflated by setAnchorView in the constructor, so this re-runs
            // the binding once XML inflation completes.
            bindViews(this.rootView);
        }
    }

    /**
     * Looks up the controls in contentView and attaches listeners; called for every layout
     * rebuild.
     */
    public final void bindViews(final View contentView) {
        isLocked = false;

        if (useFullLayout) {
            // Only the full layout has a play/pause button and image.
            playPauseLayout = contentView.findViewById(R.id.playpause);
            playPauseImage = contentView.findViewById(R.id.playpauseimage);
            setTouchInterceptor(playPauseLayout);
        }
        if (playPauseLayout != null) {
            playPauseLayout.setVisibility(View.GONE);
            playPauseLayout.requestFocus();
            playPauseLayout.setOnClickListener(playPauseClickListener);
        }
        fullscreenLayout = contentView.findViewById(R.id.playerfullscreen);
        setTouchInterceptor(fullscreenLayout);
        fullscreenIcon = contentView.findViewById(R.id.playerfullscreenimage);
        lockContainer = contentView.findViewById(R.id.rrlockplayer);
        lockIcon = contentView.findViewById(R.id.lock_player);

        if (fullscreenLayout != null) {
            // The toggle needs a listener; isLocked doubles as the new fullscreen state passed to
            // the listener and to setFullscreenState.
            fullscreenLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (playerListener != null) {
                        isLocked = !isLocked;
                        playerListener.onFullscreenToggled(isLocked);
                        setFullscreenState(isLocked);
                    }
                }
            });
        }
        // Every bind starts in the windowed state, matching isLocked being reset above.
        setFullscreenState(false);
        setTouchInterceptor(null);
        contentView.findViewById(R.id.lock_player).setOnClickListener(new LockClickListener(this));
        // Builds and positions the quality picker each time it is tapped; nothing happens without
        // a QualitySelector set.
        contentView.findViewById(R.id.playerquality_layout).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                QualitySelector selector = customTrackSelector;
                if (selector != null) {
                    View dialogView = LayoutInflater.from(selector.context)
                            .inflate(R.layout.quality_selection_grid, null);
                    LinearLayout gridLayout = (LinearLayout) dialogView;
                    // Fixed order of choices; the index in this list becomes each button's tag.
                    String[] qualities = {"Auto", "Low", "Medium", "High"};
                    ArrayList<String> qualityList = new ArrayList<>();
                    Collections.addAll(qualityList, qualities);
                    (selector.dialogBuilder = new androidx.appcompat.app.AlertDialog.Builder(selector.context)).setView(dialogView);
                    selector.dialog = selector.dialogBuilder.create();
                    LayoutInflater inflater = (LayoutInflater) selector.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    LinearLayout row = null;
                    for (int i = 0; i < qualityList.size(); i++) {
                        // two quality buttons per row
                        if (i % 2 == 0) {
                            row = new LinearLayout(selector.context);
                            LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(
                                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            rowParams.bottomMargin = (int) selector.context.getResources().getDimension(R.dimen.margin_gap_16);
                            rowParams.gravity = Gravity.CENTER;
                            row.setLayoutParams(rowParams);
                            row.setOrientation(LinearLayout.HORIZONTAL);
                            gridLayout.addView(row);
                        }
                        // The allowed bitrate range comes from the packageQuality pref as min-max,
                        // with 0-4500 used when the pref is empty.
                        String qualityRange = AppConfig.getInstance().prefs.getPref("packageQuality");
                        if (TextUtils.isEmpty(qualityRange)) {
                            qualityRange = "0-4500";
                        }
                        if (!TextUtils.isEmpty(qualityRange)) {
                            String[] bounds = qualityRange.split("-");
                            // Both bounds are parsed on every loop pass.
                            float minBitrate = Float.parseFloat(bounds[0]);
                            float maxBitrate = Float.parseFloat(bounds[1]);
                            boolean bitrateFlag = selector.isHd();
                            float lowBitrate;
                            int highBitrate;
                            // High is looked up under the hd key; the other choices use their
                            // lower-cased label.
                            if (qualityList.get(i).equalsIgnoreCase("high")) {
                                lowBitrate = selector.getBitrateLimit("hd", bitrateFlag, false);
                                highBitrate = selector.getBitrateLimit("hd", bitrateFlag, true);
                            } else {
                                lowBitrate = selector.getBitrateLimit(qualityList.get(i).toLowerCase(), bitrateFlag, false);
                                highBitrate = selector.getBitrateLimit(qualityList.get(i).toLowerCase(), bitrateFlag, true);
                            }
                            // A choice is shown only if its limits lie inside the allowed range,
                            // e.g. with 0-4500 a choice limited to 800..2000 shows and one
                            // reaching 6000 does not; a skipped choice can leave its row empty.
                            if (lowBitrate >= minBitrate && highBitrate <= maxBitrate) {
                                if (inflater == null) {
                                    return;
                                }
                                View child = inflater.inflate(R.layout.player_grid_child, null);
                                TextView label = (TextView) child.findViewById(R.id.text1);
                                label.setText(qualityList.get(i));
                                // With no current choice recorded, Auto is highlighted; otherwise
                                // the choice matching currentQualityLabel case-insensitively is
                                // highlighted.
                                if (TextUtils.isEmpty(QualitySelector.currentQualityLabel)) {
                                    if ("auto".equalsIgnoreCase(qualityList.get(i))) {
                                        label.setBackgroundResource(R.drawable.quality_button_selected);
                                    } else {
                                        label.setBackgroundResource(R.drawable.quality_button_default);
                                    }
                                } else if (QualitySelector.currentQualityLabel != null
                                        && qualityList.get(i).equalsIgnoreCase(QualitySelector.currentQualityLabel)) {
                                    label.setBackgroundResource(R.drawable.quality_button_selected);
                                } else {
                                    label.setBackgroundResource(R.drawable.quality_button_default);
                                }
                                LinearLayout.LayoutParams childParams = new LinearLayout.LayoutParams(
                                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                childParams.leftMargin = (int) selector.context.getResources().getDimension(R.dimen.margin_gap_16);
                                child.setLayoutParams(childParams);
                                // The tag is the index in the full list, not among shown buttons,
                                // so selector.clickListener can map it back to the choice.
                                child.setTag(Integer.valueOf(i));
                                row.addView(child);
                                child.setOnClickListener(selector.clickListener);
                            }
                        }
                    }
                    selector.dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    selector.dialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    Display display = ((WindowManager) dialogView.getContext().getSystemService(Context.WINDOW_SERVICE))
                            .getDefaultDisplay();
                    Point size = new Point();
                    display.getSize(size);
                    // Measured against the screen width to learn the dialog height needed for
                    // positioning.
                    dialogView.measure(View.MeasureSpec.makeMeasureSpec(size.x, View.MeasureSpec.AT_MOST),
                            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                    int measuredHeight = dialogView.getMeasuredHeight();
                    Resources resources = selector.context.getResources();
                    // getIdentifier returns 0 when the resource is missing, which triggers the
                    // density-scaled fallback.
                    int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
                    int statusBarHeight;
                    if (resourceId > 0) {
                        statusBarHeight = resources.getDimensionPixelSize(resourceId);
                    } else {
                        statusBarHeight = (int) Math.ceil((Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? 24 : 25)
                                * resources.getDisplayMetrics().density);
                    }
                    MediaControllerView controller = selector.host;
                    // In full screen the dialog shows at its default position without any offset.
                    if (controller != null && controller.isFullScreen) {
                        selector.dialog.show();
                    } else {
                        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
                        // Offset starts as minus the player height; with a toolbar, the toolbar
                        // height is added.
                        int offset = -((View) selector.player).getHeight();
                        if (selector.hasToolbar) {
                            float playerOffset = -((View) selector.player).getHeight();
                            offset = (int) (selector.context.getResources().getDimension(R.dimen.tool_bar_height) + playerOffset);
                        }
                        // With gravity CENTER, negative y moves the dialog up. Phone example:
                        // player 600 px, no toolbar, status bar 72, height 400, margin 48 gives
                        // centerOffset 336 and y -584; on a tablet centerOffset is 736 and y -832.
                        if (DeviceUtils.isTablet(selector.context)) {
                            int centerOffset = (statusBarHeight - offset) / 2 + measuredHeight;
                            params.y = -((int) selector.context.getResources().getDimension(R.dimen.margin_gap_16) * 2 + centerOffset);
                            params.x = 0;
                        } else {
                            int centerOffset = (statusBarHeight - offset) / 2;
                            params.y = -(measuredHeight / 2
                                    + (int) selector.context.getResources().getDimension(R.dimen.margin_gap_16) + centerOffset);
                            params.x = -((View) selector.player).getWidth();
                        }
                        params.gravity = Gravity.CENTER;
                        ((View) selector.player).getWidth();
                        selector.dialog.getWindow().setAttributes(params);
                        selector.dialog.getWindow().setLayout(dialogView.getMeasuredWidth(), measuredHeight);
                        selector.dialog.show();
                    }
                    // The controller is hidden while the dialog is up; a click on the dialog's own
                    // view dismisses it.
                    selector.host.hideController();
                    dialogView.setOnClickListener(new DismissClickListener(selector));
                }
            }
        });

        seekBar = (PreviewSeekBar) contentView.findViewById(R.id.mediacontroller_progress);
        previewImage = (ImageView) rootView.findViewById(R.id.imageView);
        previewFrame = (FrameLayout) rootView.findViewById(R.id.previewFrameLayout);


        // With seeking disabled app-wide, every touch on the bar is consumed so it cannot be
        // dragged.
        if (!AppConfig.getInstance().isSeekAllowed()) {
            seekBar.setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return true;
                }
            });
        }
        if (seekBar != null) {
            this.seekBar.setOnSeekBarChangeListener(this.seekBarListener);
            // The 0..1000 scale that updateProgress and the seek listener both rely on.
            this.seekBar.setMax(1000);
        }
        // The live layout leaves the time texts as previously bound.
        if (useFullLayout) {
            totalTimeText = contentView.findViewById(R.id.playertotaltime);
            currentTimeText = contentView.findViewById(R.id.playerexpiredtime);
        }
        // Recreated on each bind; formatTime reuses both and clears the builder before formatting.
        formatBuilder = new StringBuilder();
        formatter = new Formatter(formatBuilder, Locale.getDefault());
        // Re-applies header and controls sizing for the current fullscreen flag.
        updateLayoutParams(isFullScreen);
    }

    /**
     * Binds the rewind, forward and play/pause controls in controlsView; called by
     * setPlayerControllsView and setLive, and does nothing until controlsView is set.
     */
    public final void bindSeekControls() {
        if (controlsView == null) {
            return;
        }
        try {
            // A pref value that fails to parse is logged and the previous step is kept.
            if (!TextUtils.isEmpty(AppConfig.getInstance().prefs.getPref("pref_fforward_seconds"))) {
                seekSeconds = Integer.parseInt(AppConfig.getInstance().prefs.getPref("pref_fforward_seconds"));
            }
        } catch (Exception exception){
            exception.printStackTrace();
        }
        fforwardContainer = controlsView.findViewById(R.id.fforward_container);
        forwardIcon = controlsView.findViewById(R.id.media_player_fowrard_icon);
        fforwardText = controlsView.findViewById(R.id.media_player_ffword_text);
        {
           // Labels read as the signed step, e.g. +10 and -10 for the default.
           String fforwardStr = (new StringBuilder("+")).append(String.valueOf(seekSeconds)).toString();
            fforwardText.setText(fforwardStr);
        }
        // The step labels are bound but kept hidden.
        fforwardText.setVisibility(View.GONE);
        forwardIcon.setOnClickListener(forwardClickListener);
        fforwardContainer.setOnClickListener(forwardClickListener);
        rewindContainer = controlsView.findViewById(R.id.rewind_container);
        rewindIcon = controlsView.findViewById(R.id.media_player_rewind_icon);
        rewindText = controlsView.findViewById(R.id.media_player_rewind_text);
        rewindText.setVisibility(View.GONE);
        {
            String rewindStr = (new StringBuilder("-")).append(String.valueOf(seekSeconds)).toString();
            rewindText.setText(rewindStr);
        }
        rewindContainer.setOnClickListener(rewindClickListener);
        rewindIcon.setOnClickListener(rewindClickListener);
        forwardIcon.setVisibility(VISIBLE);
        rewindIcon.setVisibility(VISIBLE);
        // Live streams without DVR hide both icons and labels, though their click listeners stay
        // attached.
        if (liveSeekDisabled) {
            rewindText.setVisibility(GONE);
            fforwardText.setVisibility(GONE);
            forwardIcon.setVisibility(GONE);
            rewindIcon.setVisibility(GONE);
        }
        playPauseIcon = controlsView.findViewById(R.id.media_player_play_pause_icon);
        playPauseIcon.setOnClickListener(playPauseClickListener);
    }


    /**
     * A null button is ignored.
     */
    public void setTouchInterceptor(final View button) {
        if (button == null) {
            return;
        }
        button.setOnTouchListener(new TouchHighlightListener(MediaControllerView.this));
    }

    public void reportPlaybackEvent(int state) {
        if (playerListener != null && playerControl != null) {
            // Position is reported in whole seconds, e.g. 95400 ms becomes 95.
            int currentPosition = playerControl.getCurrentPosition() / 1000;
            playerListener.onPlaybackStateChanged(state, currentPosition);
        }
    }


    /**
     * Shows Live in place of the total, hides the current time and pins the bar at its maximum,
     * disabled.
     */
    public final void showLiveState() {
        if (totalTimeText != null) {
            totalTimeText.setText("Live");
        }
        if (currentTimeText != null) {
            currentTimeText.setVisibility(View.GONE);
        }
        if (seekBar != null){
            seekBar.setProgress(1000);
            seekBar.setEnabled(false);
        }
    }

    public GestureDetector gestureDetector;
    public int configValue;


    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        gestureDetector.onTouchEvent(ev);
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            if (isShowing) {
                hideController();
            } else {
                showController(TIME);
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean onTrackballEvent(MotionEvent ev) {
        // Any trackball event shows the controller for TIME and is consumed.
        showController(TIME);
        return true;
    }


    @Override
    public void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        String content = "changedView- " + changedView.getTag() + " id " + changedView.getId() + " visibility- " + visibility;
    }

    /**
     * Formats ms as h:mm:ss when an hour or more, else mm:ss, e.g. 3725000 gives 1:02:05 and 65000
     * gives 01:05.
     */
    public final String formatTime(int timeMs) {
        int totalSeconds = timeMs / 1000;

        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;

        // formatter appends to formatBuilder, so the builder is emptied first.
        formatBuilder.setLength(0);
        return hours > 0 ? formatter.format("%d:%02d:%02d", hours, minutes, seconds).toString()
                : formatter.format("%02d:%02d", minutes, seconds).toString();
    }

    /**
     * Picks the thumbnail cue for a progress in ms, starting from the last selected cue, and loads
     * its cropped image into previewImage; hides the preview frame when thumbnails are not
     * loading.
     */
    public void setPreviewSeekBar(long progress) {
        if (webVttModule != null && webVttModule.isThumbnailLoading) {

            if (webVttModule.cues != null && webVttModule.cues.size() != 0) {
                // An index left out of range by a changed cue list restarts the walk at the first
                // cue.
                if (webVttModule.selectedCueIndex >= webVttModule.cues.size() || webVttModule.selectedCueIndex < 0)
                    webVttModule.selectedCueIndex = 0;
                int previousDirection = 0;
                // Example: cues 0-4999, 5000-9999, 10000-14999, index 0, progress 12000: steps to
                // 1, then 2, where the progress is inside the cue and the loop stops.
                while (true) {
                    int comparison;
                    ThumbnailCue thumbnailCue = webVttModule.cues.get(webVttModule.selectedCueIndex);
                    if (progress < thumbnailCue.startMillis)
                        comparison = -1;
                    else if (progress > thumbnailCue.endMillis)
                        comparison = 1;
                    else
                        comparison = 0;
                    if (comparison == 0)
                        break;
                    // previousDirection holds the previous step. A reversal means progress lies in a gap
                    // between two cues. Reaching index 0 or the end also ends the search.
                    webVttModule.selectedCueIndex += comparison;
                    // stop when the search turns back or leaves the list
                    if (previousDirection + comparison == 0 || webVttModule.selectedCueIndex <= 0
                            || webVttModule.selectedCueIndex >= webVttModule.cues.size())
                        break;
                    previousDirection = comparison;
                }
            }
            ThumbnailCue running = null;
            // Progress past the last cue walks the index to the list size, so no cue is picked and
            // the current image stays.
            if (webVttModule.selectedCueIndex < webVttModule.cues.size() && webVttModule.selectedCueIndex >= 0) {
                // The thumbnail used is the cue the search stopped on, and the next search starts
                // from it.
                try {
                    running = webVttModule.cues.get(webVttModule.selectedCueIndex);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            if (running == null)
                return;
            String positionUrl = running.text;
            String previewImageUrl = running.imageUrl;

            try {
                // A cue text such as thumbs.jpg#xywh=160,0,160,90 names a file in the app's files
                // directory and a crop of x 160, y 0, width 160, height 90.
                final String[] parts = positionUrl.split("#");
                if (parts == null || parts.length <= 1 || TextUtils.isEmpty(parts[0])) {

                    return;
                }
                final String[] sub = positionUrl.split("=");
                String[] xywh;
                int x = 0;
                int y = 0;
                int width = 0;
                int height = 0;
                // Two or three numbers fail on the fourth index and are caught by the outer
                // handler, which logs and skips the load; without numbers the crop stays all zero.
                if (sub != null && sub.length > 1 && (xywh = sub[1].split(",")).length > 1) {
                    x = Integer.parseInt(xywh[0]);
                    y = Integer.parseInt(xywh[1]);
                    width = Integer.parseInt(xywh[2]);
                    height = Integer.parseInt(xywh[3]);
                }
                final int finalX = x,finalY = y,finalWidth = width,finalHeight = height;
                // The load is posted to the main looper, so previewImage is only touched on the UI
                // thread.
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            File source = new File(ApplicationController.appContext.getFilesDir() + "/" + parts[0]);
                            // The same color drawable is used as placeholder and error image while
                            // the crop transformation cuts the frame from the sheet.
                            Picasso.get().load(source).error(new ColorDrawable(Color.parseColor("#4d000000"))).placeholder(new ColorDrawable(Color.parseColor("#4d000000"))).transform(new CropTransformation(finalX, finalY, finalWidth, finalHeight, previewImageUrl)).into(previewImage);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else {
            // Not loading thumbnails: the preview frame is hidden instead.
            previewFrame.setVisibility(View.INVISIBLE);
        }
    }

    public void setLiveHintVisible(boolean enabled) {
        if (enabled) {
            // Toggles the live hint container, which must exist in the current layout.
            rootView.findViewById(R.id.live_hint_container).setVisibility(View.VISIBLE);
        } else {
            rootView.findViewById(R.id.live_hint_container).setVisibility(View.GONE);
        }
    }

    /**
     * Stores the controls view and binds its seek and play/pause buttons.
     */
    public void setPlayerControllsView(View view) {
        this.controlsView = view;
        bindSeekControls();
    }


    /**
     * Programmatic constructor: the layout follows useFullLayout, and the instance claims music
     * audio focus and watches system UI changes.
     */
    public MediaControllerView(Context context, boolean useFullLayout) {
        super(context);
        initListeners();
        this.context = context;
        this.useFullLayout = useFullLayout;
        setAnchorView(null);
        // The AudioManager is static and shared by every instance. It is taken from the
        // application context.
        audioManager = getAudioManager(context);

        // Unmutes the music stream and requests lasting focus; onAttachedToWindow re-requests it
        // only after a detach released it.
        audioManager.setStreamMute(AudioManager.STREAM_MUSIC, false);
        audioManager.requestAudioFocus(audioFocusListener, AudioManager.STREAM_MUSIC,
                AudioManager.AUDIOFOCUS_GAIN);
        ((Activity)context).getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(int flags) {
                // When the fullscreen flag is cleared while in full screen, the controls are
                // hidden and immersive mode comes back after TIME ms.
                if ((flags & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                    if (isFullScreen){
                        hideController();
                        messageHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                applyImmersiveMode();
                            }
                        },TIME);
                    }

                }
            }
        });
    }

    /**
     * Only stored here.
     */
    public void setDidUserPause(boolean userPaused) {
        this.didUserPause = userPaused;
    }

    /**
     * Open quality and subtitle dialogs are dismissed, since the quality dialog's position is
     * computed for the mode in which it was opened.
     */
    public void setFullscreenState(boolean fullscreen) {
        if (customTrackSelector != null) {
            customTrackSelector.dismiss();
        }
        if (subtitleDialog != null && subtitleDialog.dialog != null) {
            subtitleDialog.dialog.dismiss();
        }
        updateLayoutParams(fullscreen);
        if (fullscreenIcon == null) {
            return;
        }
        // The lock control shows only in full screen.
        if (fullscreen) {
            fullscreenIcon.setImageResource(R.drawable.minimize_icon);
            lockIcon.setImageResource(R.drawable.unlock);
            lockContainer.setVisibility(View.VISIBLE);
            lockIcon.setVisibility(View.VISIBLE);
        }else {
            lockContainer.setVisibility(View.GONE);
            lockIcon.setVisibility(View.GONE);
            fullscreenIcon.setImageResource(R.drawable.maximize_icon);
        }
    }

    /**
     * Does nothing without a player or while isAllowMediaController is false.
     */
    public void showController(int timeout) {
        if (playerControl != null && isAllowMediaController) {
            // With ApiUrls.isPlayerLocked set, only the lock control stays visible.
            if (ApiUrls.isPlayerLocked) {
                // With the lock on, time texts, fullscreen, quality, seek bar and centre buttons
                // go invisible and the controls view is not shown.
                rootView.findViewById(R.id.playerexpiredtime).setVisibility(View.INVISIBLE);
                rootView.findViewById(R.id.playerfullscreen).setVisibility(View.INVISIBLE);
                rootView.findViewById(R.id.playerquality_layout).setVisibility(View.INVISIBLE);
                rootView.findViewById(R.id.playertotaltime).setVisibility(View.INVISIBLE);
                rootView.findViewById(R.id.mediacontroller_progress).setVisibility(View.INVISIBLE);
                rootView.findViewById(R.id.rrlockplayer).setVisibility(View.VISIBLE);
                fforwardContainer.setVisibility(View.INVISIBLE);
                rewindContainer.setVisibility(View.INVISIBLE);
                playPauseIcon.setVisibility(View.INVISIBLE);
            } else {
                if (isFullScreen) {
                    rootView.findViewById(R.id.rrlockplayer).setVisibility(View.VISIBLE);
                }
                rootView.findViewById(R.id.mediacontroller_progress).setVisibility(View.VISIBLE);
                rootView.findViewById(R.id.playerquality_layout).setVisibility(View.VISIBLE);
                rootView.findViewById(R.id.playerexpiredtime).setVisibility(View.VISIBLE);
                rootView.findViewById(R.id.playertotaltime).setVisibility(View.VISIBLE);
                rootView.findViewById(R.id.playerfullscreen).setVisibility(View.VISIBLE);
                fforwardContainer.setVisibility(View.VISIBLE);
                rewindContainer.setVisibility(View.VISIBLE);
                playPauseIcon.setVisibility(View.VISIBLE);
                // headerView is not null-checked here, so setPlayerHeaderView must have been given
                // a header first.
                headerView.findViewById(R.id.video_title).setVisibility(View.VISIBLE);
                headerView.findViewById(R.id.back_nav_icon).setVisibility(View.VISIBLE);
                if (controlsView != null && controlsView.getVisibility() == View.GONE) {
                    DeviceUtils.showView(controlsView);
                }
            }
            updatePlayPauseIcon();
            // The show animation, focus and button-state work run only on the hidden-to-shown
            // transition; later calls just refresh progress and the timer.
            if (!isShowing) {
                applyImmersiveMode();
                if (playPauseLayout != null) {
                    playPauseLayout.requestFocus();
                }
                updateButtonStates();
                post(new DeviceUtils.ShowControlsTask(this));
                // With keepHeaderVisible set in windowed mode the header is left alone.
                if (!keepHeaderVisible || isFullScreen) {
                    if (headerView != null) {
                        headerView.post(new DeviceUtils.ShowControlsTask(headerView));
                    }
                }
                if (controlsView != null && !ApiUrls.isPlayerLocked) {
                    controlsView.post(new DeviceUtils.ShowControlsTask(controlsView));
                }
                invalidate();
                requestLayout();
                isShowing = true;
            }
            // Starts the progress loop, which then keeps itself going through handleMessage.
            messageHandler.sendEmptyMessage(MSG_UPDATE_PROGRESS);
            Message message = messageHandler.obtainMessage(1);
            // A timeout of 0 schedules no hide, but a hide scheduled by an earlier call is kept
            // and still fires.
            if (timeout != 0) {
                messageHandler.removeMessages(1);
                messageHandler.sendMessageDelayed(message, timeout);
            }
        }
    }

    /**
     * The progress message code; 1 is used directly for hiding.
     */
    static final int MSG_UPDATE_PROGRESS = 2;
    public SeekBar.OnSeekBarChangeListener seekBarListener;

    @Override
    public void setEnabled(boolean enabled) {
        if (playPauseLayout != null) {
            playPauseLayout.setEnabled(enabled);
        }
        if (forwardIcon != null) {
            forwardIcon.setEnabled(enabled);
        }
        if (rewindIcon != null) {
            rewindIcon.setEnabled(enabled);
        }
        if (playPauseIcon != null) {
            playPauseIcon.setEnabled(enabled);
        }
        if (seekBar != null) {
            seekBar.setEnabled(enabled);
        }
        updateButtonStates();
        super.setEnabled(enabled);
    }

    /**
     * Lazily fills the shared static from the application context, so the first caller's context
     * decides it.
     */
    public static AudioManager getAudioManager(Context context) {
        if (audioManager == null) {
            audioManager = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        }
        return audioManager;
    }

    /**
     * Set when onDetachedFromWindow abandons focus, so reattachment knows to request it again.
     */
    private boolean audioFocusReleased;

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (audioFocusReleased && audioManager != null) {
            audioManager.requestAudioFocus(audioFocusListener, AudioManager.STREAM_MUSIC,
                    AudioManager.AUDIOFOCUS_GAIN);
            audioFocusReleased = false;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (audioManager != null) {
            audioManager.abandonAudioFocus(audioFocusListener);
            audioFocusReleased = true;
        }
        super.onDetachedFromWindow();
    }

    /**
     * Does nothing until rootView has layout params; both branches give the header a fixed
     * margin_gap_56 height and the controls wrap content.
     */
    public final void updateLayoutParams(boolean isFullScreen) {
        if (rootView == null || rootView.getLayoutParams() == null) {
            return;
        }
        RelativeLayout.LayoutParams controllsParamWithHeader;
        LinearLayout.LayoutParams controllsParamWithoutHeader;
        if (isFullScreen) {
            controllsParamWithHeader = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, (int) context.getResources().getDimension(R.dimen.margin_gap_56));
            controllsParamWithoutHeader = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            controllsParamWithHeader = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, (int) context.getResources().getDimension(R.dimen.margin_gap_56));
            controllsParamWithoutHeader = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        if (headerView != null) {
            headerView.setLayoutParams(controllsParamWithHeader);
        }
        if (rootView.findViewById(R.id.controlls) != null) {
            rootView.findViewById(R.id.controlls).setLayoutParams(controllsParamWithoutHeader);
        }
    }

    /**
     * Example: live with DVR keeps seeking, since liveSeekDisabled becomes false; the flag is
     * computed now, so setDVR must be called first.
     */
    public void setLive(boolean isLive) {
        liveSeekDisabled = isLive && !isDvr;
        this.isLive = isLive;
        bindSeekControls();
    }

    public void setCustomTrackSelecter(QualitySelector customTrackSelecter) {
        this.customTrackSelector = customTrackSelecter;
    }

    /**
     * Needs seekBar bound when an ExoPlayerView is passed, since it becomes the bar's preview
     * loader.
     */
    public void setMediaPlayer(MediaPlayerControl controls) {
        this.playerControl = controls;
        if (controls instanceof ExoPlayerView){
            seekBar.setPreviewLoader((ExoPlayerView)controls);
        }
        updatePlayPauseIcon();
    }

    public void setMediaPlayer(MediaPlayer mediaPlayer) {
        this.mediaPlayer = mediaPlayer;
    }

    /**
     * Transient loss pauses; gain resumes unless the user paused; permanent loss abandons focus
     * only when playback is stopped; other codes cause no action.
     */
    public final AudioManager.OnAudioFocusChangeListener audioFocusListener = new AudioManager.OnAudioFocusChangeListener() {
        @Override
        public void onAudioFocusChange(int focusChange) {
            if (focusChange != AudioManager.AUDIOFOCUS_LOSS_TRANSIENT && focusChange != AudioManager.AUDIOFOCUS_GAIN
                    && focusChange != AudioManager.AUDIOFOCUS_LOSS) {
                String focusState = "" + focusChange + " UnKnown";
            }
            if (playerControl == null) {
            } else if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {
                if (playerControl.isPlaying()) {
                    playerControl.pause();
                }
            } else if (focusChange == AudioManager.AUDIOFOCUS_GAIN) {
                if (!playerControl.isPlaying()) {
                    if (!userPaused) {
                        playerControl.start();
                    }
                }
            } else if (focusChange == AudioManager.AUDIOFOCUS_LOSS) {
                if (playerControl.isPlaying()) return;
                audioManager.abandonAudioFocus(MediaControllerView.this.audioFocusListener);

            }
        }
    };

    /**
     * Updates icons only in the full layout with a player attached and the view enabled;
     * setEnabled(true) refreshes the button states first.
     */
    public void updatePlayPauseIcon() {
        if (rootView != null) {
            if (playPauseLayout != null) {
                if (playPauseImage != null) {
                    if (playerControl != null) {
                        if (this.isEnabled()) {
                            playerControl.isPlaying();
                            this.setEnabled(true);
                            if (playerControl.isPlaying()) {
                                if (playPauseIcon != null) {
                                    playPauseIcon.setImageResource(R.drawable.player_pause_button);
                                }
                                playPauseImage.setImageResource(R.drawable.pause_icon);
                            } else {
                                if (playPauseIcon != null) {
                                    playPauseIcon.setImageResource(R.drawable.player_play_button);
                                }
                                playPauseImage.setImageResource(R.drawable.play_icon);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Binds the subtitles button in the header and builds the subtitle picker on each tap, for
     * VideoPlayer players only.
     */
    public void setPlayerHeaderView(View view) {
        this.headerView = view;
        if (view != null){
            subtitlesButton = view.findViewById(R.id.header_settings_subtitles);

            subtitlesButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    MediaPlayerControl player = MediaControllerView.this.playerControl;
                    if (player == null || !(player instanceof VideoPlayer)) {
                        return;
                    }
                    if (MediaControllerView.this.subtitleDialog == null) {
                        subtitleDialog = new SubtitleChooser(MediaControllerView.this.context, player,
                                new PlayerEventListener(MediaControllerView.this));
                    }
                    SubtitleChooser chooser = subtitleDialog;
                    try {
                        Context dialogContext = chooser.context;
                        // The dialog is built only for a live Activity context and a chooser with
                        // a player.
                        if (dialogContext instanceof Activity && chooser.player != null && dialogContext != null
                                && !((Activity) dialogContext).isFinishing()) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(chooser.context,
                                    R.style.AppCompatAlertDialogStyle);
                            builder.setTitle(chooser.context.getString(R.string.text_subtitle_title));
                            builder.setCancelable(true);
                            LayoutInflater inflater = LayoutInflater.from(chooser.context);
                            ScrollView scrollView = new ScrollView(chooser.context);
                            RadioGroup radioGroup = (RadioGroup) inflater.inflate(R.layout.radiobutton_dialog, null);
                            builder.setPositiveButton(chooser.context.getString(R.string.dialog_ok),
                                    new SubtitleDialogListener(chooser));
                            CardResponseSubtitleData subtitles = chooser.player.getSubtitles();
                            radioGroup.setPadding(16, 0, 0, 0);
                            RadioButton noneButton = new RadioButton(chooser.context);
                            RadioGroup.LayoutParams noneParams = new RadioGroup.LayoutParams(
                                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            noneParams.setMargins(16, 16, 16, 16);
                            noneButton.setPadding(16, 16, 16, 16);
                            noneButton.setLayoutParams(noneParams);
                            noneButton.setText(chooser.context.getString(R.string.subtitle_opt_none));
                            noneButton.setTextAppearance(chooser.context, R.style.TextAppearance_VodafoneFontRegular);
                            // The None choice has id 1000; subtitle items follow from 1001.
                            noneButton.setId(1000);
                            noneButton.setTextSize(14.0f);
                            noneButton.setTextColor(DeviceUtils.getColor(chooser.context,
                                    R.color.download_item_subtitle_text_color));
                            noneButton.setButtonDrawable(chooser.context.getResources()
                                    .getDrawable(R.drawable.bg_app_setting_radio_button));
                            radioGroup.addView(noneButton);
                            for (int i = 0; i < subtitles.values.size(); i++) {
                                CardDataSubtitlesItem item = subtitles.values.get(i);
                                RadioButton button = new RadioButton(chooser.context);
                                RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(
                                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                params.setMargins(16, 16, 16, 16);
                                button.setPadding(16, 16, 16, 16);
                                button.setLayoutParams(params);
                                button.setText(item.language);
                                // Example: with English and Hindi, Hindi at index 1 gets id 1002,
                                // and a saved subtitle language of hindi preselects it.
                                int buttonId = i + 1000 + 1;
                                button.setId(buttonId);
                                if (AppConfig.getInstance().getSubtitleLanguage() != null
                                        && AppConfig.getInstance().getSubtitleLanguage().equalsIgnoreCase(item.language)) {
                                    chooser.selectedId = buttonId;
                                    chooser.checkedId = buttonId;
                                }
                                button.setTextAppearance(chooser.context, R.style.TextAppearance_VodafoneFontRegular);
                                button.setTextSize(14.0f);
                                button.setTextColor(DeviceUtils.getColor(chooser.context,
                                        R.color.download_item_subtitle_text_color));
                                button.setButtonDrawable(chooser.context.getResources()
                                        .getDrawable(R.drawable.bg_app_setting_radio_button));
                                radioGroup.addView(button);
                            }
                            // The chooser receives selection changes; the initial check uses its
                            // selectedId.
                            radioGroup.setOnCheckedChangeListener(chooser);
                            radioGroup.check(chooser.selectedId);
                            String content = "checkedItemId- " + chooser.checkedId + " radioButtonName- "
                                    + ((RadioButton) radioGroup.findViewById(chooser.checkedId)).getText();
                            scrollView.addView(radioGroup);
                            (chooser.dialog = builder.create()).setView(scrollView);
                            chooser.dialog.show();
                            Button okButton = chooser.dialog.getButton(AlertDialog.BUTTON_POSITIVE);
                            if (okButton != null) {
                                okButton.setTextColor(DeviceUtils.getColor(chooser.context,
                                        R.color.download_item_subtitle_text_color));
                            }
                        }
                    } catch (Throwable throwable) {
                        // Any failure while building is logged and the dialog is not shown.
                        throwable.printStackTrace();
                        throwable.getMessage();
                    }
                }
            });
        }
    }

    public void setPlayerListener(MediaPlayerListener playerListener) {
        this.playerListener = playerListener;
    }

    public void setDVR(boolean DVR) {
        this.isDvr = DVR;
    }

    public void setFullScreen(boolean fullScreen) {
        this.isFullScreen = fullScreen;
    }

    public void setFullScreenTooggle(int visibility) {
        // Takes a View visibility constant for the fullscreen button.
        if (fullscreenLayout != null) {
            fullscreenLayout.setVisibility(visibility);
        }
    }

    public void setCustomVideoView(CustomVideoView videoView) {

    }

    public void setSkipIntroTimetoJump(int mSkipintroTime) {

    }

    /**
     * Also gates the preview frame in the seek listener.
     */
    public void setShowPreviewSeekBar(boolean showPreview) {
        this.showPreview = showPreview;
        if (seekBar != null) {
            seekBar.setShowPreview(showPreview);
        }
    }

    public boolean showPreview = false;
    public PreviewState webVttModule;

    /**
     * Loads each cue's cropped thumbnail into the same previewImage and prints the cue to standard
     * output.
     */
    public void setWebVTTModule(PreviewState previewModule) {
        webVttModule = previewModule;
        for (int i = 0; i < this.webVttModule.cues.size(); i++) {
            System.out.println(this.webVttModule.cues.get(i));
            ThumbnailCue normalThumbnail = webVttModule.cues.get(i);
            String positionUrl = normalThumbnail.text;
            try {
                final String[] parts = positionUrl.split("#");
                // The first cue without a file name before # ends the whole loop.
                if (parts == null || parts.length <= 1 || TextUtils.isEmpty(parts[0])) {
                    return;
                }
                final String final_previewImageUrl = normalThumbnail.imageUrl;
                final String[] sub = positionUrl.split("=");
                String[] xywh;
                // Defaults of 1 apply when a cue has no crop numbers.
                int x = 1;
                int y = 1;
                int width = 1;
                int height = 1;
                if (sub != null && sub.length > 1 && (xywh = sub[1].split(",")).length > 1) {
                    x = Integer.parseInt(xywh[0]);
                    y = Integer.parseInt(xywh[1]);
                    width = Integer.parseInt(xywh[2]);
                    height = Integer.parseInt(xywh[3]);
                }
                final int finalX = x,finalY = y,finalWidth = width,finalHeight = height;
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            File source = new File(ApplicationController.appContext.getFilesDir() + "/" + parts[0]);
                            Picasso.get().load(source).error(new ColorDrawable(Color.parseColor("#4d000000"))).placeholder(new ColorDrawable(Color.parseColor("#4d000000"))).transform(new CropTransformation(finalX, finalY, finalWidth, finalHeight, final_previewImageUrl)).into(previewImage);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            } catch (Exception ex) {
                ex.printStackTrace();
                return;
            }

        }
    }


    /**
     * Default auto-hide delay in ms, also used for the immersive re-apply delay.
     */
    public final static int TIME = 10000;
    /**
     * Lock container and icon are shown only in full screen by setFullscreenState.
     */
    public FrameLayout lockContainer;
    public ImageView lockIcon;

}
