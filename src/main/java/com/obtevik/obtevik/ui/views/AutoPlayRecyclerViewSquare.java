/*
 * Runs a horizontal carousel of square banners that can play a short video preview for the card in
 * view once scrolling settles. Each scroll-idle event calls schedulePreviewCheck, which posts
 * checkRunnable after a configured wait. checkRunnable asks canPlayPreview, picks playUrl from the
 * card's preview values and calls startAutoPlay, which builds a player on that card's surface
 * view. The player listener then hides the slider image, counts the play and opens a tracking
 * event on READY, and restores the overlay on ENDED. The handlers and callbacks share
 * currentIndex, playingPosition, isPreviewing and trackingStarted, and playback is stopped
 * whenever currentIndex and playingPosition differ. When no preview may play, or one finishes,
 * showOverlay schedules a scroll to the next card, so the carousel moves on by itself.
 */
package com.obtevik.obtevik.ui.views;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Point;
import android.media.AudioManager;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Display;
import android.view.Surface;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.ExoPlayerWrapper;
import app.ads2.ExoMediaPlayer;
import app.analytics.EventTracker;
import app.download.PlayerType;
import app.login.DateUtils;
import app.login.DeviceUtils;
import app.login.PlaybackTracker;
import app.msisdn.AppConfig;
import app.msisdn.AppConfig2;
import app.msisdn.NetworkUtils;
import app.player.PlayerConfig;
import app.player.PlayerControl;
import app.player.PlayerDelegate;
import app.player.PlayerListener;
import app.player2.ExoPlaybackController;
import app.ui.carousel3.InfiniteCarouselAdapter;
import app.ui.carousel3.PlayerStateReceiver;
import app.ui.carousel3.PortraitBannerAdapter;
import app.ui.carousel3.RecyclerFocusListener;
import app.ui.carousel3.VolumeToggleListener;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.trackselection.ExoTrackSelection;
import com.mmtv.manoramamax.android.R;
import com.obtevik.model.CardData;
import com.obtevik.model.PreviewData;
import com.obtevik.model.PreviewDataValues;
import com.obtevik.model.PreviewProperties;
import com.obtevik.obtevik.ApplicationController;
import com.obtevik.obtevik.ui.activities.MainActivity;
import com.rd.PageIndicatorView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The layout manager must be a LinearLayoutManager, because position lookups cast to it. The
 * context must be an Activity for the keep-screen-on flags, and sendPreviewAnalytics also casts it
 * to MainActivity.
 */
public class AutoPlayRecyclerViewSquare extends RecyclerView {
    public Context context;
    /**
     * A quarter of the display width, set in init. getChildOffset adds it to the top of a child
     * that starts above the window.
     */
    public int sideOffset = 0;
    /**
     * The display height, set in init. getChildOffset subtracts a child's top from it.
     */
    public int screenHeight = 0;

    /**
     * Milliseconds between the list going idle and checkRunnable running. init replaces it with
     * AUTOPLAY_WAIT_TIME when the config is present.
     */
    public int autoPlayWaitTime = 2000;
    /**
     * Milliseconds from an autoplay start until stopRunnable fires. The READY callback cancels it,
     * so it only takes effect when a preview never starts.
     */
    public int autoPlayTimeout = 5000;

    public static final int DEFAULT_POSITION = 0;
    /**
     * True from the first READY of a preview until ENDED or stopPlayer. While it is set,
     * stopRunnable and advanceRunnable return at once, so the carousel never advances over a
     * running preview.
     */
    public boolean isPreviewing = false;

    /**
     * Read once, when the view is created. checkRunnable goes on only when this matches the
     * adapter's title, ignoring case, or when this is null.
     */
    public String listId = ApplicationController.selectedTab;
    public List<CardData> cards = new ArrayList<>();
    public PreviewProperties previewProperties;
    public boolean paused = false;

    /**
     * advanceRunnable scrolls forward only while currentIndex + 1 stays below this limit. The
     * default leaves the endless adapter unbounded.
     */
    public int itemLimit = Integer.MAX_VALUE;
    /**
     * currentIndex is the adapter position judged to be in view, and it is recomputed on every
     * scroll state change. playingPosition is the position startAutoPlay last started. Progress
     * ticks and the READY callback stop playback when the two differ.
     */
    public int playingPosition,currentIndex;
    /**
     * Whole seconds played, refreshed on each progress tick and reported by sendPreviewAnalytics.
     * For example, a position of 12,750 ms gives 12.
     */
    public int elapsedSeconds = 0;
    /**
     * Set on the first READY of a playback, so play counting and tracker creation run once per
     * playback. stopPlayer and onDetachedFromWindow clear it after closing the tracker.
     */
    public boolean trackingStarted = false;
    public int stallCount = 0;
    public PortraitBannerAdapter.ViewHolder viewHolder;

    /**
     * The three handlers let each removeCallbacks call cancel only its own runnable. A handler
     * built with no arguments uses the looper of the thread that constructs this view.
     */
    public Handler scrollHandler = new Handler();
    public Handler checkHandler = new Handler();
    public Handler overlayHandler = new Handler();

    /**
     * Fires autoPlayTimeout after startAutoPlay. If the preview has not reached READY by then, it
     * releases the player only when the player is not set to play when ready. It shows the overlay
     * in every such case.
     */
    public Runnable stopRunnable = new Runnable() {
        @Override
        public void run() {
            if (isPreviewing) {
                return;
            }
            if (isAttachedToWindow()) {
                if (player != null && !renderer.getPlayWhenReady()) {
                    player.release();
                }
                showOverlay();
            }
        }
    };

    /**
     * Posted by showOverlay 3000 ms later. It smooth-scrolls one card forward, for example from 12
     * to 13. The scroll's return to idle then schedules the next preview check, which keeps the
     * carousel cycling.
     */
    public Runnable advanceRunnable = new Runnable() {
        @Override
        public void run() {
            if (isPreviewing) {
                return;
            }
            try {
                if (isAttachedToWindow()) {
                    if ((currentIndex + 1) < itemLimit) {
                        currentIndex = currentIndex + 1;
                        LayoutManager lm = getLayoutManager();
                        if (lm != null) {
                            lm.smoothScrollToPosition(AutoPlayRecyclerViewSquare.this, null, currentIndex);
                        }
                    }
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    };


    /**
     * The gate every preview passes before it starts. It returns quietly when the view is paused,
     * when previews are suspended app-wide, when the list belongs to another tab, or when the view
     * is detached.
     */
    public Runnable checkRunnable = new Runnable() {
        @Override
        public void run() {
            if(paused){
                return;
            }
            if(ApplicationController.previewsSuspended){
                return;
            }
            if(getAdapter() != null){
                // The adapter must be an InfiniteCarouselAdapter that wraps a
                // PortraitBannerAdapter. Any other adapter makes this cast throw.
                listKey = ((PortraitBannerAdapter) ((InfiniteCarouselAdapter) getAdapter()).wrappedAdapter).title;
            }
            if (listId != null && !listId.equalsIgnoreCase(listKey)) {
                return;
            }
            if (isAttachedToWindow()) {
                // canPlayPreview also refreshes currentCard and previewValues for currentIndex.
                // The link selection below reads those refreshed values.
                if (canPlayPreview()) {
                    boolean shouldPlay = false;
                    if(previewProperties != null && previewProperties.previewVideoConfig != null) {
                        // With ON only the main link is used. With OFF the alternate link is
                        // preferred and the main link is the fallback. Any other value, or a
                        // missing config, leaves shouldPlay false and the overlay is shown
                        // instead.
                        if(previewProperties.previewVideoConfig.AUTOPLAY_MUTE.equalsIgnoreCase("ON")){
                            if (previewValues != null && previewValues.link != null) {
                                playUrl = previewValues.link;
                                shouldPlay = true;
                            }
                        } else if(previewProperties.previewVideoConfig.AUTOPLAY_MUTE.equalsIgnoreCase("OFF")){
                            if (previewValues != null && previewValues.alternateLink != null) {
                                playUrl = previewValues.alternateLink;
                                shouldPlay = true;
                            } else if (previewValues != null && previewValues.link != null) {
                                playUrl = previewValues.link;
                                shouldPlay = true;
                            }
                        }
                    }
                    if (shouldPlay) {
                        startAutoPlay();
                    } else {
                        showOverlay();
                    }
                } else {
                    showOverlay();
                }
            }
        }
    };
    // Updates the progress bar while a preview is playing
    public Handler progressTickHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Message 2 drives a loop that re-posts itself every 50 ms, about 20 updates a second.
            // resetProgress ends the loop by removing pending messages 2.
            switch (msg.what) {
                case 2:
                    // Once the carousel has moved off the playing card, the tick stops the player,
                    // and the break skips the re-post, so the loop ends.
                    if (playingPosition != currentIndex) {
                        stopPlayer();
                        break;
                    }
                    if (progressBar != null && player != null) {
                        // Progress is in milliseconds, the same unit the READY callback uses for
                        // the bar's maximum.
                        progressBar.setProgress((int) player.getCurrentPosition());
                        elapsedSeconds = (int) (player.getCurrentPosition() / 1000);
                    }
                    sendMessageDelayed(obtainMessage(2), 50);
                    break;
            }
        }
    };
    public ImageView muteButton;
    public SurfaceView playerSurface;
    public ImageView sliderImage;

    public BroadcastReceiver receiver;
    public PlaybackTracker bannerEvent;
    public CardData currentCard;
    public int savedVolume = 0;
    /**
     * Plays per card id. It is loaded from AppConfig and incremented on READY, then saved again
     * when the view detaches.
     */
    public ConcurrentHashMap<String, Integer> playCounts;
    public PreviewData previewData;
    /**
     * The preview entry that getCurrentPreviewData chose for the current card, or null.
     */
    public PreviewDataValues previewValues;
    public int carouselPosition;

    public View itemView;
    /**
     * Chosen by checkRunnable. startAutoPlay reads it only when it builds a new player.
     */
    public String playUrl;
    public String listKey;
    public PageIndicatorView pagerIndicator;
    public ProgressBar progressBar;
    /**
     * player wraps the same controller that renderer refers to. stopPlayer sets player to null, so
     * the next startAutoPlay builds a fresh one, while renderer keeps the last controller.
     */
    public PlayerDelegate player;
    public PlayerControl renderer;


    /**
     * Removing before posting keeps only one pending check. Each scroll-idle or attach restarts
     * the wait instead of stacking checks.
     */
    public void schedulePreviewCheck() {
        if (checkHandler != null) {
            checkHandler.removeCallbacks(checkRunnable);
            checkHandler.postDelayed(checkRunnable, autoPlayWaitTime);
        }
    }

    /**
     * The number of real cards. setCurrentItem divides by it, so it must be positive before that
     * call.
     */
    public void setSizeOfChildren(int childSize) {
        this.childSize = childSize;
    }

    /**
     * Runs from both constructors, on every attach and at every autoplay start. Each run adds the
     * scroll and child listeners again and registers a new receiver in place of the previous
     * one. Config values, when present, replace the 2000 ms wait and 5000 ms
     * timeout defaults.
     */
    public final void init(Context context) {
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point point = new Point();
        display.getSize(point);
        // For example, a display 1080 wide gives a sideOffset of 270.
        sideOffset = point.x / 4;
        screenHeight = point.y;
        addOnScrollListener(scrollListener);
        addOnChildAttachStateChangeListener(childListener);

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("pause_broadcast");
        intentFilter.addAction("resume_broadcast");
        intentFilter.addAction("page_change_broadcast");
        intentFilter.addAction("mini_player_enabled_broadcast");
        intentFilter.addAction("mini_player_disabled_broadcast");
        if (receiver != null) {
            ApplicationController.getBroadcastManager().unregisterReceiver(receiver);
        }
        receiver = new PlayerStateReceiver(this);
        ApplicationController.getBroadcastManager().registerReceiver(receiver, intentFilter);

        // Reloaded on every run, so each attach and each autoplay start see current settings. When
        // the config is missing, the wait and timeout keep their earlier values, and
        // canPlayPreview refuses because previews are not enabled.
        previewProperties = AppConfig2.loadPreviewProperties(context);
        if (previewProperties != null && previewProperties.previewVideoConfig != null) {
            autoPlayWaitTime = previewProperties.previewVideoConfig.AUTOPLAY_WAIT_TIME;
            int time = previewProperties.previewVideoConfig.POST_AUTO_PLAY_WAIT_TIME;
            autoPlayTimeout = previewProperties.previewVideoConfig.AUTO_PLAY_VIDEO_TIME_OUT;
        }
    }

    /**
     * Called from checkRunnable after canPlayPreview has passed and playUrl has been chosen. It
     * binds the player to the views of the holder at the target position.
     */
    public void startAutoPlay() {
        stallCount = 0;
        init(context);
        int position = getTargetPositionFromRecyclerView();
        if (position >= 0) {
            currentIndex = position;

            try {
                // When the position is not laid out, the holder is null. Reading its itemView then
                // throws, and the catch stops the player and gives up.
                viewHolder = (PortraitBannerAdapter.ViewHolder) this
                        .findViewHolderForAdapterPosition(position);
                RelativeLayout watchlistContainer = (RelativeLayout)viewHolder.itemView.findViewById(R.id.rl_add_to_watchlist);
                // A card whose watchlist container is GONE gets no preview. The overlay is shown,
                // which also schedules the advance to the next card.
                if(watchlistContainer.getVisibility() == GONE) {
                    stopPlayer();
                    showOverlay();
                    return;
                }

                if(sliderImage != null) {
                    sliderImage.setVisibility(View.VISIBLE);
                }
            }
            catch(Exception e) {
                stopPlayer();
                return;
            }

            if (viewHolder != null) {
                sliderImage = (ImageView) viewHolder.itemView.findViewById(R.id.slider_image);
                muteButton = (ImageView) viewHolder.itemView.findViewById(R.id.muteButton);

                playerSurface = (SurfaceView) viewHolder.itemView.findViewById(R.id.inlinePlayerSurfaceView);
                itemView = viewHolder.itemView;
                // setSecure(true) keeps the surface's frames out of screenshots and off non-secure
                // displays. RecyclerFocusListener and VolumeToggleListener get this view so they
                // can act on its player.
                playerSurface.setVisibility(View.VISIBLE);
                playerSurface.requestFocus();

                playerSurface.setSecure(true);
                playerSurface.setOnFocusChangeListener(new RecyclerFocusListener(this));
                muteButton.setOnClickListener(new VolumeToggleListener(this));
                muteButton.setImageResource(R.drawable.mute_icon);

                // A new player is built only when none exists. stopPlayer and onDetachedFromWindow
                // clear player, so each new start after those calls builds one.
                if (playUrl != null) {
                    PlaybackTracker.ready = false;
                    if (player == null) {
                        String make = Build.MANUFACTURER;
                        String model = Build.MODEL;
                        // adding playerdata request params
                        HashMap<String, String> requestHeaders = new HashMap<>();
                        // The device make and model go to the player as request headers.
                        requestHeaders.put("deviceMake", make);
                        requestHeaders.put("deviceModel", model);
                        PlayerConfig.Builder builder = new PlayerConfig.Builder(context);
                        builder.setContentId(currentCard._id);
                        builder.setUrl(playUrl);
                        builder.headers = requestHeaders;
                        builder.surfaceHolder = playerSurface.getHolder();
                        builder.listener = playerListener;

                        // the ordinal of the progressive player type selects the implementation
                        PlayerControl controller = null;
                        switch (PlayerType.PROGRESSIVE_PLAYER.ordinal()) {
                            case 0:
                                controller = new ExoPlayerWrapper();
                                break;
                            case 1:
                                controller = new ExoPlaybackController();
                                break;
                            case 2:
                                controller = new ExoMediaPlayer();
                                break;
                        }
                        renderer = controller;
                        // setAutoPlay follows MainActivity's lifecycle state, so a preview
                        // prepared while the activity is paused waits instead of starting.
                        player = new PlayerDelegate();
                        player.player = controller;
                        // The preview starts at once unless MainActivity is paused.
                        player.setAutoPlay(MainActivity.lifecycleState != MainActivity.ActivityState.PAUSE);
                        player.prepare(builder.build(), false);

                        // With the app muted, the music stream volume is saved for
                        // getCurrentPlayerVolume and only the player's volume is set to 0. The
                        // stream volume itself is left unchanged.
                        AudioManager audioManager = getAudioManager();
                        if (audioManager != null && ApplicationController.isMuted) {
                            savedVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                            renderer.setVolume(0);
                            if(previewProperties.previewVideoConfig.AUTOPLAY_MUTE.equalsIgnoreCase("OFF")){
                                renderer.setVolume(0);
                            }
                        }
                    }
                }
                // Starts the timeout, for example 5000 ms, after which stopRunnable gives up on a
                // preview that never reached READY.
                if (overlayHandler != null && stopRunnable != null) {
                    overlayHandler.removeCallbacks(stopRunnable);
                    overlayHandler.postDelayed(stopRunnable, autoPlayTimeout);
                }
                ((Activity) context).getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                // Keeps the screen on while a preview runs; ENDED and detach clear the flag. When
                // this runs from checkRunnable, the first tick is handled after this method
                // returns, so it already sees the playingPosition set on the next line.
                progressTickHandler.sendEmptyMessage(2);
                playingPosition = currentIndex;
            }

        }
    }

    /**
     * Returns the stream volume saved before the player was muted, or 0 when no muted start has
     * happened.
     */
    public int getCurrentPlayerVolume() {
        return savedVolume;
    }

    public void setCycle(boolean cycle) {
        // no implementation
    }

    public void setInterval(int interval) {
        //  no implementation
    }

    public void setAutoScrollDurationFactor(int factor) {
        //  no implementation
    }

    /**
     * The position argument is ignored. The method jumps to the middle of the endless range at a
     * multiple of childSize, so the index maps to the first card. With childSize 5, MAX_VALUE / 5
     * / 2 is 214748364, and the index becomes 1073741820, whose remainder mod 5 is 0. childSize 0
     * throws ArithmeticException.
     */
    public void setCurrentItem(int position) {
        int startingPosition = (Integer.MAX_VALUE / childSize) / 2;
        if (getLayoutManager() != null) {
            getLayoutManager().scrollToPosition(childSize * startingPosition);
        }
        this.currentIndex = (startingPosition * childSize);
    }

    private AudioManager getAudioManager() {
        return (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    public void setCarouselPosition(int position) {
        this.carouselPosition = position;
    }
    /**
     * Both constructors store the context before init, because later methods read the field rather
     * than getContext().
     */
    public AutoPlayRecyclerViewSquare(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        init(context);
    }
    public AutoPlayRecyclerViewSquare(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init(context);
    }

    /**
     * Set through setSizeOfChildren and read only by setCurrentItem.
     */
    public int childSize;


    public void setProgressBar(ProgressBar progressBar) {
        this.progressBar = progressBar;
    }

    public void setStopScrollWhenTouch(boolean isStop) {
        // no implementation
    }

    public void setPageMargin(int left) {
        // no implementation
    }


    public void setListCardData(List<CardData> cardData) {
        this.cards = cardData;
    }

    public void setPagerIndicator(PageIndicatorView pageIndicator) {
        this.pagerIndicator = pageIndicator;
    }


    /**
     * Decides which card counts as in view by comparing the first two visible items. With nothing
     * laid out, the manager reports -1 and the result is 0. With a single visible item, that item
     * is the result.
     */
    private int getTargetPositionFromRecyclerView() {

        int first = ((LinearLayoutManager) getLayoutManager()).findFirstVisibleItemPosition();
        int last = ((LinearLayoutManager) getLayoutManager()).findLastVisibleItemPosition();
        // With three or more items visible, only the first and the next one are compared; for
        // example, first 10 and last 12 becomes last 11.
        if (last - first > 1) {
            last = 1 + first;
        }
        if (first < 0 || last < 0) {
            return 0;
        }
        if (first == last) {
            return first;
        }
        int firstOffset = getChildOffset(first);
        int secondOffset = getChildOffset(last);
        // The later item wins unless the first shows more. For example, a first item with its top
        // at -300 scores -300 + 270 = -30, and a second item at 500 on a 2000-high screen scores
        // 1500. Since -30 <= 1500, the second item is chosen.
        int position = firstOffset <= secondOffset ? last : first;
        if (position >= 0 && position != currentIndex) {
            return position;
        } else {
            return currentIndex;
        }

    }

    /**
     * Maps the endless index onto the card list by remainder; for example, 1073741823 % 5 picks
     * card 3. The result is the first preview value whose layout type is squareBanner and whose
     * preview type is PromoPlay, ignoring case, or null when none matches. With an empty card
     * list, the previewData from the last call is reused.
     */
    private PreviewDataValues getCurrentPreviewData() {
        if (cards != null && cards.size() > 0) {
            currentCard = cards.get(currentIndex % cards.size());
            if (currentCard == null) {
                return null;
            }
            previewData = currentCard.previews;
        }
        if (previewData != null && previewData.values != null && previewData.values.size() > 0) {
            for (int i = 0; i < previewData.values.size(); i++) {
                if (previewData.values.get(i).layoutType.equalsIgnoreCase("squareBanner") && previewData.values.get(i).previewType.equalsIgnoreCase("PromoPlay")) {
                    previewValues = previewData.values.get(i);
                    break;
                }
                previewValues = null;
            }
        } else {
            previewValues = null;
        }
        return previewValues;
    }

    public RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
        }

        // Every state change recomputes currentIndex and moves the pager indicator to currentIndex
        // modulo the card count. Idle resets the views and schedules a check. Dragging or settling
        // cancels the timeout and stops the player, so no preview plays while the list moves.
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            currentIndex = getTargetPositionFromRecyclerView();
            int selectedPage = 0;
            if (pagerIndicator != null) {
                if (cards != null) {
                    int position = currentIndex % cards.size();
                    selectedPage = position;
                }
                pagerIndicator.setSelection(selectedPage);
            }
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                resetViews();
                schedulePreviewCheck();
            } else {
                overlayHandler.removeCallbacks(stopRunnable);
                stopPlayer();
            }
        }
    };

    /**
     * Restores the resting look: the slider image is shown, the mute button is hidden, and the
     * progress bar goes INVISIBLE, which keeps its layout space.
     */
    public final void resetViews() {
        if (sliderImage != null) {
            sliderImage.setVisibility(View.VISIBLE);
        }
        if (muteButton != null) {
            muteButton.setVisibility(View.GONE);
        }
        if (progressBar != null) {
            progressBar.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * A newly attached child stops the player whenever the slider image is visible, meaning no
     * preview has reached READY or the last one has ended. A running preview is left alone.
     */
    public RecyclerView.OnChildAttachStateChangeListener childListener = new RecyclerView.OnChildAttachStateChangeListener() {
        @Override
        public void onChildViewAttachedToWindow(View view) {
            if (sliderImage != null) {
                if (sliderImage.getVisibility() == View.VISIBLE) {
                    stopPlayer();
                }
            }
        }

        @Override
        public void onChildViewDetachedFromWindow(View view) {

        }
    };


    /**
     * Turns an adapter position into a child index by subtracting the first visible position, then
     * scores how much of that child is on screen in window coordinates. A top above the window
     * gives top plus sideOffset. Any other top gives the distance down to the screen bottom. A
     * missing child scores 0.
     */
    public final int getChildOffset(int position) {
        int viewPosition = position - ((LinearLayoutManager) getLayoutManager()).findFirstVisibleItemPosition();
        View childView = getChildAt(viewPosition);
        if (childView == null) {
            return 0;
        }
        int[] location = new int[2];
        childView.getLocationInWindow(location);
        if (location[1] < 0) {
            return location[1] + sideOffset;
        }
        return screenHeight - location[1];
    }

    public PlayerListener playerListener = new PlayerListener() {
        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
            // READY plays only when the player is still on the started position; otherwise it
            // stops the player. It fades the slider image from alpha 1 to 0 over 350 ms after a
            // 200 ms delay, then hides it.
            switch (playbackState) {
                case Player.STATE_READY: {
                    if (playingPosition == currentIndex) {
                        if (player != null) {
                            player.play();
                        }

                    }else {
                        stopPlayer();
                        break;
                    }
                    if (sliderImage != null && sliderImage.getVisibility() == View.VISIBLE) {
                        Animation animation = new AlphaAnimation(1.0f, 0.0f);
                        animation.setInterpolator(new AccelerateInterpolator());
                        animation.setStartOffset(200);
                        animation.setDuration(350);

                        sliderImage.setAnimation(animation);
                        sliderImage.setVisibility(View.GONE);
                    }
                    // The mute button is shown only when AUTOPLAY_MUTE is ON, and its icon follows
                    // the app-wide mute flag.
                    if(previewProperties != null && previewProperties.previewVideoConfig != null) {
                        if (previewProperties.previewVideoConfig.AUTOPLAY_MUTE.equalsIgnoreCase("ON")) {
                            muteButton.setVisibility(View.VISIBLE);
                            if (ApplicationController.isMuted) {
                                muteButton.setImageResource(R.drawable.mute_icon);
                            } else {
                                muteButton.setImageResource(R.drawable.volume_icon);
                            }
                        } else {
                            muteButton.setVisibility(GONE);
                        }
                    }
                    // The bar's maximum is the duration in milliseconds, matching the millisecond
                    // progress the ticks write.
                    if (progressBar != null) {
                        progressBar.setVisibility(View.VISIBLE);
                        progressBar.setMax((int) player.getDuration());
                    }
                    // With the timeout cancelled and isPreviewing set, stopRunnable and
                    // advanceRunnable will do nothing for this preview.
                    overlayHandler.removeCallbacks(stopRunnable);
                    isPreviewing = true;

                    // The first READY callback of a playback with playWhenReady set adds one play
                    // for this card and saves the counts.
                    if(renderer != null && renderer.getPlayWhenReady() && !trackingStarted) {
                        playCounts = AppConfig.getInstance().getPlayCounts();
                        if (playCounts == null) {
                            playCounts = new ConcurrentHashMap<>();
                        }

                        // For example, a stored count of 2 becomes 3 and is saved at once.
                        if (playCounts.containsKey(currentCard._id)) {
                            int maxPlay = playCounts.get(currentCard._id);
                            playCounts.put(currentCard._id, maxPlay + 1);
                        } else {
                            playCounts.put(currentCard._id, 1);
                        }

                        AppConfig.getInstance().savePlayCounts(playCounts);
                    }
                    // A tracking event is opened only when analytics are enabled and none is open.
                    // Its content position is the card index within the list, for example
                    // 1073741823 % 5 = 3.
                    if (!trackingStarted) {
                        if (ApplicationController.isAnalyticsEnabled && bannerEvent == null) {
                            bannerEvent = new PlaybackTracker(null,
                                    context,
                                    currentCard,
                                    currentCard);
                            if (listId != null) {
                                bannerEvent.tab = listId;
                            }
                            bannerEvent.carouselPosition = carouselPosition;
                            int position = cards != null ? (currentIndex % cards.size()) : -1;
                            bannerEvent.contentPosition = position;
                            bannerEvent.source = "Carousel";
                            bannerEvent.sourceDetails = "AutoPlay Banner";
                            if(currentCard != null){
                                bannerEvent.overrideServiceId = currentCard._id;
                            }
                            if(currentCard != null && currentCard.generalInfo != null){
                                bannerEvent.sectionType = currentCard.generalInfo.type;
                            }
                            bannerEvent.startTracking();

                        }
                    }
                    // Set even without analytics, so a later READY after buffering neither counts
                    // the play again nor opens a second event.
                    trackingStarted = true;
                } // end of ready case
                break;
                // For a preview that reached READY, this reports the end with isPreviewPlayEnd
                // true, clears isPreviewing, shows the overlay (which schedules the advance) and
                // clears keep-screen-on. The views and progress reset in either case.
                case Player.STATE_ENDED: {
                    if (isPreviewing) {
                        sendPreviewAnalytics(true);
                        isPreviewing = isPreviewing ? false : isPreviewing;
                        showOverlay();
                        ((Activity) context).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                    }
                    resetViews();
                    resetProgress();
                    break;
                }
                case Player.STATE_BUFFERING:{
                    if (isPreviewing && playingPosition == currentIndex) {
                        // Only buffering on the playing item after it has reached READY is counted.
                        // The count is reported as bufferCount and reset at each autoplay start.
                        stallCount++;
                    }
                    break;
                }
            }
        }

        @Override
        public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
            // The first track selection's format bitrate is in bits per second and is recorded in
            // kilobits; for example, 2,500,000 becomes 2500.0.
            if (trackSelections != null && trackSelections.get(0) != null) {
                int bitRate = ((ExoTrackSelection) trackSelections.get(0)).getSelectedFormat().bitrate;
                PlaybackTracker.recordSpeed(bitRate / 1000f);
            }
        }

        @Override
        public void onMetadata(Object metadata) {

        }

        @Override
        public void onPlayerError(ExoPlaybackException error) {
            // Shows the slider image again and sets the app-wide failure flag. canPlayPreview
            // refuses every preview for as long as that flag stays set.
            if(sliderImage != null) {
                sliderImage.setVisibility(View.VISIBLE);
            }
            ApplicationController.previewPlayerFailed = true;
        }
        @Override
        public void onPositionDiscontinuity(int reason) {

        }

        @Override
        public void onPlaybackSuppressionReasonChanged(int playbackSuppressionReason) {

        }

        @Override
        public void onIsPlayingChanged(boolean isPlaying) {

        }

        @Override
        public void onRepeatModeChanged(int repeatMode) {
            // no action
        }

        @Override
        public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {

        }

        @Override
        public void onLoadingChanged(boolean isLoading) {

        }

        @Override
        public void onRenderedFirstFrame(Surface surface) {

        }

        @Override
        public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {

        }

        @Override
        public void onDroppedFrames(int count, long elapsed) {

        }

        @Override
        public void onVideoInputFormatChanged(Format format) {

        }

        @Override
        public void onVideoDecoderInitialized(String decoderName, long initializedTimestampMs, long initializationDurationMs) {

        }
    };

    /**
     * Checks run in order and the first refusal wins. They cover the remote setting and login
     * state, the disabled OS list, earlier player failure and connectivity, and the config switch.
     * Then come the network whitelist, the device blacklist, the minimum density, the total
     * memory, and a preview entry for the current card with plays left.
     */
    public boolean canPlayPreview() {

        boolean isLoggedIn = DateUtils.isLoggedIn();
        AppConfig.getInstance();
        String bannerPreviewsEnabled = AppConfig.preferences.getString("bannerPreviewPlaybackEnabled");
        // A setting of "registered" needs a logged-in user, and "off" refuses everyone. A null or
        // any other value lets the checks go on.
        if ((bannerPreviewsEnabled != null && bannerPreviewsEnabled.equalsIgnoreCase("registered") && !isLoggedIn)
                || (bannerPreviewsEnabled != null && bannerPreviewsEnabled.equalsIgnoreCase("off"))) {
            return false;
        }
        // The OS list holds SDK numbers separated by commas, compared as is without trimming. For
        // example, "28,29" on SDK 29 refuses the preview, while "28, 29" matches only 28.
        boolean isOsdisabled = false;
        try {
            if(previewProperties != null && previewProperties.previewVideoConfig != null && !TextUtils.isEmpty(previewProperties.previewVideoConfig.PREVIEW_DISABLE_ANDROID_OS)){
                String currentOs = String.valueOf(Build.VERSION.SDK_INT);
                List<String> osList = Arrays.asList(previewProperties.previewVideoConfig.PREVIEW_DISABLE_ANDROID_OS.split(","));
                if(osList != null && osList.size() > 0 && osList.contains(currentOs)) {
                   isOsdisabled = true;
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        if(isOsdisabled) {
            return false;
        }
        if (ApplicationController.previewPlayerFailed || !DateUtils.isConnected(context)) {
            return false;
        }
        // check if previews are enabled on app
        boolean previewSettingsEnabled = previewProperties != null && previewProperties.previewVideoConfig != null && previewProperties.previewVideoConfig.PREVIEWS_ENABLE;

        if (previewSettingsEnabled) {
            boolean allowedForNetwork = false;
            // The network is allowed when an entry is "ANY" or equals the current network type,
            // ignoring case. A null or empty list refuses.
            if (previewProperties != null && previewProperties.previewVideoConfig != null && previewProperties.previewVideoConfig.AUTOPLAY_NETWORK != null) {

                List<String> WHITELISTNETWORKS = previewProperties.previewVideoConfig.AUTOPLAY_NETWORK;
                String networkType = NetworkUtils.getNetworkType(context);
                if (WHITELISTNETWORKS.size() > 0) {
                    for (int i = 0; i < WHITELISTNETWORKS.size(); i++) {
                        if (WHITELISTNETWORKS.get(i).equalsIgnoreCase("ANY") || WHITELISTNETWORKS.get(i).equalsIgnoreCase(networkType)) {
                            allowedForNetwork = true;
                            break;
                        }
                    }
                }
            }
            if (!allowedForNetwork) {
                return false;
            }

            // check for device list
            boolean isDeviceNotBlackListed = true;
            // Device models match exactly, with case and spaces as given.
            if (previewProperties != null && previewProperties.previewVideoConfig != null && previewProperties.previewVideoConfig.PREVIEWS_BLACKLIST_DEVICES != null && previewProperties.previewVideoConfig.PREVIEWS_BLACKLIST_DEVICES.size() > 0) {
                isDeviceNotBlackListed = !previewProperties.previewVideoConfig.PREVIEWS_BLACKLIST_DEVICES.contains(android.os.Build.MODEL);
            }
            if (!isDeviceNotBlackListed) {
                return false;
            }

            // check for resolution
            String density = DeviceUtils.getDensityBucket(context);
            boolean isMinResolutionOK = true;
            if (previewProperties != null && previewProperties.previewVideoConfig != null && previewProperties.previewVideoConfig.PREVIEWS_MIN_RESOLUTION_ANDROID != null) {
                // An equal density passes, and a lower rank refuses. For example, a minimum of
                // xhdpi (2) refuses an hdpi (1) device. Names outside the table rank as mdpi.
                if (!density.equalsIgnoreCase(previewProperties.previewVideoConfig.PREVIEWS_MIN_RESOLUTION_ANDROID) && densityRank(density) < densityRank(previewProperties.previewVideoConfig.PREVIEWS_MIN_RESOLUTION_ANDROID)) {
                    isMinResolutionOK = false;
                }
            }
            if (!isMinResolutionOK) {
                return false;
            }
            // check for memory
            ActivityManager activityManager = (ActivityManager) context
                    .getSystemService(Context.ACTIVITY_SERVICE);
            ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
            if (activityManager != null) {
                activityManager.getMemoryInfo(memoryInfo);
            }
            boolean isMinMemoryOK = false;
            long totalMemory = memoryInfo.totalMem;
            // Total memory in bytes is divided into decimal megabytes; for example, 3,000,000,000
            // becomes 3000. It must be strictly greater than PREVIEWS_MIN_MEMORY, which must parse
            // as an integer or this method throws.
            int availableMemory = (int) (totalMemory / (1000 * 1000));
            if (availableMemory > Integer.parseInt(previewProperties.previewVideoConfig.PREVIEWS_MIN_MEMORY)) {
                isMinMemoryOK = true;
            }
            if (!isMinMemoryOK) {
                return false;
            }
            // This also updates currentCard, which the play-count check and startAutoPlay read.
            previewValues = getCurrentPreviewData();
            // No Preview links
            if (previewValues == null) {
                return false;
            }

            // max play count check
            int maxPlayCount = 0;
            // An empty or non-numeric maxPreviews leaves the limit at 0, and 0 means no play
            // limit.
            try {
                maxPlayCount = Integer.parseInt(previewValues.maxPreviews);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            if (maxPlayCount != 0) {
                if (currentCard == null) {
                    return false;
                } else if (currentCard._id == null) {
                    return false;
                }
                ConcurrentHashMap<String, Integer> playCounts = AppConfig.getInstance().getPlayCounts();
                if (playCounts != null && (playCounts.containsKey(currentCard._id))) {
                    if (!playCounts.containsKey(currentCard._id) || playCounts.get(currentCard._id) >= maxPlayCount) {
                        // A card is refused once its stored count reaches maxPlayCount, and the
                        // count grows on the first READY of each playback. With a maximum of 3,
                        // stored counts 0 to 2 still allow a start, so the card can reach READY up
                        // to three times. The stored counts are read on each check.
                        return false;
                    }
                }
            }

            return true;
        } else {
            return false;
        }
    }

    /**
     * Orders density names from mdpi at 0 to xxxhdpi at 4; any other name returns 0.
     */
    public final int densityRank(String density) {
        switch (density) {
            case "mdpi":
                return 0;
            case "hdpi":
                return 1;
            case "xhdpi":
                return 2;
            case "xxhdpi":
                return 3;
            case "xxxhdpi":
                return 4;

        }
        return 0;
    }

    /**
     * Closes the open tracking event with the stall count and the current card. Clearing the
     * reference lets the next READY open a fresh event.
     */
    public void releaseTracker() {
        if (bannerEvent != null) {
            bannerEvent.bufferCount = stallCount;
            bannerEvent.stopPlayback(true, currentCard);
            bannerEvent.tab = listId;
            bannerEvent = null;
        }
    }

    /**
     * Closes tracking, resets the views, drops the player reference and reports an unfinished
     * preview with isPreviewPlayEnd false. The finally block clears isPreviewing and the progress
     * even when one of those steps throws.
     */
    public void stopPlayer() {
        if(trackingStarted ){
            releaseTracker();
            trackingStarted = false;
        }
        resetViews();
        try {
            if (player != null) {
                 player.setAutoPlay(MainActivity.lifecycleState == MainActivity.ActivityState.STOP);
                player = null;
                if(playerSurface!= null){
                    playerSurface.setVisibility(View.GONE);
                }
                if (isPreviewing) {
                    sendPreviewAnalytics(false);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            isPreviewing = false;
            resetProgress();
        }
    }

    /**
     * Removing message 2 ends the progress loop, and the bar returns to 0.
     */
    public final void resetProgress() {
        if (progressTickHandler != null) {
            progressTickHandler.removeMessages(2);
        }
        if (progressBar != null) {
            progressBar.setProgress(0);
        }
    }

    /**
     * Re-running init registers a receiver again after detach removed it, and the check lets a
     * carousel coming back on screen try a preview again.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        init(context);
        schedulePreviewCheck();
    }

    @Override
    public void onDetachedFromWindow() {
        // The teardown matches stopPlayer but reports no preview analytics. It also unregisters
        // the receiver and saves the play counts.
        super.onDetachedFromWindow();
        ((Activity) context).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        try {
            if (player != null) {
                 player.setAutoPlay(MainActivity.lifecycleState == MainActivity.ActivityState.STOP);
                player = null;
                if(playerSurface!= null){
                    playerSurface.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        resetProgress();
        resetViews();
        if (receiver != null) {
            ApplicationController.getBroadcastManager().unregisterReceiver(receiver);
        }
        if(trackingStarted ){
            releaseTracker();
            trackingStarted = false;
        }
        AppConfig.getInstance().savePlayCounts(playCounts);
    }

    /**
     * Fades the slider image back in over 350 ms after an 800 ms delay, but only when it is
     * hidden. It then schedules advanceRunnable 3000 ms later, and that scroll's idle leads to the
     * next preview check.
     */
    public void showOverlay() {
        if (sliderImage != null && sliderImage.getVisibility() != View.VISIBLE) {
            Animation animation = new AlphaAnimation(0f, 1f);
            animation.setInterpolator(new AccelerateInterpolator());
            animation.setStartOffset(800);
            animation.setDuration(350);

            sliderImage.setAnimation(animation);
            sliderImage.setVisibility(View.VISIBLE);
        }

        if (scrollHandler != null) {
            scrollHandler.removeCallbacks(advanceRunnable);
            scrollHandler.postDelayed(advanceRunnable, 3000);
        }
    }

    /**
     * Sends the elapsed whole seconds, the card id and title, and an end flag to EventTracker. The
     * flag is "yes" when called from ENDED and "no" when stopPlayer cuts a preview short. Nothing
     * is sent when currentCard is null.
     */
    public final void sendPreviewAnalytics(boolean isPreviewPlayEnd) {
        String promoName = "";
        String promoId = "";
        String channelName = "";
        String contentType = "NA";
        StringBuilder language = new StringBuilder();
        String isEnd = "no";
        String publisher = "";
        String title = "";
        String duration = "";
        if (cards != null) {
            int position = currentIndex % cards.size();
        }
        if(currentCard != null){
            if(currentCard.content != null && currentCard.content.genre != null && currentCard.content.genre.size() > 0) {
                contentType = currentCard.content.genre.get(0).name;
            }
            if(currentCard.generalInfo != null) {
                promoName = currentCard.generalInfo.type;
                title = currentCard.generalInfo.title;
            }
            if(currentCard.content != null && currentCard.content.genre != null && currentCard.content.genre.size() > 0 && currentCard.content.language != null) {
                List<String> languages = currentCard.content.language;
                for (int i = 0; i< languages.size(); i++) {
                    language.append(languages.get(i).toUpperCase() + " | ");
                }
            }
            if(currentCard.publishingHouse != null) {
                publisher=currentCard.publishingHouse.publishingHouseName;
            }
            duration = DateUtils.formatDuration(currentCard.content.duration);
            if(context != null && ((MainActivity)context).selectedCarousel != null) {
                channelName = ((MainActivity) context).selectedCarousel.title;
            }
            else {
                channelName = currentCard.getTitle();
            }
            // Both branches send the same event and differ only in the end flag.
            if (isPreviewPlayEnd) {
                isEnd = "yes";
                EventTracker.trackPreviewEvent("NA", elapsedSeconds, currentCard._id, title, isEnd);
            } else {
                isEnd = "no";
                EventTracker.trackPreviewEvent("NA", elapsedSeconds, currentCard._id, title, isEnd);
            }
        }
    }
}
