/*
 * Builds a TV details page for one item handed over by the host DetailsActivity, with a poster, a
 * backdrop and PLAY or RESUME plus START OVER actions. While the page is built it asks the server
 * for the item's subtitle and quality data and then for its playable link. It stores the URL,
 * resume position, profile, CDN type and DRM token on the Movie, so that a later action press can
 * open VideoPlaybackActivity at once. For "videoalbum" and "vodchannel" items it first loads the
 * episode list, picks one episode into showEpisode and fetches its data instead. The fields movie,
 * showEpisode, subtitleUrl, isDashFormat and the static timeElapsed are shared by the network
 * callbacks, the lifecycle methods and the click handler, and the player's result flows back
 * through onActivityResult as the next resume position.
 */
package com.brimevo.obtevik.ui.fragment;

import android.app.AlertDialog;
import app.msisdn.NetworkUtils;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.leanback.widget.Action;
import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.ClassPresenterSelector;
import androidx.leanback.widget.DetailsOverviewRow;
import androidx.leanback.widget.FullWidthDetailsOverviewRowPresenter;
import androidx.leanback.widget.FullWidthDetailsOverviewSharedElementHelper;
import androidx.leanback.widget.ListRow;
import androidx.leanback.widget.ListRowPresenter;
import androidx.leanback.widget.OnItemViewClickedListener;
import androidx.leanback.widget.OnItemViewSelectedListener;
import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.Row;
import androidx.leanback.widget.RowPresenter;

import com.brimevo.obtevik.analytics.AnalyticsTracker;
import com.brimevo.obtevik.mapper.CardToMovieMapper;
import com.brimevo.obtevik.presenter.EpisodeRowHeader;
import com.brimevo.obtevik.presenter.MovieDetailsPresenter;
import com.brimevo.obtevik.model.CardListRow;
import com.brimevo.obtevik.model.LayoutType;
import com.brimevo.obtevik.model.Movie;
import com.brimevo.obtevik.model.MovieImagesHolder;
import com.brimevo.obtevik.ui.activity.DetailsActivity;
import com.brimevo.obtevik.ui.activity.SignInActivity;
import com.brimevo.obtevik.ui.activity.VideoPlaybackActivity;
import com.brimevo.obtevik.utils.AppUtils;
import com.mmtv.manoramamax.android.R;
import com.obtevik.api.ApiCallback;
import com.obtevik.api.ApiManager;
import com.obtevik.api.ApiResponse;
import com.obtevik.api.RequestManager;
import com.obtevik.api.request.content.VideoDataRequest;
import com.obtevik.utils.ContentLoader;
import com.obtevik.utils.SessionManager;
import com.obtevik.model.BaseResponseData;
import com.obtevik.model.BaseResponseProfileData;
import com.obtevik.model.CardData;
import com.obtevik.model.CardDataSubtitlesItem;
import com.obtevik.model.CardDataVideosItem;
import com.obtevik.model.CardResponseData;
import com.obtevik.model.CardResponseSubtitleData;
import com.obtevik.model.CardResponseVideoData;
import com.obtevik.model.CardVideoResponseContainer;
import com.obtevik.model.CardVideoResponseResult;
import com.obtevik.model.UserProfileData;
import com.obtevik.model.UserProfileResponseData;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit.Call;
import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

/**
 * Acts as its own row selection and click listener, wired up in registerListeners. All network
 * callbacks here write into the fields below, so their results appear only when the page is
 * rebuilt or on the next click.
 */
public class DetailsFragment extends androidx.leanback.app.DetailsFragment implements OnItemViewClickedListener, OnItemViewSelectedListener {

    /**
     * Item on show, taken from the host activity in onCreate. onResume and onItemClicked can
     * replace it with showEpisode, and from then on isShow() tests the episode's type.
     */
    private Movie movie;
    /**
     * Rows of the page, recreated by each setupUI call. The details row is added first, at index
     * 0, and updateSelectionBackground relies on that index.
     */
    private ArrayObjectAdapter rowsAdapter;
    /**
     * Host activity captured in onCreate; used for toasts, dialogs and intents from async
     * callbacks.
     */
    private Context context;
    /**
     * Episode picked by loadAlbum or loadEpisodes; stays null until that list returns. For shows,
     * loadVideoUrl writes the playable link into this object rather than into movie.
     */
    private Movie showEpisode;
    /**
     * Held in a field so the target stays reachable while Picasso loads, because Picasso keeps
     * only a weak reference to a Target.
     */
    private PosterTarget previewTarget;
    /**
     * Same reason as previewTarget; this instance has no details row and paints the window
     * background.
     */
    private PosterTarget coverTarget;
    /**
     * Set by the format scans in loadVideoUrl and fetchLatestEpisodeLink. It is true once any
     * entry is a "streaming" "dash" item with profile "dolby", "high" or "low", and it picks how
     * the play URL is built.
     */
    private boolean isDashFormat;
    /**
     * First subtitle link from fetchSubtitles with ".vtt" appended. When it is non-null,
     * loadVideoUrl puts it on the movie over the link from its own response.
     */
    private String subtitleUrl;
    /**
     * Saved together with the two fields below on every click, so the handler can call itself
     * again with the same holders.
     */
    private Presenter.ViewHolder clickedItemViewHolder;
    private RowPresenter.ViewHolder clickedRowViewHolder;
    private Row clickedRow;
    private ApiManager apiManager = ApiManager.getInstance();
    private CardToMovieMapper cardToMovieMapper = new CardToMovieMapper();
    /**
     * Intent extra passed on unchanged to VideoPlaybackActivity.
     */
    public String carouselName;

    private boolean freeTypeForShow = false;
    /**
     * Mirrors movie.getFreeType() after onCreate and onResume. PosterTarget reads it to decide
     * whether the free badge is drawn.
     */
    private boolean isFreeType = false;
    /**
     * Resume position from the "elapsedTime" extra, replaced by the player result in
     * onActivityResult. With timeElapsed, it decides between PLAY and RESUME in setupUI.
     */
    private int elapsedTime;
    /**
     * Static, so its value outlives this fragment and is seen by any later instance. It is first
     * read from the "timeElapsed1" extra and later overwritten by the player's "timeElapsed"
     * result.
     */
    public static int timeElapsed = 0;
    /**
     * Category name from the host activity. "TV Shows" switches the details colours, and the value
     * is forwarded to the player as "CATEGORY".
     */
    private String category;
    private String videoUrl = null;
    private String emptyValue = "";
    private String emptyStatus = "";
    public boolean initialized = false;
    /**
     * First entry of the list loaded by fetchEpisodeLink; fetchLatestEpisodeLink writes its link
     * and position here.
     */
    Movie latestEpisode;

    @Override
    public void onItemSelected(Presenter.ViewHolder itemViewHolder, Object item, RowPresenter.ViewHolder rowViewHolder, Row row) {
        // Every selection change goes straight to the background tinting.
        updateSelectionBackground(itemViewHolder, item, rowViewHolder, row);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // context, category and movie must be set before setupUI, because setupUI and the
        // presenters read them.
        super.onCreate(savedInstanceState);
        context = getActivity();
        category =  ((DetailsActivity) getActivity()).getCategory();
        movie = ((DetailsActivity) getActivity()).getMovie();
        // Two different extras feed two fields: "elapsedTime" goes to the instance field and
        // "timeElapsed1" to the static one. setupUI offers RESUME if either is positive.
        elapsedTime = getActivity().getIntent().getIntExtra("elapsedTime",0);
        timeElapsed = getActivity().getIntent().getIntExtra("timeElapsed1",0);
        carouselName = getActivity().getIntent().getStringExtra(AppUtils.carouselNameExtra);
        Log.e("DetailsFragment","freeTypeForShow :"+freeTypeForShow);
        Log.e("DetailsFragment","CarouselName fromDetails:"+AppUtils.fromCarousel+" "+category);
        // Computed before setupUI so the first poster load already knows whether to add the free
        // badge.
        if(movie != null && movie.getFreeType()) {
            isFreeType = true;
        } else {
            isFreeType = false;
        }

        // Builds the rows, which for a plain item also starts the subtitle and link requests. The
        // listeners are attached only afterwards.
        setupUI();
        registerListeners();
        Log.d("DetailsFragment","source details :"+SessionManager.getInstance().getSessionSource());
        // From here on movie is dereferenced without a null check, so the host activity has to
        // supply a movie.
        Log.d("DetailsFragment","source details1 :"+movie.getSourceDetails());

        // The content-viewed analytics event is sent only when AppUtils.fromCarousel is false.
        if(!AppUtils.fromCarousel) {
            Map<String, String> tvm_content_page_viewed = new HashMap<>();
            tvm_content_page_viewed.put("content name", movie.getTitle());
            tvm_content_page_viewed.put("content genre", movie.getGenre());
            tvm_content_page_viewed.put("content type", movie.getType());
            tvm_content_page_viewed.put("content language", movie.getLanguage());
            tvm_content_page_viewed.put("content id", String.valueOf(movie.getId()));
            tvm_content_page_viewed.put("tab", AnalyticsTracker.getTabName(SessionManager.getInstance().getSessionTab()));
            // The item's own source wins; the session source is used only when the item has none.
            if (movie.getSource() != null) {
                tvm_content_page_viewed.put("source", movie.getSource());
            } else {
                tvm_content_page_viewed.put("source", SessionManager.getInstance().getSessionSource());
            }
            // A session source detail is mapped through getTabName; otherwise the movie's raw
            // source details are sent.
            tvm_content_page_viewed.put("source details", SessionManager.getInstance().getSessionSourceDetails() != null ? AnalyticsTracker.getTabName(SessionManager.getInstance().getSessionSourceDetails()) : movie.getSourceDetails());
            tvm_content_page_viewed.put("content model", movie.getFreeType() ? "Free" : "Paid");
            int contentPosition = SessionManager.getInstance().getContentPosition();
            // A position of 0 is reported as "na"; for example 0 gives "na" and 4 gives "4".
            tvm_content_page_viewed.put(AnalyticsTracker.contentPositionKey, contentPosition == 0 ? "na" : String.valueOf(contentPosition));
            // The tracker is initialised right before the event is sent, on every qualifying
            // onCreate.
            AnalyticsTracker.init();
            AnalyticsTracker.trackEvent(2, "content details viewed", tvm_content_page_viewed);
        }
    }

    /**
     * Runs after onCreate and again after returning from the player or sign-in. It shows progress,
     * refetches the profile (whose success callback hides the progress again) and rebuilds the
     * whole page, so on first display setupUI runs twice.
     */
    @Override
    public void onResume() {
        super.onResume();
        Log.e("DetailsFragment","onResume");
        showProgress();
        fetchUserProfile();
        Movie movieToUse = null ;
        Log.e("DetailsFragment","onresume latestTvShowEpisode:"+showEpisode);
        // For shows the resume position belongs to the chosen episode, not to the album or channel
        // item.
        movieToUse = isShow() ? showEpisode : movie;
        Log.e("DetailsFragment", "timeElapsed1 in onresume :" + timeElapsed);
        // The swap happens only with a positive position. For example, back from the player with
        // timeElapsed 120 on a show: showEpisode gets 120, becomes movie, and the rebuilt page
        // offers RESUME and START OVER. With 0, movie is left unchanged.
        if (timeElapsed > 0 && movieToUse != null) {
            movieToUse.setElapsedTime(timeElapsed);
            movie = movieToUse;
        }
        setupUI();
        // For a free item the AppUtils.signInRequired flag is cleared, which turns off the second
        // sign-in check in loadVideoUrl.
        if(movie != null && movie.getFreeType()) {
            isFreeType = true;
            AppUtils.signInRequired = false;
        } else {
            isFreeType = false;
        }
    }

    /**
     * Rebuilds the page from scratch: presenters, a fresh rows adapter, the details row with its
     * actions and both image loads. For a plain item it also starts fetchSubtitles, and for a show
     * configureByType loads the episode list.
     */
    private void setupUI() {
        Log.d("DetailsFragment", "setupUI called");
        setBadgeDrawable(getResources().getDrawable(R.drawable.launcher_icon));

        // Subclassed only to recolour each new row view. The action bar and the details frame each
        // get the "TV Shows" colour when category is exactly "TV Shows", and the default colour
        // otherwise.
        FullWidthDetailsOverviewRowPresenter detailsPresenter = new FullWidthDetailsOverviewRowPresenter(new MovieDetailsPresenter(getActivity(), movie)) {
            @Override
            protected RowPresenter.ViewHolder createRowViewHolder(final ViewGroup parent) {
                RowPresenter.ViewHolder viewHolder = super.createRowViewHolder(parent);
                final View actionbarView = viewHolder.view
                        .findViewById(R.id.details_overview_actions_background);
                int backgroundColor = R.color.detail_view_actionbar_background;
                if (category != null && category.equals("TV Shows")) {
                    backgroundColor = R.color.detail_view_actionbar_background_tv_shows;
                }
                // The backgroundColor variable is reused: it is first applied to the action bar,
                // then reset and chosen again for the details frame.
                actionbarView.setBackgroundColor(getActivity().getResources().getColor(backgroundColor));
                backgroundColor = R.color.detail_view_background;
                if (category != null && category.equals("TV Shows")) {
                    backgroundColor = R.color.detail_view_background_tv_shows;
                }
                viewHolder.view.findViewById(R.id.details_frame).setBackgroundColor(getResources().getColor(backgroundColor));
                return viewHolder;
            }
        };

        FullWidthDetailsOverviewSharedElementHelper sharedElementHelper = new FullWidthDetailsOverviewSharedElementHelper();
        // The enter transition pairs with a shared element named "t_for_transition" in the
        // launching activity.
        sharedElementHelper.setSharedElementEnterTransition(getActivity(), "t_for_transition");
        detailsPresenter.setListener(sharedElementHelper);

        // The details row is kept out of the entrance transition. prepareEntranceTransition holds
        // the transition until the delayed startEntranceTransition below.
        detailsPresenter.setParticipatingEntranceTransition( false);
        prepareEntranceTransition();

        ListRowPresenter relatedMoviesPresenter = new ListRowPresenter();
        relatedMoviesPresenter.enableChildRoundedCorners( false);
        // Rows get their presenter by class: the details row, card rows (with square corners) and
        // plain list rows.
        ClassPresenterSelector  presenterSelector = new ClassPresenterSelector();
        presenterSelector.addClassPresenter(DetailsOverviewRow.class, detailsPresenter);
        presenterSelector.addClassPresenter(CardListRow.class, relatedMoviesPresenter);
        presenterSelector.addClassPresenter(ListRow.class, new ListRowPresenter());
        rowsAdapter = new ArrayObjectAdapter(presenterSelector);

        showActivityLoading();
        if (movie != null) {
            DetailsOverviewRow detailsRow = new DetailsOverviewRow(movie);
            MovieImagesHolder movieImagesHolder = movie.getMovieImagesHolder();
            // When the item has no images and an episode is already known, the episode's images
            // are used. This applies to shows rebuilt after their list has loaded.
            if(movieImagesHolder == null && showEpisode != null){
                movieImagesHolder = showEpisode.getMovieImagesHolder();
            }
            String previewThumbUrl = movieImagesHolder != null ? movieImagesHolder.getPreview() : null;
            // The preview falls back to the thumbnail. For example, preview null and thumbnail set
            // gives the thumbnail; with no holder both URLs stay null.
            if (previewThumbUrl == null && movieImagesHolder != null) {
                previewThumbUrl = movieImagesHolder.getThumbnail();
            }
            // The row-bound target draws the poster into this details row; the cover target built
            // below sets the window background.
            previewTarget = new PosterTarget(detailsRow);
            Picasso.get()
                    .load(previewThumbUrl)
                    .noFade()
                    .into(previewTarget);

            String coverUrl = movieImagesHolder != null ? movieImagesHolder.getCoverPoster() : null;
            coverTarget = new PosterTarget(true);
            Picasso.get()
                    .load(coverUrl)
                    .noFade()
                    .into(coverTarget);

            ArrayObjectAdapter actionAdapter = new ArrayObjectAdapter();
            // Only plain items start the fetchSubtitles then loadVideoUrl chain here, so their
            // link is usually ready before PLAY is pressed. Shows start it once the episode list
            // returns.
            if (!isShow()) {
                Log.d("DetailsFragment","setupUi Not isShow()");
                fetchSubtitles(movie.getId());
            }
            Log.e("DetailsFragment","setupUi elapsed Time in detail page:"+movie.getElapsedTime());
            Log.e("DetailsFragment","setupUi In setup UI elapsedTime :"+elapsedTime+" timeElapsed1 ="+timeElapsed);
            // For example, elapsedTime 0 and timeElapsed 0 give only PLAY, while elapsedTime 0 and
            // timeElapsed 45 give RESUME and START OVER. RESUME shares id 1 with PLAY, so
            // onItemClicked treats them alike; only id 2 resets the position.
            if (elapsedTime <= 0 && timeElapsed <= 0) {
                actionAdapter.add(new Action(1, "PLAY"));
            } else {
                actionAdapter.add(new Action(1, "RESUME"));
                actionAdapter.add(new Action(2, "START OVER"));
            }
            detailsRow.setActionsAdapter(actionAdapter);
            rowsAdapter.add(detailsRow);
        }
        Log.e("DetailsFragment","setupUi categoryName ="+category +"carouselName ="+movie.getCarouselName());

        // Album and channel items load their episode lists. Every other type goes to
        // setupEmptyView, whose body is empty, so such a page has only the details row.
        if (movie!= null && movie.getType()!= null && (movie.getType().equalsIgnoreCase("vodchannel") ||movie.getType().equalsIgnoreCase("videoalbum"))) {
            configureByType();
        } else {
            setupEmptyView();
        }
        // Attached only after the rows are added, so the page appears complete.
        setAdapter(rowsAdapter);
        // Delayed call into the base fragment
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                startEntranceTransition();
            }
        }, 500);
    }

    private void showActivityLoading() {
        // This guard and the same one in showProgress and hideProgress skip the call when the
        // fragment is detached or hosted by another activity.
        if(isAdded() && context instanceof DetailsActivity) {
            ((DetailsActivity)context).showLoadingProgress();
        }
    }

    /**
     * Case-insensitive test on the current movie. Once movie has been swapped to an episode, the
     * answer depends on the episode's type.
     */
    private boolean isShow() {
        return movie!= null && movie.getType()!=null && (movie.getType().equalsIgnoreCase("videoalbum") || movie.getType().equalsIgnoreCase("vodchannel"));
    }

    /**
     * Live and program items are the only ones loadVideoUrl launches straight into the player.
     */
    private boolean isLive() {
        return movie!= null && movie.getType()!= null && (movie.getType().equalsIgnoreCase("live") || movie.getType().equalsIgnoreCase("program"));
    }

    /**
     * Sets the two global AppUtils flags so that at most one is true, then starts the matching
     * episode load. Any other type clears both.
     */
    private void configureByType() {
        if (movie!= null && movie.getType()!=null && movie.getType().equalsIgnoreCase("videoalbum")) {
            AppUtils.isVideoAlbum = true;
            AppUtils.isVodChannel = false;
            loadAlbum();
        } else if (movie!= null && movie.getType()!=null && movie.getType().equalsIgnoreCase("vodchannel")) {
            AppUtils.isVodChannel = true;
            AppUtils.isVideoAlbum = false;
            loadEpisodes();
        } else {
            AppUtils.isVideoAlbum = false;
            AppUtils.isVodChannel = false;
        }

    }

    private void loadAlbum() {
        final ArrayObjectAdapter rowsAdapter = new ArrayObjectAdapter(new EpisodeRowHeader("musicvideo", LayoutType.MUSIC_ALBUM));
        // Both list loads and fetchEpisodeLink ask for episodes by the service id that AppUtils
        // derives from the item's global service id.
        Call<CardResponseData> call = apiManager.apiService.fetchTvShowsEpisodes(SessionManager.getInstance().getClientKey(), AppUtils.getServiceId(movie.getGlobalServiceId()));
        call.enqueue(new Callback<CardResponseData>() {
            @Override
            public void onResponse(Response<CardResponseData> response, Retrofit retrofit) {
                // A missing response or body ends the callback without a toast.
                if (response == null || response.body() == null) {
                    return;
                }
                if (response.body() != null && response.body().results != null && response.body().results.size() != 0) {
                    List<CardData> cardDatas = response.body().results;
                    final List<Movie> movies = cardToMovieMapper.mapToMovies(cardDatas);
                    // Take the first entry whose id differs from the id part of its global service id
                    for (int i = 0; i < movies.size(); i++) {
                        // The text after the first four characters of the derived service id is
                        // parsed as a number. For example, if that text is "123", an entry with id
                        // 123 is skipped and the next entry with another id is chosen. Text that
                        // is not a number makes parseLong throw inside this callback.
                        if(movies.get(i).getId() != Long.parseLong(AppUtils.getServiceId(movies.get(i).getGlobalServiceId()).substring(4))){
                            showEpisode = movies.get(i);
                            break;
                        }
                    }
                    if (showEpisode != null) {
                        Log.e("DetailsFragment", "******* Album =" + String.valueOf(showEpisode));
                        // Starts the subtitle and link chain for the chosen episode. Because the
                        // album item still passes isShow(), loadVideoUrl then writes the link into
                        // showEpisode.
                        fetchSubtitles(showEpisode.getId());
                    } else {
                        if (isAdded() && context != null)
                            Toast.makeText(context, "No album available", Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(Throwable t) {
                // A transport failure hides the progress and shows the network-error toast.
                showNetworkError();
            }
        });
    }

    /** A request that failed: the progress is hidden and the network error shown. */
    private void showNetworkError() {
        hideProgress();
        if (isAdded() && context != null)
            Toast.makeText(context, context.getResources().getString(R.string.network_error), Toast.LENGTH_LONG).show();
    }

    /**
     * Same selection as loadAlbum, for "vodchannel" items. Unlike loadAlbum, an empty or missing
     * result list also shows the network-error toast.
     */
    private void loadEpisodes() {
        final ArrayObjectAdapter rowsAdapter = new ArrayObjectAdapter(new EpisodeRowHeader("TV Shows", LayoutType.TV_SHOW_EPISODES));
        Call<CardResponseData> call = apiManager.apiService.fetchTvShowsEpisodes(SessionManager.getInstance().getClientKey(), AppUtils.getServiceId(movie.getGlobalServiceId()));
        call.enqueue(new Callback<CardResponseData>() {
            @Override
            public void onResponse(Response<CardResponseData> response, Retrofit retrofit) {
                if (response != null && response.body() != null && response.body().results != null && response.body().results.size() != 0) {
                    List<CardData> cardDatas = response.body().results;
                    final List<Movie> movies = cardToMovieMapper.mapToMovies(cardDatas);
                    // Take the first entry whose id differs from the id part of its global service id
                    for (int i = 0; i < movies.size(); i++) {
                        if(movies.get(i).getId() != Long.parseLong(AppUtils.getServiceId(movies.get(i).getGlobalServiceId()).substring(4))){
                            showEpisode = movies.get(i);
                            break;
                        }
                    }
                    if (showEpisode != null) {
                        Log.e("DetailsFragment", "******* latestTvShowEpisode =" + String.valueOf(showEpisode));
                        fetchSubtitles(showEpisode.getId());
                    } else {
                        if (isAdded() && context != null)
                            Toast.makeText(context, "No episodes available", Toast.LENGTH_SHORT).show();

                    }
                } else {
                    if (isAdded() && context != null)
                        Toast.makeText(context, context.getResources().getString(R.string.network_error), Toast.LENGTH_LONG).show();

                }
            }

            @Override
            public void onFailure(Throwable t) {
                showNetworkError();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e("DetailsFragment","onActivityResult requestCode:"+requestCode +"resultCode:" +resultCode +"data :"+data);
        // Request code 1 is the one both player launches in onItemClicked use with
        // startActivityForResult.
        if (requestCode == 1) {
            // Without result data the static timeElapsed keeps its previous value.
            if (data != null) {
                timeElapsed = data.getIntExtra("timeElapsed", 0);
                movie.setElapsedTime(timeElapsed);
                elapsedTime = timeElapsed;
            }
            // The page is rebuilt here only for a zero position, so it falls back to PLAY. For
            // example, a result of 300 updates the fields and leaves the rebuild to onResume,
            // which runs afterwards and offers RESUME.
            if (timeElapsed == 0) {
                setupUI();
            }
        }
    }

    /**
     * Requests the item's video data through RequestManager and works through the answer in order:
     * sign-in checks, empty result, subscription, subtitles, a missing videos object, package
     * errors, the dash scan and finally the first entry that has a link. Live items open the
     * player from here; the rest only store the link and position on movie or showEpisode for the
     * next click.
     */
    private void loadVideoUrl(long contentId) {
        Log.d("DetailsFragment","TTTT loadVideoUrl called");
        VideoDataRequest.VideoDataRequestParams params = new VideoDataRequest.VideoDataRequestParams(String.valueOf(contentId));
        VideoDataRequest request = new VideoDataRequest(params, new ApiCallback<CardVideoResponseContainer>() {
            @Override
            public void onResponse(ApiResponse<CardVideoResponseContainer> response) {
                if (response == null || response.getBody() == null) {
                    return;
                }
                CardVideoResponseContainer listWrapper = response.getBody();
                List<CardVideoResponseResult> videoResponseData = listWrapper.results;
                // For free items, a top-level status of ERR_NON_LOGGED_USER or
                // ERR_INVALID_SESSION_ID sends the user to sign-in in a new task, and nothing
                // further is processed.
                if (movie != null && movie.getFreeType()) {
                    if(listWrapper.status != null && (listWrapper.status.equalsIgnoreCase("ERR_NON_LOGGED_USER") || listWrapper.status.equalsIgnoreCase("ERR_INVALID_SESSION_ID"))) {
                        Intent intent = new Intent(getActivity(), SignInActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                        return;
                    }
                }
                // An empty result list shows a blocking alert instead of a toast.
                if (videoResponseData == null || videoResponseData.size() <= 0) {
                    showAlert("No Video Available");
                    return;
                }
                // Only the first result is used; any others are ignored.
                CardVideoResponseResult cardVideoResponseResultItem = videoResponseData.get(0);
                if (cardVideoResponseResultItem == null) {
                    return;
                }
                CardResponseVideoData videosItem1 = cardVideoResponseResultItem.videos;
                // A not-subscribed status shows the server's message and stops before subtitles or
                // links are stored.
                if(videosItem1 != null && videosItem1.status != null && videosItem1.status.equalsIgnoreCase("ERR_USER_NOT_SUBSCRIBED")) {
                    if(context != null && isAdded()) {
                        Log.e("DetailsFragment","mesg :"+videosItem1.message +"status :"+videosItem1.status);
                        Toast.makeText(context, videosItem1.message,Toast.LENGTH_SHORT).show();
                    }
                    return;
                }
                CardResponseSubtitleData subtitlesItem = cardVideoResponseResultItem.subtitles;
                if (subtitlesItem == null || subtitlesItem.values == null || subtitlesItem.values.size() <= 0) {
                    SessionManager.getInstance().setSubtitleEnabled(false);
                } else {
                    List<CardDataSubtitlesItem> subtitlesItems = subtitlesItem.values;
                    if (subtitlesItems != null) {
                        // The first subtitle link gets ".vtt" appended; for example "sub/en"
                        // becomes "sub/en.vtt". When there are no values, subtitles are switched
                        // off in the session.
                        String subtitle = subtitlesItems.get(0).link_sub + ".vtt";
                        if (!subtitle.isEmpty()) {
                            movie.setSubtitle(subtitle);
                            SessionManager.getInstance().setSubtitleEnabled(true);
                        }
                    }
                }

                // A URL found earlier by fetchSubtitles replaces the one just set and turns
                // subtitles back on.
                if(subtitleUrl!=null) {
                    SessionManager.getInstance().setSubtitleEnabled(true);
                    movie.setSubtitle(subtitleUrl);
                }
                // Second sign-in check, at video level this time, which runs only while
                // AppUtils.signInRequired is set.
                if (movie != null && movie.getFreeType() &&  AppUtils.signInRequired) {
                    if(videosItem1 != null && videosItem1.status != null && (videosItem1.status.equalsIgnoreCase("ERR_NON_LOGGED_USER") || videosItem1.status.equalsIgnoreCase("ERR_INVALID_SESSION_ID"))) {
                        Intent intent = new Intent(getActivity(), SignInActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                        return;
                    }
                }
                // Without a videos object the progress is hidden, and a toast appears only for
                // logged-in users.
                if (videosItem1 == null) {
                    hideProgress();
                    if (SessionManager.getInstance().isUserLoggedIn()) {
                        Toast.makeText(context, "No video is available",Toast.LENGTH_SHORT).show();
                    }
                    return;
                }
                // Both branches show the session's stored error message. Processing then continues
                // with the video list.
                if(listWrapper.status != null && listWrapper.status.equalsIgnoreCase("ERR_PACKAGES_NOT_DEFINED")) {
                    if(listWrapper != null && listWrapper.message!=null) {
                        ContentLoader.showPackageError(SessionManager.getInstance().getErrorMessage());
                    } else {
                        ContentLoader.showPackageError(SessionManager.getInstance().getErrorMessage());
                    }
                }

                // A null video list ends the request with the progress hidden and no message.
                List<CardDataVideosItem> videosItemList = videosItem1.values;
                if (videosItemList == null) {
                    hideProgress();
                    SessionManager.getInstance().isUserLoggedIn();
                    return;
                }
                for(CardDataVideosItem cardData : videosItemList) {
                    // Example: entries [hls/high/streaming, dash/low/streaming] set the flag to
                    // false, then true, and the loop stops. An empty list leaves the flag as it
                    // was before.
                    if(((cardData.format.equalsIgnoreCase("dash") && cardData.profile.equalsIgnoreCase("dolby"))&&cardData.type.equalsIgnoreCase("streaming")) || (cardData.profile.equalsIgnoreCase("high") && cardData.type.equalsIgnoreCase("streaming")&&cardData.format.equalsIgnoreCase("dash")) || (cardData.profile.equalsIgnoreCase("low") && cardData.type.equalsIgnoreCase("streaming")&&cardData.format.equalsIgnoreCase("dash"))) {
                        isDashFormat = true;
                        break;
                    } else {
                        isDashFormat = false;
                    }
                }
                // Entries without a link show a toast and move on. The first entry with a link
                // ends the loop, either by launching the player for live items or by storing the
                // link.
                for (CardDataVideosItem videoData : videosItemList) {
                    String isUsbPlayEnabled = videoData.link;
                    int elapsedTime = videoData.elapsedTime;
                    if (isUsbPlayEnabled == null) {
                        hideProgress();
                        if (SessionManager.getInstance().isUserLoggedIn()) {
                            Toast.makeText(context, "No video is available", Toast.LENGTH_SHORT).show();
                        }
                    }
                        // Live items skip storage and open the player at once, with the host
                        // activity's elapsed time taking over when it is positive.
                        if (isUsbPlayEnabled != null && isAdded()&& isLive()) {
                            Log.e("DetailsFragment", " Movie is of type Live :" + isLive() + "link :" + isUsbPlayEnabled);
                            movie.setVideoUrl(isUsbPlayEnabled);
                            movie.setElapsedTime(elapsedTime);
                            movie.setStreamingProfile(videoData.profile);
                            hideProgress();
                            Log.d("DetailsFragment", "Retrieved video link = " + movie.getVideoUrl());
                            Intent intent = new Intent(context, VideoPlaybackActivity.class);
                            if (getActivity() != null && ((DetailsActivity) getActivity()).elapsedTime > 0) {
                                movie.setElapsedTime(((DetailsActivity) getActivity()).elapsedTime);
                            }
                            AppUtils.fromDetails = true;
                            intent.putExtra("fromDetails", true);
                            Log.d("SHOW_TAG", "Is show: " + isShow() + " url = " + movie.getVideoUrl());
                            // For shows the player gets the episode, while "id" still carries
                            // movie's id.
                            intent.putExtra("MOVIE", isShow() ? showEpisode : movie);
                            intent.putExtra("CATEGORY", category);
                            intent.putExtra("id", movie.getId());
                            intent.putExtra(AppUtils.carouselNameExtra,carouselName);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                            Log.e("DetailsFragment","**** contentId :"+movie.getId());
                            startActivity(intent);
                            return;
                        } else if (isUsbPlayEnabled != null && (!isLive())) {

                                    Log.d("DetailsFragment",isUsbPlayEnabled);
                                    // On the dash path the URL comes from AppUtils.getStreamUrl
                                    // over the whole list, not from this entry's link, and it is
                                    // passed through transformUrl when the session's encryption
                                    // flag is "true". The CDN type and DRM token are read from
                                    // AppUtils after that call.
                                    if(isDashFormat) {
                                        if (isShow()) {
                                            String playUrlEncrypted = AppUtils.getStreamUrl(videosItemList, getActivity());
                                            if (SessionManager.getInstance().getEncryptionFlag() != null && SessionManager.getInstance().getEncryptionFlag().equalsIgnoreCase("true")) {
                                                playUrlEncrypted = AppUtils.transformUrl(playUrlEncrypted);
                                            }
                                            Log.d("DetailsFragment","loadVideoUrl url :"+playUrlEncrypted+"cdnType :"+AppUtils.cdnType);
                                            elapsedTime = videoData.elapsedTime;
                                            showEpisode.setVideoUrl(playUrlEncrypted);
                                            showEpisode.setElapsedTime(elapsedTime);
                                            showEpisode.setStreamingProfile(videoData.profile);
                                            showEpisode.setCdnType(AppUtils.cdnType);
                                            showEpisode.setDrmToken(AppUtils.drmToken);
                                            // Nothing is launched here; the stored link is used
                                            // the next time PLAY or RESUME is pressed.
                                            return;
                                        } else {
                                            String playUrlEncrypted = AppUtils.getStreamUrl(videosItemList, getActivity());
                                            if (SessionManager.getInstance().getEncryptionFlag() != null && SessionManager.getInstance().getEncryptionFlag().equalsIgnoreCase("true")) {
                                                playUrlEncrypted = AppUtils.transformUrl(playUrlEncrypted);
                                            }
                                            Log.d("DetailsFragment","loadVideoUrl url :"+playUrlEncrypted+"cdnType :"+AppUtils.cdnType);
                                            elapsedTime = videoData.elapsedTime;
                                            movie.setVideoUrl(playUrlEncrypted);
                                            movie.setElapsedTime(elapsedTime);
                                            movie.setStreamingProfile(videoData.profile);
                                            movie.setCdnType(AppUtils.cdnType);
                                            movie.setDrmToken(AppUtils.drmToken);
                                            return;
                                        }
                                    } else {
                                        // Non-dash entries keep their own link unchanged, together
                                        // with the CDN type and DRM token currently in AppUtils.
                                        if (isShow()) {
                                            String link = videoData.link;
                                            int elapsedTime1 = videoData.elapsedTime;
                                            Log.d("DetailsFragment","****** isShow :"+link +"elapsedTime :"+elapsedTime1);
                                            showEpisode.setVideoUrl(link);
                                            showEpisode.setElapsedTime(elapsedTime1);
                                            showEpisode.setStreamingProfile(videoData.profile);
                                            showEpisode.setCdnType(AppUtils.cdnType);
                                            showEpisode.setDrmToken(AppUtils.drmToken);
                                            return;
                                        } else {
                                            String link = videoData.link;
                                            int elapsedTime2 = videoData.elapsedTime;
                                            movie.setVideoUrl(link);
                                            movie.setElapsedTime(elapsedTime2);
                                            movie.setStreamingProfile(videoData.profile);
                                            movie.setCdnType(AppUtils.cdnType);
                                            movie.setDrmToken(AppUtils.drmToken);
                                            Log.e("DetailsFragment","**** link in loadvideourl:"+link +"elapsedTime :"+elapsedTime2);
                                            return;
                                        }
                                    }
                            }
                    }
                }

            @Override
            public void onFailure(Throwable t, int responseCode) {
                t.printStackTrace();
                // Request failures only print the stack trace and show a toast; the progress is
                // not hidden here.
                Toast.makeText(context, "No video is available", Toast.LENGTH_SHORT).show();
            }
        });
        // The request runs only once it is handed to the shared RequestManager queue.
        RequestManager.getInstance().addRequest(request);
    }

    private void registerListeners() {
        setOnItemViewSelectedListener(this);
        setOnItemViewClickedListener(this);
    }

    /**
     * Plays, resumes or restarts the item, or opens the details page of a clicked related card.
     * The CDN type and DRM token are cleared first so that a link fetched after this click fills
     * them in again.
     */
    @Override
    public void onItemClicked(Presenter.ViewHolder itemViewHolder, Object item, RowPresenter.ViewHolder rowViewHolder, Row row) {
        clickedItemViewHolder = itemViewHolder;
        clickedRowViewHolder = rowViewHolder;
        clickedRow = row;
        Log.e("DetailsFragment", "onItemClicked");
        AppUtils.drmToken = "";
        AppUtils.cdnType = "";
        fetchUserProfile();
        // A card click opens a new details page. Because a Movie is not an Action, the check that
        // follows returns.
        if (item instanceof Movie) {
            Movie movie = (Movie) item;
            Intent intent = new Intent(context, DetailsActivity.class);
            intent.putExtra("MOVIE_TAG", movie);
            context.startActivity(intent);
        }
        if (!(item instanceof Action)) return;
        Action action = (Action) item;
        // For shows the episode becomes movie from here on. If no episode has loaded yet, movie
        // becomes null and the null checks below skip playback.
        movie = isShow() ? showEpisode : movie;
        Log.e("DetailsFragment", "onItemClicked action id :" + action.getId());
        Log.d("DetailsFragment","onItemClicked network loss data  :"+SessionManager.getInstance().getNetworkLossData());
        // While the device is connected, any stored network-loss text is shown and any stored
        // network-error data is sent to analytics, each only when non-empty.
        if(NetworkUtils.isNetworkConnected(context)) {
            Log.d("DetailsFragment","network error data :"+SessionManager.getInstance().getNetworkLossData());
            if(SessionManager.getInstance().getNetworkLossData() != null && !SessionManager.getInstance().getNetworkLossData().equals("")) {
                AppUtils.showToast(SessionManager.getInstance().getNetworkLossData());
            }
            if (SessionManager.getInstance().getNetworkErrorData() != null && !SessionManager.getInstance().getNetworkErrorData().equals("")) {
                AnalyticsTracker.trackError(SessionManager.getInstance().getNetworkErrorData());
            }
        }
        // Id 1 is PLAY or RESUME, and id 2 is START OVER.
        if (action.getId() == 1) {
            Log.e("DetailsFragment", "*********  userloggedin = " + SessionManager.getInstance().isUserLoggedIn());
            // A logged-out user has the device unregistered and is sent to sign-in.
            if (!SessionManager.getInstance().isUserLoggedIn()) {
                unregisterDevice();
                Intent intent = new Intent(getActivity(), SignInActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            } else {
                Log.e("DetailsFragment","onItemClicked elapsedTime="+elapsedTime+"timeelapsed1 ="+timeElapsed);

                // A link already stored by the loading chain lets the player open straight away.
                if (movie != null && movie.getVideoUrl() != null) {
                    Log.d("DetailsFragment","movie obj in if : movie :"+movie);
                    Log.d("DetailsFragment", "Retrieved video link = " + movie.getVideoUrl()+" fromDeeplink :"+AppUtils.fromDeeplink);

                    // Coming from a deep link, the player opens without a result and the details
                    // activity finishes, so onActivityResult never sees this launch.
                    if(AppUtils.fromDeeplink) {
                        Intent intent = new Intent(getActivity(), VideoPlaybackActivity.class);
                        AppUtils.fromDetails = false;
                        intent.putExtra("MOVIE", movie);
                        intent.putExtra("id", movie.getId());
                        intent.putExtra(AppUtils.carouselNameExtra,carouselName);
                        Log.e("DetailsFragment","**** contentId :"+movie.getId());
                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                        startActivity(intent);
                        getActivity().finish();
                    } else {
                        Intent intent = new Intent(getActivity(), VideoPlaybackActivity.class);
                        // The instance position is applied first and the static one wins when
                        // positive. For example, elapsedTime 30 with timeElapsed 90 starts at 90,
                        // and 0 with 0 starts from the beginning.
                        movie.setElapsedTime(elapsedTime);
                        AppUtils.fromDetails = true;
                        intent.putExtra("fromDetails", true);
                        Log.d("SHOW_TAG", "Is show: " + isShow() + " url = " + movie.getVideoUrl());
                        if (timeElapsed > 0) {
                            movie.setElapsedTime(timeElapsed);
                        }
                        intent.putExtra("MOVIE", isShow() ? showEpisode : movie);
                        intent.putExtra("CATEGORY", category);
                        intent.putExtra("id", movie.getId());
                        intent.putExtra(AppUtils.carouselNameExtra, carouselName);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                        Log.e("DetailsFragment","**** contentId :"+movie.getId());
                        startActivityForResult(intent, 1);
                    }
                } else if(SessionManager.getInstance().getUserSubscription() != null ) {
                    Toast.makeText(context, "Please login to Tata Sky Binge App to continue",Toast.LENGTH_LONG).show();
                } else {
                    // Without a link, the request chain starts again. For a plain, non-live item
                    // the link is only stored when it arrives, so a further press launches the
                    // player.
                    showProgress();
                    Log.e("DetailsFragment", "NO URL, REQUESTING ONE AS USER IS LOGGED IN");
                    action.setId(1);
                    // Re-enters this click handler with the saved holders and the String "PLAY". A
                    // String is neither a Movie nor an Action, so that call only re-stores the holders,
                    // clears the DRM token and CDN type, refetches the profile and then returns at
                    // the Action check.
                    onItemClicked(clickedItemViewHolder, "PLAY", clickedRowViewHolder, clickedRow);
                    Log.e("DetailsFragment","movie obj in else : movie :"+movie);
                    // Shows fetch the first episode of the list through fetchEpisodeLink, and
                    // other items with a non-zero id go through fetchSubtitles.
                    if(isShow()) {
                        if (movie!= null) {
                            Log.e("DetailsFragment", "global service id is :" + movie.getGlobalServiceId());
                            fetchEpisodeLink(movie);
                        }
                    } else {
                        if(movie != null && movie.getId()!=0){
                            fetchSubtitles(movie.getId());
                        }
                    }
                }

            }
            // One-shot flag: it is cleared before the activity finishes, so only one click
            // consumes it.
            if(AppUtils.finishOnLaunch) {
                Log.d("DetailsFragment","**** launchplayerscreen is true ,finish activity");
                AppUtils.finishOnLaunch = false;
                getActivity().finish();
            }
        } else if (action.getId() == 2) {
            // When logged out, a free item still starts the link chain after the device is
            // unregistered, while a paid item goes to sign-in.
            if (!SessionManager.getInstance().isUserLoggedIn()) {
                unregisterDevice();
                if(movie != null && movie.getFreeType()) {
                    fetchSubtitles(movie.getId());
                } else {
                    Intent intent = new Intent(getActivity(), SignInActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
            } else {
                Log.e("DetailsFragment", "itemViewHolder =" + clickedItemViewHolder + "item =" + item + "rowViewHolder =" + clickedRowViewHolder + "rowmovie :"+movie);
                if (movie != null) movie.setElapsedTime(0);
                if (movie != null && movie.getVideoUrl() != null) {
                    Log.d("DetailsFragment", "Retrieved video link = " + movie.getVideoUrl());
                    Intent intent = new Intent(getActivity(), VideoPlaybackActivity.class);
                    if (getActivity() != null && ((DetailsActivity) getActivity()).elapsedTime > 0) {
                        movie.setElapsedTime(((DetailsActivity) getActivity()).elapsedTime);
                    }
                    AppUtils.fromDetails = true;
                    intent.putExtra("fromDetails", true);
                    Log.d("SHOW_TAG", "Is show: " + isShow() + " url = " + movie.getVideoUrl());
                    intent.putExtra("MOVIE", isShow() ? showEpisode : movie);
                    intent.putExtra("CATEGORY", category);
                    intent.putExtra("id", movie.getId());
                    intent.putExtra(AppUtils.carouselNameExtra, carouselName);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    Log.e("DetailsFragment","**** contentId :"+movie.getId());
                    // Same request code as PLAY, so the player's result updates the position in
                    // onActivityResult.
                    startActivityForResult(intent, 1);
                } else {
                    // With no link yet, the same request chain as PLAY starts.
                    showProgress();
                    Log.e("DetailsFragment", "NO URL REQUESTING ONE AS USER IS LOGGED IN");
                    Log.e("DetailsFragment", "movie obj in else : movie :"+movie);
                    if(isShow()) {
                        if (movie != null) {
                            Log.e("DetailsFragment", "global service id is :" + movie.getGlobalServiceId());
                            fetchEpisodeLink(movie);
                        }
                    } else {
                        if(movie != null && movie.getId()!= 0) {
                            fetchSubtitles(movie.getId());
                        }
                    }
                }
            }
            if(AppUtils.finishOnLaunch) {
                Log.d("DetailsFragment","**** launchplayerscreen is true ,finish activity");
                AppUtils.finishOnLaunch = false;
                getActivity().finish();
            }
        }
    }

    /**
     * Fire-and-forget call: the response status and any failure are only logged.
     */
    private void unregisterDevice() {
        ApiManager.ApiService apiService = ApiManager.getInstance().apiService;
        String clientKey = SessionManager.getInstance().getClientKey();
        Call<BaseResponseData> call = apiService.unregisterDevice(clientKey);
        Log.d("DetailsFragment","unregistering device");
        call.enqueue(new Callback<BaseResponseData>() {
            @Override
            public void onResponse(Response<BaseResponseData> response, Retrofit retrofit) {
                if (response == null) {
                    return;
                }
                if (response.body() != null) {
                    Log.e("DetailsFragment", "status :" + response.body().status);
                }

            }

            @Override
            public void onFailure(Throwable t) {
                Log.e("DetailsFragment", "Failed :");
            }
        });
    }

    /**
     * Unlike the two list loads, this takes the first entry of the list without filtering, stores
     * it in latestEpisode and requests its link. Its parameter shadows the movie field.
     */
    private void fetchEpisodeLink(Movie movie) {
        Log.d("DetailsFragment","TTTT fetch episeodes link called");
        Call<CardResponseData> call = apiManager.apiService.fetchTvShowsEpisodes(SessionManager.getInstance().getClientKey(), AppUtils.getServiceId(movie.getGlobalServiceId()));
        call.enqueue(new Callback<CardResponseData>() {
            @Override
            public void onResponse(Response<CardResponseData> response, Retrofit retrofit) {
                if (response == null || response.body() == null) {
                    return;
                }
                if (response.body() != null && response.body().results != null && response.body().results.size() != 0) {
                    List<CardData> cardDatas = response.body().results;
                    final List<Movie> movies = cardToMovieMapper.mapToMovies(cardDatas);
                    // Entry 0 is used as is; an empty list never reaches here because of the size
                    // check above.
                    latestEpisode = movies.get(0);
                    Log.e("DetailsFragment", "******* latestTvShowEpisode =" + String.valueOf(showEpisode));
                    fetchLatestEpisodeLink(movies.get(0).getId());
                    }
            }

            @Override
            public void onFailure(Throwable t) {
                // Failures hide the progress and show the network-error toast.
                showNetworkError();
            }
        });
    }

    private void showProgress() {
        if(isAdded() && context instanceof DetailsActivity) {
            ((DetailsActivity)context).showProgress();
        }
    }
    /**
     * Refreshes the stored user profile, going by the code inside the response body rather than
     * the HTTP status. On 200 it hides the progress, starts the subscription-count request and
     * stores the name, opt-out choice and joined languages. On 401 it marks the session logged out
     * and clears the languages. Failures are ignored.
     */
    private void fetchUserProfile() {
        ApiManager.ApiService apiService = ApiManager.getInstance().apiService;
        String clientKey = SessionManager.getInstance().getClientKey();

        Call<UserProfileResponseData> call = apiService.getUserProfile(clientKey);
        call.enqueue(new Callback<UserProfileResponseData>() {
            @Override
            public void onResponse(Response<UserProfileResponseData> response, Retrofit retrofit) {
                if (response == null) {
                    return;
                }
                if (response.body() != null && response.body().code == 200) {
                    hideProgress();
                    UserProfileData data = response.body().result;
                    fetchUserSubProfile();
                    SessionManager.getInstance().setFirstName(data.profile.first);
                    SessionManager.getInstance().setOptOut(Boolean.valueOf(data.profile.optOut));
                    Log.e("DetailsFragment", "result =" + data);
                    // Stored languages are left untouched when the profile has none.
                    if (data.profile.languages != null) {
                        String userSelectedLanguages = AppUtils.joinLanguages(data.profile.languages);
                        Log.e("DetailsFragment", "userLanguages =" + userSelectedLanguages);
                        SessionManager.getInstance().setUserLanguages(userSelectedLanguages);
                    }
                }
                if (response.body() != null && response.body().code == 401) {
                    SessionManager.getInstance().setLoggedIn(false);
                    SessionManager.getInstance().setUserLanguages("");
                    if (context != null && response.body().message != null) {
                        Log.e("TAG", "Message :" + response.body().message);
                    }
                }
            }

            @Override
            public void onFailure(Throwable t) {
            }
        });
    }

    /**
     * Stores the number of sub-profile results as the subscription count when the body code is
     * 200; failures are ignored.
     */
    private void fetchUserSubProfile() {
        ApiManager.ApiService apiService = ApiManager.getInstance().apiService;
        String clientKey = SessionManager.getInstance().getClientKey();

        Call<BaseResponseProfileData> call = apiService.getUserSubProfile(clientKey);
        call.enqueue(new Callback<BaseResponseProfileData>() {
            @Override
            public void onResponse(Response<BaseResponseProfileData> response, Retrofit retrofit) {
                if (response == null) {
                    return;
                }
                if (response.body() != null && response.body().code == 200) {
                    List resultList = response.body().message.results;
                    Log.e("DetailsFragment", "resultList :" + resultList.size());
                    SessionManager.getInstance().setSubscriptionCount(resultList.size());
                }
            }

            @Override
            public void onFailure(Throwable t) {
            }
        });
    }
    /**
     * Rows after the details row tint the background. For example, the details row (index 0)
     * clears it, a related row at index 1 tints it, and a row the adapter does not hold (index -1)
     * also clears it.
     */
    public void updateSelectionBackground(Presenter.ViewHolder itemViewHolder,
                                          Object item,
                                          RowPresenter.ViewHolder rowViewHolder,
                                          Row row) {
        // Tint the background while a row below the details row is selected
        if (getView() != null && rowsAdapter.indexOf(row) > 0) {
            int color =  getResources().getColor( R.color.detail_view_related_background);
            getView().setBackgroundColor( color );
        } else {
            getView().setBackgroundDrawable(null);
        }
    }


    private void hideProgress() {
        if(isAdded() && context instanceof DetailsActivity) {
            ((DetailsActivity)context).hideProgress();
        }
    }

    /**
     * Same processing as loadVideoUrl, but always for latestEpisode and never launching the
     * player. It returns silently on an empty result, shows the session error message when not
     * subscribed and passes the response's own message to the package error. It skips entries
     * without a link and does nothing with live items.
     */
    private void fetchLatestEpisodeLink(long contentId) {
        Log.d("DetailsFragment","TTTT fetchLatestEpisodeLink called");
        VideoDataRequest.VideoDataRequestParams params = new VideoDataRequest.VideoDataRequestParams(String.valueOf(contentId));
        VideoDataRequest request = new VideoDataRequest(params, new ApiCallback<CardVideoResponseContainer>() {
            @Override
            public void onResponse(ApiResponse<CardVideoResponseContainer> response) {
                if (response == null || response.getBody() == null) {
                    return;
                }
                CardVideoResponseContainer listWrapper = response.getBody();
                List<CardVideoResponseResult> videoResponseData = listWrapper.results;
                if (videoResponseData == null || videoResponseData.size() <= 0) {
                    return;
                }
                CardVideoResponseResult cardVideoResponseResultItem = videoResponseData.get(0);
                if (cardVideoResponseResultItem == null) {
                    return;
                }
                CardResponseVideoData videosItem1 = cardVideoResponseResultItem.videos;
                if(videosItem1 != null && videosItem1.status != null && videosItem1.status.equalsIgnoreCase("ERR_USER_NOT_SUBSCRIBED")) {
                    if(context != null && isAdded()) {
                        Log.e("DetailsFragment","mesg :"+videosItem1.message +"status :"+videosItem1.status);
                        Toast.makeText(context, SessionManager.getInstance().getErrorMessage(),Toast.LENGTH_SHORT).show();
                    }
                    return;
                }
                // An invalid session unregisters the device and opens sign-in, but processing of
                // this response goes on.
                if(videosItem1 != null && videosItem1.status != null && videosItem1.status.equalsIgnoreCase("ERR_INVALID_SESSION_ID")) {
                    unregisterDevice();
                    Intent intent = new Intent(getActivity(), SignInActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
                if (videosItem1 == null) {
                    hideProgress();
                    if (SessionManager.getInstance().isUserLoggedIn()) {
                        Toast.makeText(context, "No video is available",Toast.LENGTH_SHORT).show();
                    }
                    return;
                }
                if(listWrapper.status != null && listWrapper.status.equalsIgnoreCase("ERR_PACKAGES_NOT_DEFINED")) {
                    if(listWrapper != null && listWrapper.message!=null) {
                        ContentLoader.showPackageError(listWrapper.message);
                    } else {
                        ContentLoader.showPackageError(listWrapper.message);
                    }
                }

                List<CardDataVideosItem> videosItemList = videosItem1.values;
                if (videosItemList == null) {
                    hideProgress();
                    // A null video list shows the response's own message to logged-in users.
                    if (SessionManager.getInstance().isUserLoggedIn() && !videosItem1.status.equalsIgnoreCase("ERR_USER_NOT_SUBSCRIBED")) {
                        Toast.makeText(context, videosItem1.message,Toast.LENGTH_SHORT).show();
                    }
                    return;
                }
                for(CardDataVideosItem cardData : videosItemList) {
                    if(((cardData.format.equalsIgnoreCase("dash") && cardData.profile.equalsIgnoreCase("dolby"))&&cardData.type.equalsIgnoreCase("streaming")) || (cardData.profile.equalsIgnoreCase("high") && cardData.type.equalsIgnoreCase("streaming")&&cardData.format.equalsIgnoreCase("dash")) || (cardData.profile.equalsIgnoreCase("low") && cardData.type.equalsIgnoreCase("streaming")&&cardData.format.equalsIgnoreCase("dash"))) {
                        isDashFormat = true;
                        break;
                    } else {
                        isDashFormat = false;
                    }
                }
                for (CardDataVideosItem videoData : videosItemList) {
                    String isUsbPlayEnabled = videoData.link;
                    int elapsedTime = videoData.elapsedTime;
                // Unlike loadVideoUrl, entries without a link are skipped explicitly, and the
                // first later entry with a link is stored.
                if (isUsbPlayEnabled == null) {
                    hideProgress();
                    if (SessionManager.getInstance().isUserLoggedIn()) {
                        Toast.makeText(context, "No video is available",Toast.LENGTH_SHORT).show();
                    }
                    continue;
                }
                // Live items fall through every entry without storing anything.
                if (isUsbPlayEnabled != null && (!isLive())) {
                    if(isDashFormat) {
                        String playUrlEncrypted = AppUtils.getStreamUrl(videosItemList, getActivity());
                        if (SessionManager.getInstance().getEncryptionFlag() != null && SessionManager.getInstance().getEncryptionFlag().equalsIgnoreCase("true")) {
                            playUrlEncrypted = AppUtils.transformUrl(playUrlEncrypted);
                        }
                        Log.d("DetailsFragment","fetchLatestEpisodeLink url :"+playUrlEncrypted+"cdnType :"+AppUtils.cdnType);
                        latestEpisode.setVideoUrl(playUrlEncrypted);
                        latestEpisode.setElapsedTime(elapsedTime);
                        latestEpisode.setStreamingProfile(videoData.profile);
                        latestEpisode.setCdnType(AppUtils.cdnType);
                        latestEpisode.setDrmToken(AppUtils.drmToken);
                        return;
                    } else {
                        // Both branches store the same fields; the link is this entry's own, not
                        // the stream URL built on the dash path.
                        if (isShow()) {
                            String link = videoData.link;
                            int elapsedTime1 = videoData.elapsedTime;
                            Log.d("DetailsFragment","****** isShow :"+link );
                            latestEpisode.setVideoUrl(link);
                            latestEpisode.setElapsedTime(elapsedTime1);
                            latestEpisode.setStreamingProfile(videoData.profile);
                            latestEpisode.setCdnType(AppUtils.cdnType);
                            latestEpisode.setDrmToken(AppUtils.drmToken);
                            return;
                        } else {
                            String link = videoData.link;
                            int elapsedTime2 = videoData.elapsedTime;
                            latestEpisode.setVideoUrl(link);
                            latestEpisode.setElapsedTime(elapsedTime2);
                            latestEpisode.setStreamingProfile(videoData.profile);
                            latestEpisode.setCdnType(AppUtils.cdnType);
                            latestEpisode.setDrmToken(AppUtils.drmToken);
                            return;
                        }
                    }
                    }
                }
            }

            @Override
            public void onFailure(Throwable t, int responseCode) {
                t.printStackTrace();
                // Failures hide the progress and show the network-error toast.
                showNetworkError();
            }
        });
        RequestManager.getInstance().addRequest(request);
    }

    /**
     * Picasso target with two modes: built with a details row, it sets that row's poster; built
     * with true, it sets the host window background. The constructor a target was built with
     * decides which mode it is in.
     */
    private class PosterTarget implements Target {

        private DetailsOverviewRow detailsRow;
        private boolean isCover;

        private PosterTarget(DetailsOverviewRow target) {

            this.detailsRow = target;
        }

        public PosterTarget(boolean isCover) {
            this.isCover = isCover;
        }

        @Override
        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
            // The load can finish after the fragment is detached, so results are dropped then.
            if (isAdded()) {
                Drawable drawable = new BitmapDrawable(getResources(), bitmap);

                Log.e("DetailsFragment", "freeFrShowType :" + freeTypeForShow);
                Log.e("DetailsFragment","movie.getFreeType:"+movie.getFreeType());
                if (!isCover) {
                    // The badge is added only for free items when the session holds no
                    // subscription.
                    if (isFreeType && SessionManager.getInstance().getUserSubscription() == null) {
                        // Overlay the free badge in the top right corner of the poster
                        Drawable freeBadge = ContextCompat.getDrawable(context,R.drawable.xxhdpi_thumbnail_badge);
                        // Example: a 300x450 poster with a 60x40 badge gives insets of left 240
                        // and bottom 410. The badge layer then covers exactly a 60x40 box at the
                        // top right.
                        int leftInset = drawable.getIntrinsicWidth() - freeBadge.getIntrinsicWidth();
                        int bottomInset = drawable.getIntrinsicHeight() - freeBadge.getIntrinsicHeight();
                        LayerDrawable layerDrawable = new LayerDrawable(new Drawable[]{drawable, freeBadge});
                        layerDrawable.setLayerInset(1, leftInset, 0, 0, bottomInset);
                        this.detailsRow.setImageDrawable(layerDrawable);
                    } else {
                        this.detailsRow.setImageDrawable(drawable);
                    }
                } else {
                    // Cover images replace the whole window background behind the page.
                    getActivity().getWindow().setBackgroundDrawable(drawable);
                }
            }

        }

        @Override
        public void onBitmapFailed(Exception e, Drawable errorDrawable) {

        }

        @Override
        public void onPrepareLoad(Drawable placeHolderDrawable) {

        }
    }

    /**
     * First request of the loading chain for an item. It records the content's video quality and
     * the first subtitle link, then always hands over to loadVideoUrl, on success only while movie
     * is set and on failure regardless. A null client key is sent as an empty string.
     */
    private void fetchSubtitles(long id) {
        Log.d("DetailsFragment","TTTT fetchSubtitles called");
        ApiManager.ApiService apiService = ApiManager.getInstance().apiService;
        String clientKey = SessionManager.getInstance().getClientKey();
        if (clientKey == null) clientKey = "";
        Call<CardVideoResponseContainer> call = apiService.fetchVideoData(clientKey, String.valueOf(id));
        call.enqueue(new Callback<CardVideoResponseContainer>() {
            @Override
            public void onResponse(Response<CardVideoResponseContainer> response, Retrofit retrofit) {
                if (response != null && response.body() != null) {
                    if (response != null && response.body() != null && response.body().results != null) {
                        if (response != null && response.body() != null && response.body().results != null && response.body().results.size() > 0) {
                           // The quality is stored only when the first result has content.
                           if(response.body().results.get(0).content != null) {
                               Log.d("DetailsFragment", "videoQuality of content :" + response.body().results.get(0).content.videoQuality);
                               SessionManager.getInstance().setVideoQuality(response.body().results.get(0).content.videoQuality);
                           }
                            if (response.body().results.get(0).subtitles!= null && response.body().results.get(0).subtitles.values != null && response.body().results.get(0).subtitles.values.size() > 0) {
                                if (response.body().results.get(0).subtitles.values.get(0).link_sub != null) {
                                    // Example: link "sub/1" is stored as "sub/1.vtt". When a
                                    // response carries no subtitles, the previous subtitleUrl is
                                    // kept and loadVideoUrl still applies it.
                                    subtitleUrl = response.body().results.get(0).subtitles.values.get(0).link_sub + ".vtt";
                                }
                            }
                        }
                    }
                }
                // The follow-up request uses the id fetched here.
                if(movie!= null)
                loadVideoUrl(id);
            }

            @Override
            public void onFailure(Throwable t) {
                // A subtitle failure still goes on to fetch the video link for the same id.
                loadVideoUrl(id);
            }
        });

    }
    /**
     * Shows a dialog that cannot be dismissed by back or an outside touch, only by its OK button,
     * which just closes it.
     */
    private void showAlert(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(message)
                .setCancelable(false)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
    }
    /**
     * Has no body, so items that are neither albums nor channels get no rows besides the details
     * row.
     */
    private void setupEmptyView(){

    }

}
