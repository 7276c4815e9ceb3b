package app.ui.carousel3;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import api.ApiUrls;
import app.content.cards.SelectionHolder;
import app.login.DateUtils;
import app.login.ImageLoader;
import app.login.ReminderClickListener;
import app.player.MediaPlayerConfig;
import app.player.controls.MediaPlayerListener;
import app.player.quality.OptionMarker;
import app.player.quality.VideoPlayer;
import app.ui.carousel.EpisodesAdapter2;
import common.StateNotifier;

import com.ellavik.obtevik.eventlogger.ObtevikEvent;
import com.google.ads.interactivemedia.v3.api.AdErrorEvent;
import com.google.ads.interactivemedia.v3.api.AdEvent;
import com.google.ads.interactivemedia.v3.api.AdsLoader;
import com.google.android.exoplayer2.ui.SubtitleView;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.SessionManager;
import com.mmtv.manoramamax.android.R;
import com.obtevik.model.CardData;
import com.obtevik.model.CardDataImages;
import com.obtevik.model.CardDataImagesItem;
import com.obtevik.model.MiniPlayerStatusUpdate;
import com.obtevik.obtevik.ApplicationController;
import com.obtevik.obtevik.media.exoVideo.ExoPlayerView;
import com.obtevik.obtevik.ui.activities.MainActivity;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.Random;

/**
 * Builds and wires the mini player card view and receives ad, card-load, state, player and option
 * callbacks through the interfaces it implements.
 */
public class PlayerFragment implements AdErrorEvent.AdErrorListener,
        AdsLoader.AdsLoadedListener,
        AdEvent.AdEventListener,
        SelectionHolder.CardLoadListener,
        StateNotifier.Listener,
        MediaPlayerListener,
        OptionMarker {

    /**
     * This is static, so every instance shares one player type, and it decides which player view a
     * bind keeps.
     */
    public static PlayerViewType playerViewType;
    public RelativeLayout adContainer;
    public int retryCount;
    public LinearLayout bottomBar;
    public RelativeLayout adContainer2;
    public int resumePosition;
    public int lastPosition;
    public TextView titleText;
    public VideoPlayer player;
    public EpisodesAdapter2 cardAdapter;
    public ImageView backNavIcon;
    public LinearLayout debugLayout;
    public RecyclerView recyclerView;
    public View backNavLayout;
    public List<CardData> relatedCards;
    public ImageView backNavIconTwo;
    public CardData currentCard;
    public FrameLayout nextEpisodeWindow;
    public String currentCardId;
    public ImageView fullscreenIcon2;
    public int selectedIndex;
    public TextView elapsedText;
    public TextView durationText;
    public ImageView closeIcon;
    public List<String> seasonNames;
    public boolean adPlaying;
    public View gestureContainer;
    public boolean isMuted;
    public Button playButton;
    public Button seasonButtonAlt;
    public int bookmarkPosition;
    public RelativeLayout bottomLayout;
    public LinearLayout controlsBar;
    public FrameLayout adContainer3;
    public RelativeLayout seekBarLayout;
    public RelativeLayout castLayout;
    public ObtevikEvent eventLogger;
    public String adTag;
    public CardData card;
    public LinearLayout ageRatingLayout;
    public FrameLayout adContainer4;
    public ListView episodeList;
    public LinearLayout ageRatingLayoutPortrait;
    public SubtitleView subtitleView;
    public TextView ageNumberText;
    public CardData nextCard2;
    public TextView ageDescriptionText;
    public PlayerViewHelper playerViewHelper;
    public TextView ageNumberTextPortrait;
    public TextView ageDescriptionTextPortrait;
    public MiniPlayerStatusUpdate statusListener;
    public ImageView watermarkLogo;
    public View parentLayout;
    public ViewGroup parentView;
    public ImageView pauseIcon;
    public View previewOverlay;
    public ImageView forwardIcon;
    public boolean castReady;
    public ImageView playButton2;
    public TextView durationTextView;
    public Toolbar toolbar;
    public RelativeLayout progressLayout;
    public List<CardData> playlist;
    public RelativeLayout errorLayout;
    public SessionManager castSessionManager;
    public RelativeLayout clickLayout;
    public SurfaceView surfaceView;
    public FrameLayout containerView;
    public float brightness = 0.0F;
    /**
     * This is final, so every card load from this instance goes through the same client.
     */
    public final SelectionHolder apiClient = new SelectionHolder();
    public int page;
    public View.OnClickListener seasonBarClickListener;
    public View.OnClickListener seasonLayoutClickListener;
    public boolean clearPlaylist;
    public Handler progressHandler;
    public boolean checkResumeWatching;
    public MediaPlayerConfig playerConfig;
    public View.OnClickListener clickListener;
    public View.OnTouchListener touchListener;
    public int adIndex;
    public boolean isAdEnabled;
    public Context context;
    public CardData cardData;
    public String sourceName2;
    public LayoutInflater inflater;
    public c.h.a.a.a.c.b_2 adContainerHelper;
    public c.h.a.a.a.c.a adLogger;
    public String contentId;

    public enum PlayerViewType {
        VIDEOVIEW,
        EXOVIDEOVIEW,
        HOOQ_PLAYERVIEW,
        HUNGAMA_PLAYER_VIEW
    }

    /**
     * Binds the data with the Views.
     *
     * @param parent
     */
    public View bindViewHolder(View parent) {
        // This reads context, inflater, adContainerHelper, the listener fields, playerViewType and
        // cardData, so all of them must be set before it is called.
        eventLogger = ObtevikEvent.getInstance(context);
        parentLayout = parent;
        // With no parent given, the root's layout params are dropped. The root must be a
        // RelativeLayout for the cast on the next lines.
        View view = inflater.inflate(R.layout.cardmediasubitemvideo_mini_player, null);
        subtitleView = (SubtitleView) view.findViewById(R.id.subtitles_view);
        clickLayout = (RelativeLayout) view;
        adContainer3 = (FrameLayout) view.findViewById(R.id.vmax_ad_container);
        backNavLayout = view.findViewById(R.id.back_nav_icon_layout_2);
        resumePosition = ApplicationController.getInstance().screenWidth;
        // Age Rating initialisation
        ageRatingLayout = (LinearLayout) view.findViewById(R.id.age_rating_layout);
        ageRatingLayoutPortrait = (LinearLayout) view.findViewById(R.id.age_rating_layout_portrait);
        ageNumberText = (TextView) view.findViewById(R.id.age_number_tv);
        ageNumberTextPortrait = (TextView) view.findViewById(R.id.age_number_tv_p);
        ageDescriptionText = (TextView) view.findViewById(R.id.age_description_tv);
        ageDescriptionTextPortrait = (TextView) view.findViewById(R.id.age_description_tv_p);
        FrameLayout layout = (FrameLayout) view.findViewById(R.id.adContainer);
        adContainer4 = layout;
        // Register the ad container as the session's ad view and detach it from any other session
        c.h.a.a.a.c.k_2 adSessionImpl = (c.h.a.a.a.c.k_2) adContainerHelper;
        if (!adSessionImpl.g) {
            c.i.a.a.a.n.b_2.h(layout, "AdView is null");
            // Re-binding the same layout skips the reset, so an existing session keeps its state;
            // the reset runs only while g is false.
            if (adSessionImpl.b() != layout) {
                adSessionImpl.d = new p.a(layout);
                c.h.a.a.a.d.a adViewState = adSessionImpl.e;
                Objects.requireNonNull(adViewState);
                // System.nanoTime is monotonic and only meaningful when compared with another
                // nanoTime reading.
                adViewState.e = System.nanoTime();
                adViewState.d = c.h.a.a.a.d.a.a_2.AD_STATE_IDLE;
                // The collection may be null or empty. Any other session whose b() returns this
                // layout has its d cleared, so this session is the one left holding the layout.
                Collection<c.h.a.a.a.c.k_2> sessions = h.a.a.b();
                if (sessions != null && !sessions.isEmpty()) {
                    for (c.h.a.a.a.c.k_2 otherSession : sessions) {
                        if (otherSession != adSessionImpl && otherSession.b() == layout) {
                            otherSession.d.clear();
                        }
                    }
                }
            }
        }
        // resumePosition holds the screen width, so this gives a 16:9 height by integer division,
        // for example 1080 * 9 / 16 = 607 (607.5 truncated). Multiplying first keeps the precision
        // that dividing first would lose.
        lastPosition = resumePosition * 9 / 16;
        titleText = (TextView) view.findViewById(R.id.debug_textView);
        debugLayout = (LinearLayout) view.findViewById(R.id.debug_textView_layout);
        pauseIcon = (ImageView) view.findViewById(R.id.cardmediasubitemvideo_imagepreview);
        watermarkLogo = (ImageView) view.findViewById(R.id.watermarklogo);
        previewOverlay = view.findViewById(R.id.cardmediasubitemvideo_imagepreview_overlay);
        toolbar = (Toolbar) view.findViewById(R.id.chromecast_toolbar);

        // The view at this id must be a RelativeLayout, even though the field is typed as a
        // ViewGroup.
        parentView = (RelativeLayout) view.findViewById(R.id.video_player_with_ad_playback);
        bottomLayout = (RelativeLayout) view.findViewById(R.id.video_player_container);
        // A null playerViewType falls through to the final branch and is treated like
        // EXOVIDEOVIEW.
        if (playerViewType == PlayerViewType.VIDEOVIEW) {
            // Video Player View
            surfaceView = (SurfaceView) view.findViewById(R.id.cardmediasubitemvideo_videopreview);
        } else if (playerViewType == PlayerViewType.HOOQ_PLAYERVIEW) {
            // Hooq Player View
            containerView = (FrameLayout) view.findViewById(R.id.cardmediasubitemvideo_hooq_videoview);
        } else if (playerViewType == PlayerViewType.HUNGAMA_PLAYER_VIEW) {
            adContainer = (RelativeLayout) view.findViewById(R.id.cardmediasubitemvideo_hungama_videoview);
            adContainer.setOnTouchListener(touchListener);
        } else {
            surfaceView = (SurfaceView) view.findViewById(R.id.cardmediasubitemvideo_exovideopreview);
            // The view at this id must be an ExoPlayerView or this cast throws. player is assigned
            // only in this branch of this method.
            player = (ExoPlayerView) surfaceView;
            ((ExoPlayerView) player).setStreamName(sourceName2);
            player.setDebugTxtView(titleText);
        }
        if (player != null) {
            player.setmParentLayout(parentLayout);
        }
        if (player != null) {
            ((ExoPlayerView) player).setObteVikAdEventCallback(this);
        }
        // Remove the player views that the current player type does not use
        if (playerViewType == PlayerViewType.HOOQ_PLAYERVIEW) {
            bottomLayout.removeView(adContainer);
            bottomLayout.removeView(surfaceView);
        } else if (playerViewType == PlayerViewType.HUNGAMA_PLAYER_VIEW) {
            bottomLayout.removeView(surfaceView);
            bottomLayout.removeView(containerView);
        } else {
            // Both SurfaceViews exist in the layout, but only the one in use is kept in
            // surfaceView, so the unused one is looked up by id for removal.
            if (playerViewType == PlayerViewType.VIDEOVIEW) {
                bottomLayout.removeView(view.findViewById(R.id.cardmediasubitemvideo_exovideopreview));
            } else {
                bottomLayout.removeView(view.findViewById(R.id.cardmediasubitemvideo_videopreview));
            }
            bottomLayout.removeView(containerView);
            bottomLayout.removeView(adContainer);
        }
        // The ad container is detached from the layout, but adContainer3 still refers to it.
        parentView.removeView(adContainer3);

        //Row Click
        clickLayout.setOnClickListener(clickListener);
        // Load Image View
        forwardIcon = (ImageView) view.findViewById(R.id.cardmediasubitemvideo_imagereminder);
        playButton2 = (ImageView) view.findViewById(R.id.cardmediasubitemvideo_play_icon);
        forwardIcon.setImageResource(R.drawable.oncard_set_reminder_icon);
        nextEpisodeWindow = (FrameLayout) view.findViewById(R.id.next_episode_window);
        fullscreenIcon2 = (ImageView) view.findViewById(R.id.next_episode_image);
        elapsedText = (TextView) view.findViewById(R.id.next_episode_timer);
        closeIcon = (ImageView) view.findViewById(R.id.next_episode_play_icon);
        gestureContainer = view.findViewById(R.id.gesture_controlls_container);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        controlsBar = (LinearLayout) view.findViewById(R.id.season_icon);

        durationText = (TextView) view.findViewById(R.id.error_message);
        seekBarLayout = (RelativeLayout) view.findViewById(R.id.btnskipIntro);
        seekBarLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (player != null) {
                    if (player instanceof ExoPlayerView) {
                        // The intro-skip target comes from bookmarkPosition, and the seek runs
                        // only for an ExoPlayerView.
                        player.seekTo(bookmarkPosition);
                    }
                }
            }
        });
        castLayout = (RelativeLayout) view.findViewById(R.id.btnskipEnd);
        castLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (player != null) {
                    if (player instanceof ExoPlayerView) {
                        // This seeks to 5 s before the cached end. For example, a duration of
                        // 120000 ms gives 115000.
                        int bookmarktime = player.getCachedDuration() - 5000;
                        player.seekTo(bookmarktime);
                    }
                }
            }
        });
        //Playlist
        if (playlist != null) {
            if (currentCard != null) {
                if (currentCard.generalInfo != null && currentCard.generalInfo.type != null && "tvepisode".equalsIgnoreCase(currentCard.generalInfo.type)) {
                    controlsBar.setVisibility(View.VISIBLE);
                }
            }
        }
        if (controlsBar != null) {
            controlsBar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listeners in this method run only after the bind has finished, so they
                    // see adContainer2, backNavIconTwo, playButton and seasonButtonAlt, which are
                    // assigned further down.
                    adContainer2.setVisibility(View.VISIBLE);
                    ApiUrls.useTestFlag = true;
                    // useSecureFlag records whether the cache was ready when the season UI opened;
                    // the back icon's listener reads it to choose between onPause and onResume,
                    // and then clears it.
                    if (player.isCacheReady()) {
                        ApiUrls.useSecureFlag = true;
                    }
                    if (player.isPlaying()) {
                        pausePlayback();
                    }
                    backNavIconTwo.setVisibility(View.VISIBLE);
                    controlsBar.setVisibility(View.INVISIBLE);
                    pausePlayer();
                    restartProgressRunnable();
                    isAdEnabled = false;
                    // Opening the season UI switches to nextCard2. Its id is taken from
                    // globalServiceId when present, with _id as the fallback.
                    currentCard = nextCard2;
                    if (currentCard != null) {
                        if (currentCard.globalServiceId != null) {
                            currentCardId = currentCard.globalServiceId;
                        } else {
                            currentCardId = currentCard._id;
                        }
                    }
                    page = 1;
                    List<CardData> playlist2 = playlist;
                    recyclerView.setItemAnimator(null);
                    cardAdapter = new EpisodesAdapter2(context, playlist2, PlayerFragment.this);
                    RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
                    recyclerView.setAdapter(cardAdapter);
                    recyclerView.addOnScrollListener(new EpisodesScrollListener(PlayerFragment.this));

                    recyclerView.setLayoutManager(mLayoutManager);
                    if (currentCard != null) {
                        if (currentCard.generalInfo != null) {
                            if (currentCard.generalInfo.type != null && "tvSeries".equalsIgnoreCase(currentCard.generalInfo.type)) {
                                // For a series the id is reset to _id even when globalServiceId
                                // was set, and the first page of up to 15 seasons is requested.
                                currentCardId = currentCard._id;
                                if (currentCardId != null) {
                                    apiClient.loadCards(currentCardId, 1, true, "tvseason", 15, new CarouselDataCallback(PlayerFragment.this));
                                }
                            }
                        }
                    }
                    // If the season names are not known or there are more than 5, the alternate
                    // button is shown. Up to 5 names, including an empty list, show playButton.
                    if (seasonNames == null) {
                        playButton.setVisibility(View.GONE);
                        seasonButtonAlt.setVisibility(View.VISIBLE);

                    } else if (seasonNames.size() > 5) {

                        playButton.setVisibility(View.GONE);
                        seasonButtonAlt.setVisibility(View.VISIBLE);
                    } else {
                        playButton.setVisibility(View.VISIBLE);
                        seasonButtonAlt.setVisibility(View.GONE);
                    }

                }
            });
        }
        playButton = (Button) view.findViewById(R.id.button_season);
        seasonButtonAlt = (Button) view.findViewById(R.id.button_season_2);
        episodeList = (ListView) view.findViewById(R.id.season_list);
        if (playButton != null) {
            playButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (relatedCards != null) {
                        bottomBar.setVisibility(View.VISIBLE);
                        bottomBar.bringToFront();
                        adContainer2.bringChildToFront(bottomBar);
                        ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, R.layout.season_list, R.id.textView, seasonNames);
                        episodeList.setAdapter(adapter);
                        episodeList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                if (cardAdapter != null) {
                                    if (cardAdapter.cards != null) {
                                        if (cardAdapter.cards.size() > 0) {
                                            cardAdapter.cards.clear();
                                        }
                                    }
                                }
                                // position comes from an adapter built on seasonNames, so the get
                                // below stays in range whenever the list is non-empty.
                                selectedIndex = position;
                                isMuted = true;
                                page = 1;
                                refreshCardUi();
                                if (cardAdapter != null) {
                                    if (seasonNames != null) {
                                        if (!seasonNames.isEmpty()) {
                                            cardAdapter.seasonName = seasonNames.get(selectedIndex);
                                        }
                                    }
                                }
                                bottomBar.setVisibility(View.INVISIBLE);
                                controlsBar.setVisibility(View.VISIBLE);

                            }
                        });

                    }

                }
            });
        }

        // Without a start date the reminder icon is hidden. If both dates are set and the start
        // has passed, it shows a play icon instead. With a null cardData, or a null end date, it
        // keeps the reminder icon.
        if (cardData != null && cardData.startDate == null) {
            forwardIcon.setVisibility(View.INVISIBLE);
        } else if (cardData != null && cardData.startDate != null && cardData.endDate != null) {
            Date startDate = DateUtils.parseDate(cardData.startDate);
            Date endDate = DateUtils.parseDate(cardData.endDate);
            Date currentDate = new Date();
            if ((currentDate.after(startDate) && currentDate.before(endDate)) || currentDate.after(endDate)) {
                forwardIcon.setImageResource(R.drawable.thumbnail_play_icon);
            }
        }
        forwardIcon.setTag(cardData);
        ReminderClickListener reminderListener = new ReminderClickListener(context, null, adIndex);
        forwardIcon.setOnClickListener(reminderListener);
        durationTextView = (TextView) view.findViewById(R.id.carddetaildesc_movename);
        ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.cardmediasubitemvideo_progressbar);
        Random generator = new Random();
        backNavIcon = (ImageView) findViewById(R.id.back_nav_icon);
        backNavIconTwo = (ImageView) findViewById(R.id.back_nav_icon_3);
        if (backNavIconTwo != null) {
            backNavIconTwo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    adContainer2.setVisibility(View.INVISIBLE);
                    // Closing the season UI undoes what the controls bar click set: the test flag,
                    // the overlay and the bar visibility.
                    ApiUrls.useTestFlag = false;
                    bottomBar.setVisibility(View.INVISIBLE);
                    controlsBar.setVisibility(View.VISIBLE);
                    backNavIconTwo.setVisibility(View.INVISIBLE);
                    if (ApiUrls.useSecureFlag) {
                        player.onPause();
                        ApiUrls.useSecureFlag = false;
                    } else {
                        player.onResume();
                    }
                }
            });
        }
        // Random light background colour for the preview image
        int colorValue = generator.nextInt(96) + 100;
        int colorValue0 = generator.nextInt(96) + 100;
        int colorValue1 = generator.nextInt(96) + 100;
        int color = Color.argb(255, colorValue, colorValue0, colorValue1);
        pauseIcon.setBackgroundColor(color);
        progressLayout = (RelativeLayout) view.findViewById(R.id.cardmediasubitemvideo_progressbarLayout);
        errorLayout = (RelativeLayout) view.findViewById(R.id.cardmediasubitemvideo_error);
        adContainer2 = (RelativeLayout) view.findViewById(R.id.seasonUI);
        bottomBar = (LinearLayout) view.findViewById(R.id.button_SeasonUI);
        if (bottomBar != null) {
            bottomBar.setOnClickListener(seasonBarClickListener);
        }
        if (adContainer2 != null) {
            adContainer2.setOnClickListener(seasonLayoutClickListener);
        }
        // Load poster image
        if (cardData != null) {
            CardDataImages images = cardData.images;
            if (images != null) {
                // Only the first coverposter/mdpi/640x360 item is used. A missing link or the
                // NoImage placeholder clears the image instead of loading it.
                for (CardDataImagesItem item : images.values) {
                    if (item.type != null && item.type.equalsIgnoreCase("coverposter")
                            && item.profile != null && item.profile.equalsIgnoreCase("mdpi")
                            && item.resolution != null && item.resolution.equalsIgnoreCase("640x360")) {
                        if (item.link != null && item.link.compareTo("Images/NoImage.jpg") != 0) {
                            if (item.link != null) {
                                ImageLoader.getInstance(context).loadImage(item.link, pauseIcon, R.drawable.tv_guide_thumbnail_default);
                            }
                            break;
                        }
                        pauseIcon.setImageResource(0);
                        break;
                    }
                }
            }
        }
        // A card whose _id is "0" gets no click action and no video surface, only a centred
        // preview on black.
        if (cardData != null && cardData._id != null && cardData._id.equalsIgnoreCase("0")) {
            clickLayout.setOnClickListener(null);
            surfaceView.setVisibility(View.INVISIBLE);
            progressLayout.setVisibility(View.INVISIBLE);
            pauseIcon.setScaleType(ImageView.ScaleType.CENTER);
            pauseIcon.setBackgroundColor(Color.BLACK);
        } else {
            // All other cards debounce the row click.
            DateUtils.debounceClick(clickLayout);
        }
        // If the cast context cannot be obtained, castSessionManager keeps its previous value.
        // context must be a MainActivity for the fallback check.
        try {
            castSessionManager = CastContext.getSharedInstance(context).getSessionManager();
        } catch (Exception e) {
            e.printStackTrace();
            ((MainActivity) context).checkPlayServices();
        }
        if (player != null) {
            player.setGestureListener(this);
            player.setPlayerTitleHeaderView(findViewById(R.id.layout_title));
            player.setPlayerGestureControllsView(gestureContainer);
        }
        findViewById(R.id.back_nav_icon_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (statusListener != null) {
                    DateUtils.debounceClick(v);
                    statusListener.onPlayerBackPressed();
                }
            }
        });
        backNavLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (statusListener != null) {
                    DateUtils.debounceClick(v);
                    statusListener.onPlayerBackPressed();
                }
            }
        });
        backNavLayout.setVisibility(View.VISIBLE);
        // For player types other than Exo, surfaceView is not an ExoPlayerView or is null; the
        // exception is caught and logged, so only the Exo view gets the listener.
        try {
            ((ExoPlayerView) surfaceView).setOnAspectRatioChangeListener(new ExoPlayerView.AspectRatioChangeListener() {
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }
}
