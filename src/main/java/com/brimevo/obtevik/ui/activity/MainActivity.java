package com.brimevo.obtevik.ui.activity;

import android.animation.ObjectAnimator;
import app.msisdn.NetworkUtils;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.transition.AutoTransition;
import android.transition.TransitionManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.leanback.app.BackgroundManager;
import androidx.leanback.widget.Row;

import com.brimevo.obtevik.AndroidTVApplication;
import com.brimevo.obtevik.analytics.AnalyticsTracker;
import com.brimevo.obtevik.data.CardListCache;
import com.brimevo.obtevik.auth.ClientKeyFetcher;
import com.brimevo.obtevik.model.CustomLanguages;
import com.brimevo.obtevik.navigation_drawer.HeaderItemHolder;
import com.brimevo.obtevik.navigation_drawer.HeaderSupportFragment;
import com.brimevo.obtevik.navigation_drawer.NavigationBridge;
import com.brimevo.obtevik.navigation_drawer.TabChangeListener;
import com.brimevo.obtevik.navigation_drawer.TabItem;
import com.brimevo.obtevik.ui.fragment.BannerDotFragment;
import com.brimevo.obtevik.ui.fragment.ContentBrowseFragment;
import com.brimevo.obtevik.ui.fragment.ContentSearchFragment;
import com.brimevo.obtevik.ui.fragment.ContentTopFragment;
import com.brimevo.obtevik.ui.fragment.LanguagesFragment;
import com.brimevo.obtevik.ui.fragment.LikedVideosFragment;
import com.brimevo.obtevik.ui.fragment.PlaylistFragment;
import com.brimevo.obtevik.ui.fragment.SearchFragmentNew;
import com.brimevo.obtevik.ui.fragment.SettingsChildFragment;
import com.brimevo.obtevik.ui.fragment.SettingsFragment;
import com.brimevo.obtevik.ui.fragment.WatchHistoryFragment;
import com.brimevo.obtevik.ui.fragment.WatchlistFragment;
import com.brimevo.obtevik.ui.views.DetailSettingsChildFragment;
import com.brimevo.obtevik.ui.views.VideoQualityFragment;
import com.brimevo.obtevik.utils.AppUtils;
import com.brimevo.obtevik.utils.CardActionListener;
import com.brimevo.obtevik.utils.ForceUpgradeChecker;
import com.brimevo.obtevik.utils.ScreenUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;
import com.bumptech.glide.request.transition.Transition;
import com.crashlytics.android.Crashlytics;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.gson.Gson;
import com.media.access.sdk.channels.Channel;
import com.media.access.sdk.channels.HistoryManager;
import com.mmtv.manoramamax.android.R;
import com.obtevik.api.ApiCallback;
import com.obtevik.api.ApiConstants;
import com.obtevik.api.ApiManager;
import com.obtevik.api.ApiResponse;
import com.obtevik.api.AppFlags;
import com.obtevik.api.RequestManager;
import com.obtevik.api.request.properties.TvPropertiesRequest;
import com.obtevik.api.request.user.MySubscribedPacksRequest;
import com.obtevik.model.AccountInfo;
import com.obtevik.model.BaseResponseData;
import com.obtevik.model.CardData;
import com.obtevik.model.CardDataVideos;
import com.obtevik.model.CardDataVideosItem;
import com.obtevik.model.CarouselInfoData;
import com.obtevik.model.LanguageResData;
import com.obtevik.model.MenuDataModel;
import com.obtevik.model.CardDataPackages;
import com.obtevik.model.MySubscribedPacksResponseData;
import com.obtevik.model.Subscription;
import com.obtevik.model.TVBitrateCapLive;
import com.obtevik.model.TVPropertiesResponseData;
import com.obtevik.model.TVPropertiesResultData;
import com.obtevik.model.Terms;
import com.obtevik.model.TvBitrateCapVod;
import com.obtevik.model.UserInfo;
import com.obtevik.model.UserProfileData;
import com.obtevik.model.UserProfileResponseData;
import com.obtevik.model.VersionData;
import com.obtevik.utils.ContentLoader;
import com.obtevik.utils.Logger;
import com.obtevik.utils.SessionManager;

import io.fabric.sdk.android.Fabric;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

import retrofit.Call;
import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

/**
 * Receives the callbacks of the header, browse grid, search, preview player, languages, settings
 * and watchlist fragments; each fragment reports here, and this activity decides which panel is
 * shown and where focus goes.
 */
public class MainActivity extends BaseActivity implements HeaderSupportFragment.OnHeaderRowSelectedListener,
        HeaderSupportFragment.OnHeaderFocusListener,
        TabChangeListener, ContentBrowseFragment.OnBrowseRowListener,
        ContentSearchFragment.RefreshListener, ContentTopFragment.PlaybackCallback ,
        LanguagesFragment.LanguagesListener,SettingsFragment.SettingsItemListener,WatchlistFragment.WatchlistListener {

    /**
     * Header row that hideSearch selects after search closes; when loadMenuCarousel builds the
     * list, row 0 is its Search item, so row 1 is the first entry of the fetched menu list.
     */
    private static int homeHeaderIndex=1;
    /**
     * Read only by onFocusChanged: while true, the focus changes that would widen or narrow the
     * menu in its second and third cases are ignored. Nothing in this class sets it.
     */
    public  static boolean isFocusLocked;
    /**
     * Time in ms of the last header pick sent to AnalyticsTracker; being static, the 500 ms
     * throttle also spans a MainActivity rebuilt by restartActivity in the same process.
     */
    private static long lastHeaderSelectTime;
    /**
     * Welcome text from the properties reply, with each "&#10;" turned into two newlines; it is
     * pushed to SessionManager on every reply, so a reply without it stores the older value or
     * null.
     */
    private  String smartTvWelcomeMessage;
    private  String smartTvLoginMessage;
    /**
     * Subscription text from the properties reply, with each "&#10;" turned into three newlines,
     * stored in SessionManager on every reply.
     */
    private  String subscriptionMessage;
    private  String launchMessage;
    private  String signInBgImageUrl;
    /**
     * Replaced by forceUpgradeText from the properties reply whenever that is non-null; otherwise
     * this default text stays.
     */
    private  String forceUpgradeText = "Kindly update the app to enjoy the latest we offer ";
    /**
     * Parsed from fireTvForceUpgradeVersionV2; a non-numeric value sets 0, and an absent or empty
     * one leaves the previous number.
     */
    private int forceUpgradeVersion;
    /**
     * Menu entries behind the header rows, taken from the "menu_carousel_info_data" intent extra
     * or from loadMenuCarousel; onTabChanged indexes it by row position.
     */
    private List<CarouselInfoData> menuCarouselData;
    /**
     * Rebuilt with every label unselected on each successful languages reply, then handed to
     * SessionManager.
     */
    private List<CustomLanguages> customLanguages;
    /**
     * Fetches a client key only when SessionManager holds none; its success callback is the one
     * place the properties request is started.
     */
    private ClientKeyFetcher deviceAuthenticator = new ClientKeyFetcher();
    AdvertisingIdClient.Info advertisingInfo = null;
    String advertisingId = null;
    private boolean hasLoadedProperties = false;
    /**
     * Bound to the looper of the thread that creates the activity, the main thread, so
     * BannerRefreshTask can move work from the Timer thread onto it.
     */
    private final Handler uiHandler = new Handler();
    /**
     * Replaced by each 200 account-info reply that has a body; only its first entry feeds the
     * display name and plan type.
     */
    List<Subscription> subscriptions = new ArrayList<Subscription>();
    /**
     * Account user info; its age and gender go to SessionManager after each 200 reply, including a
     * value kept from an earlier reply.
     */
    private UserInfo userInfo;
    /**
     * Stays true in this class, so a back press that no earlier case handles always ends in the
     * exit dialog.
     */
    private boolean exitOnBack = true;
    /**
     * Set on the first connection-error retry in handleNotificationIntent and never cleared here,
     * so one activity instance retries a notification load at most once.
     */
    private boolean retryingConnection = false;
    /**
     * Leanback background manager attached to the window while a banner carousel shows; it is null
     * after removeLeanbackFragment or onDestroy, and showBannerImage loads no image while it is
     * null.
     */
    private BackgroundManager backgroundManager;
    /**
     * Holds contentImageView; shown for grid cover posters and banner images, hidden when the menu
     * widens over a showing banner or a banner card is clicked.
     */
    private View contentImageContainer;
    private ImageView contentImageView;
    /**
     * Banner placeholder, set inside initBannerHelper's posted runnable and used by Glide as both
     * placeholder and error image.
     */
    private Drawable placeholderDrawable;
    /**
     * Null until initBannerHelper's posted runnable fills it; showBannerImage returns at once
     * while it is null.
     */
    private DisplayMetrics displayMetrics;
    /**
     * Debounce timer for banner images; each scheduleBannerUpdate cancels the old one and starts a
     * new one, and onDestroy cancels the last.
     */
    private Timer autoHideTimer;
    /**
     * Preview player fragment at the top of the screen, found by id in onCreate; releasePlayer is
     * called whenever a panel opens, the menu widens or the activity pauses.
     */
    private ContentTopFragment contentTopFragment;
    private Context appContext;
    private TextView contentDetailTitle, contentDetailDescription, contentPlayingNow;
    private LinearLayout contentDetailsLayout;
    private RelativeLayout watchlistLayout;
    private LinearLayout castLayout;
    private TextView castTextView;
    private TextView castHeadingView;
    private TextView contentMenuTitle;
    private ProgressBar progressBar;
    private FrameLayout navigationMenuContainer;
    /**
     * Root handed to TransitionManager so that width changes of navigationMenuContainer animate.
     */
    private ViewGroup transitionsContainer;
    /**
     * Full-screen loading overlay, shown by showLoadingView and hidden 2 s after each
     * hideLoadingDelayed, or at once by requestInitialFocus.
     */
    private FrameLayout loadingProgressFrame;
    /**
     * True while the menu container is WRAP_CONTENT with labels visible; false once
     * updateNavLayoutWidth has narrowed it to the header width.
     */
    private boolean navMenuExpanded = true;
    /**
     * Narrow menu width in pixels: header width plus 22 dp, recomputed on every
     * updateNavLayoutWidth.
     */
    private int navMenuWidth = 0;
    private ContentBrowseFragment contentBrowseFragment;
    /**
     * Container shown for search; searchFragment stays non-null from showSearch until hideSearch,
     * and while it is set onBackPressed sends back presses to the search.
     */
    private FrameLayout searchFragmentContainer;
    private SearchFragmentNew searchFragment;
    /**
     * settingsFrame hosts both SettingsFragment and LanguagesFragment; watchlistFrame hosts the
     * playlist, liked videos, watch history and watchlist fragments (see addFragment).
     */
    private FrameLayout settingsFrame,watchlistFrame;
    private SettingsFragment settingsFragment;
    /**
     * Visible while a settings child panel is open; onBackPressed closes it before it considers
     * search or the header.
     */
    private FrameLayout settingsDetailParentFrame;
    private FrameLayout detailSettingsChildFrame;
    private LanguagesFragment languagesFragment;
    private WatchlistFragment watchlistFragment;

    private DetailSettingsChildFragment detailSettingsChildFragment;
    private VideoQualityFragment videoQualityFragment;
    private PlaylistFragment playlistFragment;
    private WatchHistoryFragment watchHistoryFragment;
    private LikedVideosFragment likedVideosFragment;
    private SettingsChildFragment settingsChildFragment;
    private ProgressBar loadingSpinner;
    private Button languageSaveButton;
    private TextView titleTextView;
    private TextView subTitleTextView;
    private TextView settingsTitleView;
    private TextView settingsSubTitleView;
    private TextView emptyWatchlistText;
    private TextView contentLanguageView;
    /**
     * Index of the picked header row; the hide methods, refreshHeaderPosition and both menu width
     * changes reselect it on the header fragment.
     */
    int carouselPosition = 0;
    private List<String> pendingLanguageNames = new ArrayList<>();

    public TextView genreView;
    public TextView releaseYearView;
    public TextView durationView;
    public TextView contentTypeView;
    public TextView hdBadgeView;
    public ImageView ccImage;
    public ImageView contentImageGradient;
    public ImageView fullLogoImage;
    public View separatorView1;
    public View separatorView2;
    public View separatorView3;
    public View gradientSide;

    /**
     * Set when a different header row is picked; the next updateNavLayoutWidth shows the loading
     * overlay once and clears it.
     */
    private boolean menuItemChanged = false;
    /**
     * Reset to 0 at each prepareCarousels pass and passed to AppUtils.isCarouselReady.
     */
    private int carouselRetryCount = 0;
    private int defaultCarouselIndex = 1;
    private final int headerDefaultPosition = 1;
    private LinearLayout videoTypeLayout;
    private final int bannerAutoScrollDelay = 5000;
    private boolean navHeaderEnabled = true;
    /**
     * Assigned in attachHeaderFragment once carousels are ready; it is null before that, which is
     * why most callers check it.
     */
    HeaderSupportFragment headerFragment;
    /**
     * Excludes the header list and the browse grid children from the transition, so only the menu
     * container's width change animates.
     */
    AutoTransition autoTransition;
    /**
     * Banner carousel fragment, found by tag in onCreate; its view holds focus while a banner card
     * is selected.
     */
    public BannerDotFragment bannerDotFragment;
    /**
     * Both are set by showWebDialog; onBackPressed takes the pair being non-null as an open web
     * page dialog and closes it before anything else.
     */
    AlertDialog.Builder exitDialogBuilder;
    private Dialog alertDialog;
    private ImageView dolbyImage;
    private View navExpandedBackground;
    private View navCollapseBannerBg;
    private View bannerIndicatorContainer;
    /**
     * Its background switches between play_btn_selected and play_btn_unselected to mirror whether
     * the banner is the focused row.
     */
    private ImageView bannerPlayButton;
    /**
     * Last banner card and its "Androidbanner" image URL, kept so onResume, onError and onEnded
     * can draw the banner again.
     */
    private String bannerImageUrl;
    private CardData bannerCardData;
    /**
     * Last item reported by onItemSelected; onResume and onActivityResult restart the live preview
     * from it when it is live or a program.
     */
    private CardData mCurrentSelectedCardData;
    /**
     * Time of the last key passed to the base class in onKeyDown's default path, used for its 300
     * ms throttle.
     */
    private long lastKeyTime;
    private WebView webView;
    /**
     * True from a non-empty banner load in onCarouselLoaded until the next onCarouselDataReady or
     * removeLeanbackFragment; it selects the banner paths in the focus and menu code.
     */
    private boolean bannerShowing;
    private Intent videoPlaybackIntent;


    /**
     * Drops the loading overlay at once, then places focus on the banner, grid or settings, and
     * only then narrows the menu to header width.
     */
    public void requestInitialFocus() {
        loadingProgressFrame.setVisibility(View.GONE);

        Log.e("Main","Focus Requested");
        updateFocusToContent();
        updateNavLayoutWidth();

    }
    /**
     * Picks the focus target: the settings view while SettingsFragment is shown, else the banner
     * when it shows, else the browse grid. With bannerShowing true but the banner container
     * hidden, neither inner branch runs and focus stays where it is.
     */
    private void updateFocusToContent() {
        if (settingsFragment == null || (settingsFragment != null && !settingsFragment.isVisible())) {
            // Looked up from its container each time, so the field follows whichever browse
            // fragment sits there now.
            contentBrowseFragment = (ContentBrowseFragment) getFragmentManager().findFragmentById(R.id.content_browse_fragment);

            try {

                if (bannerShowing && bannerIndicatorContainer.getVisibility() == View.VISIBLE) {
                    bannerDotFragment.getView().requestFocus();
                    // The selected play button marks the banner as the active row; grid focus is
                    // then cleared so only one row holds focus.
                    bannerPlayButton.setBackgroundResource(R.drawable.play_btn_selected);
                    if (contentBrowseFragment.getView().hasFocus() || contentBrowseFragment.getVerticalGridView().hasFocus()) {
                        contentBrowseFragment.getView().clearFocus();
                        contentBrowseFragment.getVerticalGridView().clearFocus();
                    }
                } else if (contentBrowseFragment != null && contentBrowseFragment.getView() != null && !bannerShowing) {
                    // Without a banner, the indicator and play button are hidden before the grid
                    // takes focus.
                    bannerIndicatorContainer.setVisibility(View.GONE);
                    bannerPlayButton.setVisibility(View.GONE);
                    contentBrowseFragment.getView().requestFocus();

                }


            } catch (Exception e) {
                // Any exception here, such as a null fragment view, is printed and leaves focus
                // unchanged.
                e.printStackTrace();

            }

        } else {
            // Settings shown: focus goes to its view when it has one.
            if (settingsFragment != null && settingsFragment.getView() != null) {
                settingsFragment.getView().requestFocus();
            }
        }
    }

    /**
     * Narrows the menu: hides header labels, reselects the current row, sets the width to header
     * width plus 22 dp and animates it; for example, a 200 px header with 22 dp converting to 44
     * px gives a 244 px menu.
     */
    private void updateNavLayoutWidth() {
        // A header change shows the loading overlay once here; the hideLoadingDelayed calls
        // elsewhere take it down again.
        if (menuItemChanged)
        {
            menuItemChanged = false;
            showLoadingView();

        }
        if (headerFragment!=null)
        {
            headerFragment.setHeadersVisible(false);
            headerFragment.setSelectedHeaderPosition(carouselPosition);
        }

        if (headerFragment != null) {
            // Width is read after the labels are hidden. Below 20 px the call ends here with the
            // labels already hidden, so navMenuExpanded can still be true afterwards; onKeyDown's
            // left-key path calls again for that case.
            navMenuWidth = headerFragment.getHeaderWidth() + AppUtils.dpToPixels(this, 22);
            if (headerFragment.getHeaderWidth() < 20)
                return;
        }

        if (navExpandedBackground != null) {
            // navExpandedBackground belongs to the wide menu, so it goes when the menu narrows.
            navExpandedBackground.setVisibility(View.GONE);
        }

        // With a banner active, narrowing gives the banner its views and focus back.
        if (bannerShowing && navCollapseBannerBg != null) {
            showBannerIfNeeded();
        }

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) navigationMenuContainer.getLayoutParams();
        params.width = navMenuWidth;
        navMenuExpanded = false;

        // beginDelayedTransition must come before setLayoutParams so the transition records the
        // old width and animates to the new one.
        TransitionManager.beginDelayedTransition(transitionsContainer, autoTransition);
        navigationMenuContainer.setLayoutParams(params);
    }

    /**
     * Widens the menu: hides the banner image container when a banner shows, shows header labels,
     * releases the preview player, shows navExpandedBackground and sets the width to WRAP_CONTENT
     * with an animated transition; updateNavLayoutWidth is its counterpart.
     */
    private void collapseNav() {
        if (bannerShowing && contentImageContainer != null) {
            contentImageContainer.setVisibility(View.GONE);

        }
        if (headerFragment!=null)
        {
            headerFragment.setHeadersVisible(true);
            headerFragment.setSelectedHeaderPosition(carouselPosition);
        }

        if (contentTopFragment!=null)
        {
            contentTopFragment.releasePlayer();
        }


        if (navExpandedBackground != null) {
            navExpandedBackground.setVisibility(View.VISIBLE);
        }
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) navigationMenuContainer.getLayoutParams();
        params.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
        navMenuExpanded = true;

        TransitionManager.beginDelayedTransition(transitionsContainer, autoTransition);
        navigationMenuContainer.setLayoutParams(params);
    }


    /**
     * Takes the banner off screen and drops the leanback background. It hides the banner views and
     * clears bannerShowing, releases the manager if attached, and removes the fragment
     * BackgroundManager keeps under its class name. It then nulls the field, so initBannerHelper
     * starts fresh next time.
     */
    public void removeLeanbackFragment() {
        hideBannerViews();

        bannerShowing = false;
        if (backgroundManager != null) {
            if (backgroundManager.isAttached()) {
                backgroundManager.release();
            }
            // The tag lookup keeps remove from being handed null when no such fragment exists.
            if (getFragmentManager().findFragmentByTag(BackgroundManager.class.getCanonicalName()) != null)
                getFragmentManager().beginTransaction().remove(getFragmentManager().findFragmentByTag(BackgroundManager.class.getCanonicalName())).commitAllowingStateLoss();
            backgroundManager = null;
        }
    }


    /**
     * Header row pick: clears banner focus and the background image, records whether the row
     * changed, throttles analytics, then routes on the row name to open one panel and hide the
     * others before placing focus and narrowing the menu. Names are matched with contains in a
     * fixed order, so a row named "Search Settings" would open Settings.
     */
    @Override
    public void onHeaderRowSelected(HeaderItemHolder.HeaderItem item, Row row, int position) {
        if (bannerDotFragment != null && bannerDotFragment.getView() != null) {
            bannerDotFragment.getView().clearFocus();
            if (backgroundManager != null)
                backgroundManager.clearDrawable();
        }
        // Compared before carouselPosition is overwritten; picking the same row again leaves
        // menuItemChanged false, so no loading overlay appears.
        if (carouselPosition != position) {
            menuItemChanged = true;

        }
        if (watchlistFragment!=null && watchlistFragment.isVisible()) {

            // With the watchlist panel open, the overlay is taken down 2 s later.
            hideLoadingDelayed();
        }
        Log.d("MainActivity", "headerRowselected carouselPosition :-"+carouselPosition+"position:-"+position+"isMenuItemChanged:-"+menuItemChanged);
        carouselPosition = position;
        headerFragment.setSelectedHeaderPosition(carouselPosition);

        if (contentBrowseFragment != null) {
            // The grid drops focus so updateFocusToContent below can choose afresh.
            contentBrowseFragment.getView().clearFocus();
        }

        // Only TabItem rows carry a name; other rows skip the routing and go straight to focus and
        // width.
        if (row instanceof TabItem) {
            TabItem tabItem = (TabItem) row;
            // The stored tab name is later compared with "Home" in onActivityResult to decide on
            // reloading continue-watching.
            SessionManager.getInstance().setLastTab(tabItem.getHeaderItem().getName());
            Log.d("MainActivity","headerRowselected"+tabItem.getHeaderItem().getName());
            Log.d("MainActivity","headerRowselected time current time"+System.currentTimeMillis());
            Log.d("MainActivity","headerRowselected time lasttime"+lastHeaderSelectTime);
            Log.d("MainActivity","headerRowselected time time"+(System.currentTimeMillis() - lastHeaderSelectTime));

            // Header selections are tracked at most once every 500 ms
            if (System.currentTimeMillis() - lastHeaderSelectTime > 500L) {
                // Picks at 0, 300 and 600 ms: tracked at 0, dropped at 300 without moving the
                // stamp, tracked again at 600.
                AnalyticsTracker.trackHeaderSelection(tabItem.getHeaderItem().getName());
                lastHeaderSelectTime = System.currentTimeMillis();
            }

            String name = tabItem.getHeaderItem().getName();
            // A null name skips every branch and leaves all panels as they are.
            if (name != null) {
                if ( tabItem.getHeaderItem().getName().contains("Settings")) {
                    // Settings: the banner and background go first, then the watchlist area is
                    // hidden around showing settings.
                    removeLeanbackFragment();
                    hideDetailPanel();
                    showSettings();
                    hideWatchlistPanel();
                    hideWatchlistFragment();

                }

                else if (tabItem.getHeaderItem().getName().contains( "Search")) {

                    // Search hides every other panel before showSearch adds a new search fragment.
                    removeLeanbackFragment();
                    hideSettingsFragment();
                    hideSettingsFrame();
                    hideWatchlistPanel();
                    hideDetailPanel();
                    hideWatchlistFragment();
                    showSearch();

                }

                else if (tabItem.getHeaderItem().getName().contains("Playlist")) {

                    // Playlist, liked videos and watch history all use watchlistLayout; each
                    // branch clears the other panels and the banner, then its show method makes
                    // the layout visible again with a new fragment.
                    hideWatchlistPanel();
                    hideSettingsFragment();
                    hideDetailPanel();
                    hideWatchlistFragment();

                    removeLeanbackFragment();
                    showPlaylist();

                }
                else if (tabItem.getHeaderItem().getName().contains("Liked Videos")) {

                    hideSettingsFragment();

                    hideDetailPanel();
                    hideWatchlistFragment();

                    removeLeanbackFragment();
                    showLikedVideos();

                }
                else if (tabItem.getHeaderItem().getName().contains("Watch History")) {
                    hideSettingsFragment();

                    hideDetailPanel();
                    hideWatchlistFragment();
                    hideWatchlistPanel();
                    removeLeanbackFragment();
                    showWatchHistory();

                }
                else if (tabItem.getHeaderItem().getName().contains("Languages")) {

                    removeLeanbackFragment();
                    hideWatchlistPanel();
                    hideDetailPanel();
                    showLanguages();
                    hideWatchlistFragment();
                }
                else {

                    // Any other row is a content menu: all panels are hidden and the grid is made
                    // visible again; this method does not load the menu's carousels.
                    hideWatchlistPanel();
                    hideSettingsFrame();
                    hideDetailPanel();
                    hideSettingsFragment();

                }
            }

        }

        // Focus is placed and the menu narrowed for every row, TabItem or not.
        updateFocusToContent();
        updateNavLayoutWidth();

    }

    /**
     * Header focus callback with four cases checked in order. First, the header gains focus over a
     * narrow menu while a banner shows and neither grid nor settings has focus: the banner is
     * restored and, unless it took focus, the menu widens. Second, whenever the banner view lacks
     * focus: focus inside the grid, languages, playlist, history or liked videos narrows the menu,
     * while focus elsewhere widens it. The third and fourth cases cover the remaining gain and
     * loss events.
     */
    @Override
    public void onFocusChanged(View view, boolean focused) {

        Log.d("MainActivity", "onFocusChanged isNavMenuExpanded" +navMenuExpanded);

        if (focused && !navMenuExpanded && !isBrowseFocused() && !isSettingsFocused() && bannerShowing) {

            // Banner container hidden: it is shown again with its play button and focus, and
            // contentImageView is hidden under it.
            if (bannerIndicatorContainer.getVisibility()==View.GONE){
                contentImageView.setVisibility(View.GONE);

                bannerIndicatorContainer.setVisibility(View.VISIBLE);

                bannerDotFragment.getView().requestFocus();
                bannerPlayButton.setVisibility(View.VISIBLE);
                bannerPlayButton.setBackgroundResource(R.drawable.play_btn_selected);

            }

            hideContentImage();
            // The banner did not keep focus, so the header has it: the menu widens and both grids
            // drop focus.
            if (!bannerDotFragment.getView().hasFocus()) {
                collapseNav();
                bannerDotFragment.getVerticalGridView().clearFocus();
                contentBrowseFragment.getVerticalGridView().clearFocus();
                bannerPlayButton.setBackgroundResource(R.drawable.play_btn_unselected);
            }

        } else if (bannerDotFragment != null && bannerDotFragment.getView() != null && !bannerDotFragment.getView().hasFocus()) {
            // isFocusLocked freezes the menu width in this case and the next one.
            if (!isFocusLocked) {
                if (isBrowseFocused() && (!bannerShowing)) {
                    updateNavLayoutWidth();
                } else if (!isSettingsFocused()) {
                    if (isLanguagesFocused()) {
                        updateNavLayoutWidth();
                        // Languages also gets focus moved into its grid after the menu narrows.
                        languagesFragment.getVerticalGridView().requestFocus();
                    } else if (isPlaylistFocused()) {
                        updateNavLayoutWidth();

                    } else if (isWatchHistoryFocused()) {
                        updateNavLayoutWidth();
                    } else if (isLikedVideosFocused()) {
                        updateNavLayoutWidth();
                    } else if (bannerDotFragment != null
                            && bannerDotFragment.getVerticalGridView() != null
                            && !bannerDotFragment.getVerticalGridView().hasFocus()
                            && !isBannerFocused()) {

                        // Focus is in no known panel and not on the banner: a narrow menu widens
                        // and grid focus is cleared so the header holds it.
                        if (!navMenuExpanded) {
                            collapseNav();
                        }
                        bannerDotFragment.getVerticalGridView().clearFocus();
                        contentBrowseFragment.getVerticalGridView().clearFocus();
                    } else {
                        // The banner's own grid holds focus: the menu narrows.
                        updateNavLayoutWidth();
                    }
                }
            }
        } else if (focused && !navMenuExpanded && !isBrowseFocused() && !isSettingsFocused()) {
            // Reached only when the banner fragment or its view is missing or its view has focus;
            // a header gain then widens the menu unless the banner holds focus.
            if (!isFocusLocked) {
                if (!isBannerFocused()) {
                    collapseNav();
                    if (bannerDotFragment != null
                            && bannerDotFragment.getVerticalGridView() != null) {
                        bannerDotFragment.getVerticalGridView().clearFocus();

                    }
                    if (contentBrowseFragment != null
                            && contentBrowseFragment.getVerticalGridView() != null) {
                        contentBrowseFragment.getVerticalGridView().clearFocus();
                    }
                } else {
                    updateNavLayoutWidth();
                }
            }
        } else if (!focused && navMenuExpanded && (isBrowseFocused() || isSettingsFocused() || isBannerFocused())) {
            // The header lost focus to the grid, settings or banner while the menu was wide: focus
            // is placed again and the menu narrows.
            updateFocusToContent();
            updateNavLayoutWidth();
        }

    }

    /**
     * Hides only navCollapseBannerBg; contentImageView is not touched.
     */
    public void hideContentImage() {
        if (navCollapseBannerBg != null)
            navCollapseBannerBg.setVisibility(View.GONE);
    }

    private boolean isBrowseFocused() {
        // Refreshes the contentBrowseFragment field from its container as a side effect of the
        // check.
        contentBrowseFragment = (ContentBrowseFragment) getFragmentManager().findFragmentById(R.id.content_browse_fragment);
        return contentBrowseFragment != null && contentBrowseFragment.getView() != null && contentBrowseFragment.getView().hasFocus();
    }

    private boolean isBannerFocused() {
        return bannerDotFragment != null && bannerDotFragment.getView() != null && bannerDotFragment.getView().hasFocus();
    }

    private boolean isSettingsFocused() {
        return settingsFragment != null && settingsFragment.getView() != null && settingsFragment.getView().hasFocus();
    }

    private boolean isLanguagesFocused() {
        // LanguagesFragment lives in settingsFrame, so focus anywhere in that frame counts.
        return languagesFragment != null && languagesFragment.getView() != null && settingsFrame.hasFocus();
    }

    private boolean isPlaylistFocused() {
        return playlistFragment != null && playlistFragment.getView() != null && playlistFragment.getView().hasFocus();
    }

    private boolean isWatchHistoryFocused() {
        return watchHistoryFragment != null && watchHistoryFragment.getView() != null && watchHistoryFragment.getView().hasFocus();
    }

    private boolean isLikedVideosFocused() {
        return likedVideosFragment != null && likedVideosFragment.getView() != null && likedVideosFragment.getView().hasFocus();
    }
    /**
     * Remote key handling: back always goes to onBackPressed and is consumed. Returning true marks
     * a key handled so it is not used for the default focus move, while false lets it through.
     * Keys not listed reach the base class at most once per 300 ms.
     */
    @Override
    public boolean onKeyDown(int keyCode,  KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                Log.d("MainActivity","keyCode List"+keyCode);
                onBackPressed();
                return true;
            case KeyEvent.KEYCODE_DPAD_UP:
                return false;
            case KeyEvent.KEYCODE_DPAD_DOWN:
                // Down is swallowed while settings is shown and focused, so focus does not move
                // down out of that frame.
                return (settingsFrame.getVisibility() == View.VISIBLE && settingsFrame.hasFocus());
            case KeyEvent.KEYCODE_DPAD_LEFT:
                Log.d("MainActivity", "PrefUtils.getInstance().getFocued_postion_playlist()" + SessionManager.getInstance().getPlaylistFocusPosition());
                // Left inside settings: narrow the menu, focus the frame, and narrow again if the
                // first call stopped at the 20 px floor and left the menu wide.
                if (settingsFrame.getVisibility() == View.VISIBLE) {
                    if (navMenuExpanded) {
                        updateNavLayoutWidth();
                    }
                    settingsFrame.requestFocus();
                    if (navMenuExpanded) {
                        updateNavLayoutWidth();
                    }
                    return false;
                } else if (
                        (!navMenuExpanded && ((playlistFragment != null && playlistFragment.isVisible() && watchlistLayout.getVisibility() == View.VISIBLE && SessionManager.getInstance().getPlaylistFocusPosition() == 0) || (watchHistoryFragment != null && watchHistoryFragment.isVisible() && watchlistLayout.getVisibility() == View.VISIBLE && SessionManager.getInstance().getPlaylistFocusPosition() == 0) || (likedVideosFragment != null && likedVideosFragment.isVisible() && watchlistLayout.getVisibility() == View.VISIBLE && SessionManager.getInstance().getPlaylistFocusPosition() == 0)))) {
                    // Left on the first item (saved focus position 0) of a shown playlist, history
                    // or liked-videos list with the menu narrow acts as back, which sends focus to
                    // the header when no search or settings detail is open.
                    onBackPressed();
                    return true;
                }
                return false;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                // Right inside settings keeps focus in the frame and narrows a wide menu;
                // returning false still lets the move happen.
                if (settingsFrame.getVisibility() == View.VISIBLE) {
                    settingsFrame.requestFocus();
                    if (navMenuExpanded) {
                        updateNavLayoutWidth();
                    }
                }
                return false;
            case KeyEvent.KEYCODE_DPAD_CENTER:
                Log.d("MainActivity", "keyCode List" + keyCode);
                return false;
            // Diagonal keys are passed on without the throttle.
            case KeyEvent.KEYCODE_DPAD_UP_LEFT:
            case KeyEvent.KEYCODE_DPAD_DOWN_LEFT:
            case KeyEvent.KEYCODE_DPAD_UP_RIGHT:
            case KeyEvent.KEYCODE_DPAD_DOWN_RIGHT:
                return false;
        }

        // Other keys are passed on at most once every 300 ms and swallowed in between
        boolean handled = true;
        long currentTime = System.currentTimeMillis();
        // With keys at 0, 100 and 350 ms, the first and the third reach the base class, and the
        // second returns true and is dropped.
        if (currentTime - lastKeyTime >= 300L) {
            handled = super.onKeyDown(keyCode, event);
            lastKeyTime = currentTime;
        }
        return handled;

    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.d("MainActivity", "onResume");
        SessionManager.getInstance().setResumed(false);

        // Back on screen: with the banner focused, its card image is drawn again from the saved
        // URL; otherwise the last selected live or program card restarts in the preview.
        if (isBannerFocused()) {
            // The image container is hidden so only the banner image shows.
            if (contentImageContainer != null)
                contentImageContainer.setVisibility(View.GONE);
            if (bannerCardData != null && bannerImageUrl != null) {
                showBannerImage(bannerCardData, bannerImageUrl);
            }
        } else {
            autoPlayLive(mCurrentSelectedCardData);
        }

    }


    /**
     * Requests TV properties and spreads the reply over SessionManager and fields: page URLs,
     * sign-in and promo messages, logo URLs, upgrade data and bitrate caps. It runs only from the
     * client-key callback in onCreate, and a failure is ignored, leaving earlier values in place.
     */
    private void fetchSignInMessages() {

        Log.e("MainActivity", "getSignUpLoginMessage");
        TvPropertiesRequest getPropertiesRequest = new TvPropertiesRequest(new ApiCallback<TVPropertiesResponseData>() {
            @Override
            public void onResponse(ApiResponse<TVPropertiesResponseData> response) {
                if (response != null && response.getBody() != null) {
                    if (response.getBody() != null && response.getBody().properties != null) {
                        TVPropertiesResultData resultData = response.getBody().properties;

                        Log.d("MainActivity", "resultData1 .contact_us_page_url" + resultData.contact_us_page_url);
                        Log.d("MainActivity", "resultData1.tnc_url" + resultData.tnc_url);
                        Log.d("MainActivity", "resultData1 .privacy_policy_url" + resultData.privacy_policy_url);
                        Log.d("MainActivity", "resultData1 .aboutapp_url" + resultData.aboutapp_url);
                        // Page URLs are stored only when present, so a missing one keeps the value
                        // saved earlier.
                        if(resultData.contact_us_page_url != null){
                            SessionManager.getInstance().setContactUsUrl(resultData.contact_us_page_url);

                        }
                        if(resultData.tnc_url != null){

                            SessionManager.getInstance().setTncUrl(resultData.tnc_url);
                        }
                        if(resultData.privacy_policy_url != null){
                            SessionManager.getInstance().setPrivacyPolicyUrl(resultData.privacy_policy_url);
                        }
                        if(resultData.aboutapp_url != null){
                            SessionManager.getInstance().setAboutAppUrl(resultData.aboutapp_url);

                        }

                        if (resultData.smartTvSubscriptionMessage != null) {
                            subscriptionMessage = resultData.smartTvSubscriptionMessage;
                            // "&#10;" is the line-feed entity: "A&#10;B" becomes "A\n\n\nB". The
                            // welcome message below uses two newlines instead of three.
                            subscriptionMessage = subscriptionMessage.replaceAll("&#10;", "\n\n\n");
                        }

                        if (resultData.smartTVLoginMessage != null) {
                            smartTvLoginMessage = resultData.smartTVLoginMessage;
                            smartTvLoginMessage = smartTvLoginMessage.replaceAll("&#10;", "\n\n\n");
                        }

                        if (resultData.smartTVWelcomeMessage != null) {
                            smartTvWelcomeMessage = resultData.smartTVWelcomeMessage;
                            smartTvWelcomeMessage = smartTvWelcomeMessage.replaceAll("&#10;", "\n\n");
                        }
                        if (resultData.signInSignUpBgImage != null) {
                            signInBgImageUrl = resultData.signInSignUpBgImage;
                        }
                        // Promo and expiry values are stored as they arrive, null included, unlike
                        // the URLs above.
                        String message = resultData.ftvSignUpSuccessPromoMessage;
                        SessionManager.getInstance().setFtvSignUpSuccessMessage(message);
                        String startDate = resultData.ftvPromotionStartDays;
                        SessionManager.getInstance().setFtvPromotionStartDays(startDate);
                        String offerDate = resultData.fireTvTrialOfferDays;
                        SessionManager.getInstance().setFireTvTrialOfferDays(offerDate);
                        String endDate = resultData.ftvPromotionEndDays;
                        SessionManager.getInstance().setFtvPromotionEndDays(endDate);


                        String preExpMessage = resultData.fireTvPreExpMessage;
                        SessionManager.getInstance().setFireTvPreExpMessage(preExpMessage);
                        String postExpMessage = resultData.fireTvPostExpMessage;
                        SessionManager.getInstance().setFireTvPostExpMessage(postExpMessage);
                        if(resultData.dolbyTvUrl!=null)
                        {
                            SessionManager.getInstance().setDolbyTvUrl(resultData.dolbyTvUrl);

                        }
                        if(resultData.dolbyLogoThumbnail!=null)
                        {
                            SessionManager.getInstance().setDolbyLogoThumbnail(resultData.dolbyLogoThumbnail);

                        }

                        if(resultData.dolbyLogoDetailScreen!=null)
                        {
                            SessionManager.getInstance().setDolbyLogoDetailScreen(resultData.dolbyLogoDetailScreen);

                        }
                        Log.e("MainActivity", "********* signInSignUpBgImg:" + signInBgImageUrl);
                        // signInBgImageUrl keeps its earlier value when the reply lacks one, and
                        // it is stored either way.
                        SessionManager.getInstance().setSignInBgImage(signInBgImageUrl);
                        String deviceCodeMsg = resultData.smartTVDeviceCodeMsg;
                        SessionManager.getInstance().setSmartTvDeviceCodeMsg(deviceCodeMsg);
                        String qrCodeMsg = resultData.smartTVQRCodeMsg;
                        String qrCodeAlertMsg = resultData.smartTVQRCodeAlertMsg;
                        SessionManager.getInstance().setSmartTvQrCodeMsg(qrCodeMsg);
                        float contentCompletePercentage = resultData.contentCompletePercentage;
                        SessionManager.getInstance().setContentCompletePercentage(contentCompletePercentage);
                        SessionManager.getInstance().setSmartTvQrCodeAlertMsg(qrCodeAlertMsg);

                        if (resultData.fireTvForceUpgradeVersionV2 != null && resultData.fireTvForceUpgradeVersionV2.length() > 0) {
                            try {
                                // For example, "57" sets 57 and "v57" sets 0, while null or ""
                                // skips this block and keeps the previous number.
                                forceUpgradeVersion = Integer.parseInt(resultData.fireTvForceUpgradeVersionV2);
                            } catch (Exception e) {
                                forceUpgradeVersion = 0;
                            }
                        }
                        if (resultData.forceUpgradeText != null) {
                            forceUpgradeText = resultData.forceUpgradeText;
                        }
                        // Login and welcome text are stored on every reply; a message missing here
                        // stores the field's previous value, which is null on the first run.
                        SessionManager.getInstance().setSignInMessage(smartTvLoginMessage);
                        SessionManager.getInstance().setWelcomeMessage(smartTvWelcomeMessage);
                        if (resultData.ooyalaMidRollAdTrigger != null) {
                            SessionManager.getInstance().setOoyalaMidRollTrigger(resultData.ooyalaMidRollAdTrigger);
                        }
                        if (resultData.sdLiveTracks != null) {
                            SessionManager.getInstance().setSdLiveTracks(Integer.parseInt(resultData.sdLiveTracks));
                        }
                        if (resultData.sdAzureTracks != null) {
                            SessionManager.getInstance().setSdAzureTracks(Integer.parseInt(resultData.sdAzureTracks));
                        }

                        SessionManager.getInstance().setSubscriptionMessage(subscriptionMessage);

                        if (resultData.enabledCleverTap != null) {
                            SessionManager.getInstance().setCleverTapEnabled(resultData.enabledCleverTap);

                        }
                        if (resultData.subtitleLogoBannerWhite != null) {
                            SessionManager.getInstance().setSubtitleLogoWhite(resultData.subtitleLogoBannerWhite);

                        }
                        if (resultData.subtitleLogoBannerBlack != null) {
                            SessionManager.getInstance().setSubtitleLogoBlack(resultData.subtitleLogoBannerBlack);

                        }
                        if (resultData.playAzureAndroidTV != null) {
                            SessionManager.getInstance().setPlayAzureAndroidTV(resultData.playAzureAndroidTV);

                        }


                        // Video-on-demand caps arrive as a JSON string. Gson parses it into
                        // sd_bitrate and hd_bitrate, each with auto, low, medium and hd bands
                        // holding min and max, and the 16 numbers go into the shared bitrateCapMap
                        // under "vod_<sd|hd>_<band>_<min|max>"; hd_bitrate.low.max, for instance,
                        // lands under "vod_hd_low_max".
                        if (response.getBody().properties.tvBitrateCapVod != null) {
                            Gson gson = new Gson();
                            TvBitrateCapVod tvBitrateCapVod = gson.fromJson(response.getBody().properties.tvBitrateCapVod, TvBitrateCapVod.class);

                            AndroidTVApplication.bitrateCapMap.put("vod_sd_auto_min", tvBitrateCapVod.sd_bitrate.auto.min);
                            AndroidTVApplication.bitrateCapMap.put("vod_sd_auto_max", tvBitrateCapVod.sd_bitrate.auto.max);
                            AndroidTVApplication.bitrateCapMap.put("vod_sd_low_min", tvBitrateCapVod.sd_bitrate.low.min);
                            AndroidTVApplication.bitrateCapMap.put("vod_sd_low_max", tvBitrateCapVod.sd_bitrate.low.max);
                            AndroidTVApplication.bitrateCapMap.put("vod_sd_medium_min", tvBitrateCapVod.sd_bitrate.medium.min);
                            AndroidTVApplication.bitrateCapMap.put("vod_sd_medium_max", tvBitrateCapVod.sd_bitrate.medium.max);
                            AndroidTVApplication.bitrateCapMap.put("vod_sd_hd_min", tvBitrateCapVod.sd_bitrate.hd.min);
                            AndroidTVApplication.bitrateCapMap.put("vod_sd_hd_max", tvBitrateCapVod.sd_bitrate.hd.max);

                            AndroidTVApplication.bitrateCapMap.put("vod_hd_auto_min", tvBitrateCapVod.hd_bitrate.auto.min);
                            AndroidTVApplication.bitrateCapMap.put("vod_hd_auto_max", tvBitrateCapVod.hd_bitrate.auto.max);
                            AndroidTVApplication.bitrateCapMap.put("vod_hd_low_min", tvBitrateCapVod.hd_bitrate.low.min);
                            AndroidTVApplication.bitrateCapMap.put("vod_hd_low_max", tvBitrateCapVod.hd_bitrate.low.max);
                            AndroidTVApplication.bitrateCapMap.put("vod_hd_medium_min", tvBitrateCapVod.hd_bitrate.medium.min);
                            AndroidTVApplication.bitrateCapMap.put("vod_hd_medium_max", tvBitrateCapVod.hd_bitrate.medium.max);
                            AndroidTVApplication.bitrateCapMap.put("vod_hd_hd_min", tvBitrateCapVod.hd_bitrate.hd.min);
                            AndroidTVApplication.bitrateCapMap.put("vod_hd_hd_max", tvBitrateCapVod.hd_bitrate.hd.max);

                        }
                        // Live caps use the same layout with the "live_" prefix, so
                        // sd_bitrate.auto.min lands under "live_sd_auto_min"; a reply without one
                        // of the two strings leaves that half of the map as it was.
                        if (response.getBody().properties.tvBitrateCapLive != null) {
                            Gson gson = new Gson();
                            TVBitrateCapLive tvBitrateCapLive = gson.fromJson(response.getBody().properties.tvBitrateCapLive, TVBitrateCapLive.class);

                            AndroidTVApplication.bitrateCapMap.put("live_sd_auto_min", tvBitrateCapLive.sd_bitrate.auto.min);
                            AndroidTVApplication.bitrateCapMap.put("live_sd_auto_max", tvBitrateCapLive.sd_bitrate.auto.max);
                            AndroidTVApplication.bitrateCapMap.put("live_sd_low_min", tvBitrateCapLive.sd_bitrate.low.min);
                            AndroidTVApplication.bitrateCapMap.put("live_sd_low_max", tvBitrateCapLive.sd_bitrate.low.max);
                            AndroidTVApplication.bitrateCapMap.put("live_sd_medium_min", tvBitrateCapLive.sd_bitrate.medium.min);
                            AndroidTVApplication.bitrateCapMap.put("live_sd_medium_max", tvBitrateCapLive.sd_bitrate.medium.max);
                            AndroidTVApplication.bitrateCapMap.put("live_sd_hd_min", tvBitrateCapLive.sd_bitrate.hd.min);
                            AndroidTVApplication.bitrateCapMap.put("live_sd_hd_max", tvBitrateCapLive.sd_bitrate.hd.max);


                            AndroidTVApplication.bitrateCapMap.put("live_hd_auto_min", tvBitrateCapLive.hd_bitrate.auto.min);
                            AndroidTVApplication.bitrateCapMap.put("live_hd_auto_max", tvBitrateCapLive.hd_bitrate.auto.max);
                            AndroidTVApplication.bitrateCapMap.put("live_hd_low_min", tvBitrateCapLive.hd_bitrate.low.min);
                            AndroidTVApplication.bitrateCapMap.put("live_hd_low_max", tvBitrateCapLive.hd_bitrate.low.max);
                            AndroidTVApplication.bitrateCapMap.put("live_hd_medium_min", tvBitrateCapLive.hd_bitrate.medium.min);
                            AndroidTVApplication.bitrateCapMap.put("live_hd_medium_max", tvBitrateCapLive.hd_bitrate.medium.max);
                            AndroidTVApplication.bitrateCapMap.put("live_hd_hd_min", tvBitrateCapLive.hd_bitrate.hd.min);
                            AndroidTVApplication.bitrateCapMap.put("live_hd_hd_max", tvBitrateCapLive.hd_bitrate.hd.max);

                        }

                    }

                } else {
                    Log.e("MainActivity", "getPropertiesRequest response is null");
                }

            }

            @Override
            public void onFailure(Throwable t, int errorCode) {

            }
        });
        RequestManager.getInstance().addRequest(getPropertiesRequest);

    }


    /**
     * Shows the brand-tinted spinner for about 3 s: each 1 s tick sets it indeterminate, tints it
     * with MULTIPLY and makes it visible, and onFinish hides it.
     */
    public void showLoadingProgress() {
        Log.e("MainActivity", "show loading progress");
        new CountDownTimer(3000, 1000) {

            public void onTick(long millisUntilFinished) {
                if (loadingSpinner != null) {
                    loadingSpinner.setIndeterminate(true);
                    loadingSpinner.getIndeterminateDrawable().setColorFilter(ContextCompat.getColor(MainActivity.this, R.color.red_brand_color),
                            PorterDuff.Mode.MULTIPLY);
                    loadingSpinner.setVisibility(View.VISIBLE);
                }
            }

            public void onFinish() {
                if (loadingSpinner != null)
                    loadingSpinner.setVisibility(View.GONE);
            }
        }.start();
    }

    /**
     * Fetches the language list with the stored client key and turns the first group's terms into
     * unselected CustomLanguages by their human-readable label. Only a successful 200 reply with a
     * non-null list reaches SessionManager, and a failure is ignored.
     */
    private void fetchLanguages() {
        ApiManager.ApiService apiService = ApiManager.getInstance().apiService;
        Call<LanguageResData> languagesRequest = apiService.languagesRequestSunOtt(SessionManager.getInstance().getClientKey());
        languagesRequest.enqueue(new Callback<LanguageResData>() {
            @Override
            public void onResponse(Response<LanguageResData> response, Retrofit retrofit) {
                Log.d("MainActivity","language response :"+response.toString());

                if(response.body()!=null && response.isSuccess())
                {
                    // Reset before the code check, so a successful reply other than 200 leaves the
                    // field empty.
                    customLanguages = new ArrayList<>();
                    if(response.code()== HttpURLConnection.HTTP_OK) {
                        if (response.body().languages != null) {

                            // Only the first language group is read; each term is logged and its
                            // humanReadable label is kept.
                            List<Terms> languagesList = response.body().languages.get(0).terms;
                            Log.d("MainActivity", "languages size : " + languagesList.size());
                            for (int i = 0; i < languagesList.size(); i++) {
                                Log.d("MainActivity" ,"llanguage names :"+ languagesList.get(i).term);
                                CustomLanguages customLanguage = new CustomLanguages(languagesList.get(i).humanReadable, false);
                                customLanguages.add(customLanguage);
                            }
                            Log.d("MainActivity", "languages lis final :" + customLanguages.size());

                            SessionManager.getInstance().setLanguagesList(customLanguages);

                        }
                    }
                }

            }

            @Override
            public void onFailure(Throwable t) {

            }
        });
    }

    @Override
    public void onDestroy() {

        // Cancelling the timer stops a queued banner refresh from posting after destroy.
        if (autoHideTimer != null) {
            autoHideTimer.cancel();
            autoHideTimer = null;
        }

        backgroundManager = null;
        super.onDestroy();
    }

    @Override
    public void onStop() {
        // Releases the leanback background on stop; the field itself is kept.
        if (backgroundManager != null) {
            backgroundManager.release();
        }
        super.onStop();
    }

    /**
     * Draws a banner card's image as the screen background. With no URL, the placeholder is set;
     * otherwise the grid details are hidden, the player is released, and Glide loads the image
     * centre-cropped into contentImageView, sized to the display. Nothing happens until
     * initBannerHelper has filled displayMetrics, and no image loads while backgroundManager is
     * null.
     */
    private void showBannerImage(final CardData cardData, String imageUrl) {

        if (displayMetrics == null)
            return;

        final int width = displayMetrics.widthPixels;
        final int height = displayMetrics.heightPixels;
        // An empty URL without a manager falls to the else branch, which hides the grid details
        // and loads nothing.
        if (TextUtils.isEmpty(imageUrl) && backgroundManager != null) {
            backgroundManager.setDrawable(placeholderDrawable);
        } else {
            hideBanner();
            if (backgroundManager != null) {
                Glide.with(this)
                        .load(imageUrl)
                        .centerCrop()
                        .placeholder(placeholderDrawable)
                        .error(placeholderDrawable).into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                        // A manager removed while the image loaded leaves the container hidden,
                        // though the rest of this method still runs.
                        if (backgroundManager != null) {
                            contentImageContainer.setVisibility(View.VISIBLE);
                        }
                        ViewGroup.LayoutParams lp = contentImageView.getLayoutParams();
                        lp.width = getWindowManager().getDefaultDisplay().getWidth();
                        // Height is the display height divided by 1.5 and cast down: 1080 gives
                        // 720 and 720 gives 480.
                        lp.height = (int) (getWindowManager().getDefaultDisplay().getHeight() / 1.5);
                        Log.d("MainActivity", "banner image width :" + lp.width + " original Height :" + getWindowManager().getDefaultDisplay().getHeight() + " final height :" + lp.height);
                        contentImageView.setLayoutParams(lp);

                        ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) bannerIndicatorContainer.getLayoutParams();
                        // The indicator's top margin follows that height: 720 px or more gives 200
                        // px and less gives 65 px, so a 1080 display uses 200 and a 720 display
                        // uses 65.
                        if(lp.height < 720 ){
                            mlp.setMargins(0,65,0,0);
                        } else {
                            mlp.setMargins(0,200,0,0);

                        }
                        bannerIndicatorContainer.setLayoutParams(mlp);


                        contentImageView.setVisibility(View.VISIBLE);
                        // A finishing activity stops before the drawable is set; the layout
                        // changes above have already run by then.
                        if (isFinishing()) {
                            return;
                        }

                        contentImageView.setImageDrawable(resource);

                        gradientSide.setVisibility(View.GONE);
                        // A visible gradient is removed; when the grid also has focus, the
                        // details, image and logo are shown again over it.
                        if (contentTopFragment != null) {
                            if (isBrowseFocused() && contentImageGradient.getVisibility() == View.VISIBLE) {
                                contentImageGradient.setVisibility(View.GONE);
                                contentDetailsLayout.setVisibility(View.VISIBLE);
                                contentImageView.setVisibility(View.VISIBLE);
                                fullLogoImage.setVisibility(View.VISIBLE);

                            } else if (contentImageGradient.getVisibility() == View.VISIBLE) {
                                contentImageGradient.setVisibility(View.GONE);
                            }

                            // The preview starts the banner card, tagged "banner", only if focus
                            // is still on the banner after the load.
                            if (bannerIndicatorContainer.hasFocus()) {
                                contentTopFragment.loadCard(cardData, "banner");
                            }
                        }
                    }
                });
                // Cancelling discards any refresh still pending; when BannerRefreshTask led here,
                // it just ends that timer's thread.
                autoHideTimer.cancel();
            }

        }

    }

    /**
     * Debounces banner images: each call cancels the previous timer and schedules the card 300 ms
     * later, so moving over cards at 0, 100 and 200 ms loads only the third, at about 500 ms.
     */
    private void scheduleBannerUpdate(final CardData cardData, final String imageUrl) {
        if (autoHideTimer != null) {
            autoHideTimer.cancel();
        }

        autoHideTimer = new Timer();
        autoHideTimer.schedule(new BannerRefreshTask(cardData, imageUrl), 300);

    }


    @Override
    protected void onPause() {
        super.onPause();

        // On pause, the static image comes back in place of the preview and the player is
        // released; onResume restarts a live card.
        if (contentTopFragment != null) {
            if (contentImageView != null)
                contentImageView.setVisibility(View.VISIBLE);
            contentTopFragment.releasePlayer();
        }

    }

    /**
     * Back is handled by the first case that applies. An open web dialog closes; a focused banner
     * hands focus to the header; an open settings detail closes its top child; an attached search
     * closes; a narrow menu sends focus to the header. Only when none of these returns does the
     * exit dialog appear.
     */
    @Override
    public void onBackPressed() {
        Log.d("MainActivity","onBackPressed");
        if (exitDialogBuilder != null && alertDialog != null) {
            Log.d("MainActivity","onBackPressed alert");
            exitDialogBuilder.setCancelable(true);
            alertDialog.dismiss();
            alertDialog = null;
            exitDialogBuilder = null;
            return;
        }

        // With the header already focused, the banner case falls through to the checks below.
        if (bannerIndicatorContainer.hasFocus() && contentTopFragment != null) {
            contentTopFragment.releasePlayer();
            if (headerFragment != null && headerFragment.getView() != null) {
                if (!headerFragment.getView().hasFocus()) {
                    headerFragment.getView().requestFocus();
                    return;
                }
            }
        }

        if (settingsDetailParentFrame != null && settingsDetailParentFrame.getVisibility() == View.VISIBLE) {
            Log.e("Image " ," In Details Settings On back pressed settingFragment :" );
            if (settingsFragment != null) {
                // SettingsFragment runs its own back handling first; then at most one child is
                // removed, tried in this order.
                settingsFragment.handleBack();

            }


            if (detailSettingsChildFragment != null && detailSettingsChildFragment.isVisible()) {

                removeFragment(detailSettingsChildFragment);


            } else if (playlistFragment != null && playlistFragment.isVisible()) {

                removeFragment(playlistFragment);


            }

            else if (videoQualityFragment != null && videoQualityFragment.isVisible()) {
                Log.e("Image " ," In Details Settings isVideoQuality visible :" );
                removeFragment(videoQualityFragment);
                settingsFrame.requestFocus();
                settingsDetailParentFrame.requestFocus();

            }
            else if ( settingsChildFragment != null && settingsChildFragment.isVisible()) {

                removeFragment(settingsChildFragment);
                settingsFrame.requestFocus();
                settingsDetailParentFrame.requestFocus();

            }


            // The detail frame is hidden whichever child was removed, and the back press ends
            // here.
            settingsDetailParentFrame.setVisibility(View.GONE);
            return;
        }
        else if (searchFragment != null) {
            // The search panel closes only when closeSearch returns true; the keyword is cleared
            // and back is consumed in either case, so while a search fragment is attached, back
            // never reaches the exit dialog.
            if (searchFragment.closeSearch()) {

                hideSearch();

            }

            SessionManager.getInstance().setSearchKeyword("");
            return;
        }
        else if (!navMenuExpanded ) {

            // Narrow menu: the first back moves focus to the header, and once the header has it
            // the exit dialog follows.
            if ((headerFragment != null && headerFragment.getView() != null)) {
                if (!headerFragment.getView().hasFocus()) {
                    headerFragment.getView().requestFocus();
                    return;
                }

            }
        }

        if (exitOnBack) {

            Log.d("MainActivity","exiting App");
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(getResources().getString(R.string.application_close_msg));

            // "Exit" sits on the negative button and resets both launch counters before the
            // process is killed; "Cancel" on the positive button only closes the dialog.
            builder.setNegativeButton(getResources().getString(R.string.exit), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    AndroidTVApplication.appSessionCounter = 0;
                    AndroidTVApplication.appLaunchCounter = 0;
                    exitApp();
                }
            });
            builder.setPositiveButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                }
            });


            final AlertDialog exitDialog = builder.create();
            // Focus starts on Exit once the dialog shows, so a second select on the remote
            // confirms leaving.
            exitDialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialog) {
                    Button b = exitDialog.getButton(AlertDialog.BUTTON_NEGATIVE);
                    b.setFocusable(true);
                    b.setFocusableInTouchMode(true);
                    b.requestFocus();
                }
            });
            exitDialog.show();
        }

    }

    /**
     * Hides the grid's content image and details with INVISIBLE, keeping their layout space, and
     * releases the preview player; nothing happens when there is no preview fragment.
     */
    public void hideBanner() {
        if (contentTopFragment != null) {
            if (contentImageView != null) {
                contentImageView.setVisibility(View.INVISIBLE);
            }
            if (contentDetailsLayout != null) {
                contentDetailsLayout.setVisibility(View.INVISIBLE);
            }

            contentTopFragment.releasePlayer();
        }
    }


    /**
     * Rebuilds the screen: marks a refresh as needed, clears the menu cache, resets the API base
     * URL, finishes, and starts a new MainActivity on a cleared task, so every request in onCreate
     * runs again.
     */
    public void restartActivity() {
        AndroidTVApplication.refreshRequired=true;
        MenuDataModel.clearCache();


        ApiManager.setBaseUrl(ApiConstants.BASE_URL);
        finish();
        Intent intent = new Intent(this, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * Stops the preview and shows the search container with a new SearchFragmentNew; each call
     * replaces the previous one through addFragment.
     */
    public void showSearch() {

        if (contentTopFragment != null) {
            if (contentImageView != null) {
                contentImageView.setVisibility(View.VISIBLE);
            }
            contentTopFragment.releasePlayer();
        }

        if (searchFragmentContainer != null) {
            searchFragmentContainer.setVisibility(View.VISIBLE);

            searchFragment = new SearchFragmentNew();
            addFragment(searchFragment);


        }

    }

    /**
     * Closes search: sets the static refresh and suppressHeaderFocus flags, removes the fragment
     * and selects row homeHeaderIndex. It then nulls searchFragment so back no longer goes to
     * search, places focus and narrows the menu.
     */
    public void hideSearch() {

        AndroidTVApplication.refreshRequired = true;

        HeaderSupportFragment.suppressHeaderFocus = true;

        if (searchFragmentContainer != null) {
            searchFragmentContainer.setVisibility(View.GONE);

            removeFragment(searchFragment);

            headerFragment.setSelectedHeaderPosition(homeHeaderIndex);
            searchFragment = null;

            updateFocusToContent();

            updateNavLayoutWidth();

        }
    }


    @Override
    public void onReady() {
        // Preview player ready: the banner slides down and loses its selected look; with the
        // banner focused the grid fades, otherwise the static image slides out to reveal the
        // video.
        scrollBannerDown();
        bannerPlayButton.setBackgroundResource(R.drawable.play_btn_unselected);
        if (bannerIndicatorContainer.hasFocus()) {
            contentBrowseFragment.fadeOutGrid();
        } else {
            if (contentImageView != null) {
                slideOutImage(contentImageView);
            }
        }


    }

    @Override
    public void onError() {
        // Preview failed: with the banner focused, the saved banner image is drawn again and the
        // carousel advances, and with no next card focus goes to the grid. Otherwise the static
        // image shows again.
        bannerPlayButton.setBackgroundResource(R.drawable.play_btn_selected);
        if (bannerIndicatorContainer.hasFocus()) {
            showBannerImage(null, bannerImageUrl);

            if (!bannerDotFragment.selectNextCarousel()) {

                if (contentBrowseFragment != null && contentBrowseFragment.getView() != null) {
                    contentBrowseFragment.getView().requestFocus();
                }
            }

        } else {
            if (contentImageView != null) {

                contentImageView.setVisibility(View.VISIBLE);
            }
        }

    }

    @Override
    public void onEnded() {
        // Playback ended: handled the same way as an error.
        bannerPlayButton.setBackgroundResource(R.drawable.play_btn_selected);
        if (bannerIndicatorContainer.hasFocus()) {
            showBannerImage(null, bannerImageUrl);
            if (!bannerDotFragment.selectNextCarousel()) {

                if (contentBrowseFragment != null && contentBrowseFragment.getView() != null) {
                    contentBrowseFragment.getView().requestFocus();
                }
            }
        } else {
            if (contentImageView != null) {
                contentImageView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Slides the image out and sets it GONE at the end, since a view animation does not change
     * visibility and the image would reappear when it finished.
     */
    private void slideOutImage(final ImageView imageView) {
        Animation animation = AnimationUtils.loadAnimation(imageView.getContext(), R.anim.slide_out);
        animation.setInterpolator(new DecelerateInterpolator());
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                imageView.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        imageView.startAnimation(animation);
    }

    /**
     * Opens settings: stops the preview, hides the watchlist area and grid, and schedules the
     * overlay off. It then shows settingsFrame with a new SettingsFragment, the settings title and
     * no save button.
     */
    private void showSettings() {

        if (contentTopFragment != null) {
            if (contentImageView != null) {
                contentImageView.setVisibility(View.VISIBLE);
            }
            contentTopFragment.releasePlayer();
        }

        if(watchlistLayout!=null && watchlistLayout.getVisibility()==View.VISIBLE){
            watchlistLayout.setVisibility(View.GONE);
        }

        if (contentBrowseFragment != null && contentBrowseFragment.getView() != null) {

            contentBrowseFragment.getView().setVisibility(View.GONE);

        }

        hideLoadingDelayed();

        if (settingsFrame != null) {

            if(languageSaveButton!=null)
            {
                languageSaveButton.setVisibility(View.GONE);
            }
            settingsFrame.setVisibility(View.VISIBLE);
            if(languageSaveButton!=null && languageSaveButton.getVisibility()==View.VISIBLE)
            {
                languageSaveButton.setVisibility(View.GONE);
            }

            settingsFragment = new SettingsFragment();

            addFragment(settingsFragment);
            titleTextView.setText(R.string.settings);
            subTitleTextView.setText("");
            // The transaction is committed asynchronously, so the listener is in place before the
            // new fragment is created.
            settingsFragment.setListener(this);

        }



    }
    /**
     * Hides settings and shows the grid again; the field is nulled but the fragment is not
     * removed, so it stays in settingsFrame until it is replaced.
     */
    public void hideSettingsFragment() {

        if (settingsFrame != null) {
            settingsFrame.setVisibility(View.GONE);
            headerFragment.setSelectedHeaderPosition(carouselPosition);
            settingsFragment = null;

            if (contentBrowseFragment != null && contentBrowseFragment.getView() != null) {

                contentBrowseFragment.getView().setVisibility(View.VISIBLE);

            }

        }
    }

    /**
     * Opens languages in settingsFrame with the save button, after stopping the preview and hiding
     * the watchlist area and grid; the save listener is attached again on every call.
     */
    private void showLanguages() {

        if (contentTopFragment != null) {
            if (contentImageView != null) {
                contentImageView.setVisibility(View.VISIBLE);
            }
            contentTopFragment.releasePlayer();
        }
        if(watchlistLayout!=null && watchlistLayout.getVisibility()==View.VISIBLE){
            watchlistLayout.setVisibility(View.GONE);
        }
        if (contentBrowseFragment != null && contentBrowseFragment.getView() != null) {

            contentBrowseFragment.getView().setVisibility(View.GONE);

        }

        if (settingsFrame != null) {
            settingsFrame.setVisibility(View.VISIBLE);


            languagesFragment = new LanguagesFragment();

            addFragment(languagesFragment);
            titleTextView.setText(R.string.languages);
            subTitleTextView.setText(R.string.select_languages);
            languageSaveButton.setVisibility(View.VISIBLE);
            languagesFragment.setListener(this);

        }
        languageSaveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Saving needs the languages fragment shown with a valid selection, and a
                // non-empty selected list in SessionManager; otherwise a hint toast appears.
                if (languagesFragment != null && languagesFragment.isVisible() && languagesFragment.hasValidSelection()) {

                    String languagesString = "";
                    if (SessionManager.getInstance().getSelectedLanguages() != null && SessionManager.getInstance().getSelectedLanguages().size() > 0) {

                        // Builds a lower-case comma list: ["Malayalam", "Tamil"] becomes
                        // "malayalam,tamil", and a single entry gets no comma.
                        for (int i = 0; i < SessionManager.getInstance().getSelectedLanguages().size(); i++) {
                            if (languagesString != null && !languagesString.isEmpty()) {
                                languagesString = languagesString.toLowerCase() + "," + SessionManager.getInstance().getSelectedLanguages().get(i).toLowerCase();
                            } else {
                                languagesString = SessionManager.getInstance().getSelectedLanguages().get(i).toLowerCase();
                            }
                        }

                    } else {
                        Toast.makeText(MainActivity.this, getResources().getString(R.string.select_language_hint), Toast.LENGTH_LONG).show();
                        return;
                    }
                    // Only signed-in users store the list and send it with a profile request; the
                    // fragment is removed and the screen is rebuilt either way.
                    if(SessionManager.getInstance().isLoggedIn()){
                        SessionManager.getInstance().setPreferredLanguages(languagesString);
                    }
                    if(SessionManager.getInstance().isLoggedIn()){
                        fetchUserProfile(languagesString);
                    }
                    removeFragment(languagesFragment);
                    restartActivity();

                } else {

                    Toast.makeText(MainActivity.this, getResources().getString(R.string.select_language_hint), Toast.LENGTH_LONG).show();
                }
            }
        });
    }
    /**
     * Opens the playlist in watchlistLayout: stops the preview, hides the grid and save button,
     * schedules the overlay off and adds a new PlaylistFragment with blank titles.
     */
    private void showPlaylist() {
        if (contentTopFragment != null) {
            if (contentImageView != null) {
                contentImageView.setVisibility(View.VISIBLE);
            }
            contentTopFragment.releasePlayer();
        }

        if (contentBrowseFragment != null && contentBrowseFragment.getView() != null) {

            contentBrowseFragment.getView().setVisibility(View.GONE);

        }

        hideLoadingDelayed();

        if (watchlistLayout != null) {

            if (languageSaveButton != null) {
                languageSaveButton.setVisibility(View.GONE);
            }
            watchlistLayout.setVisibility(View.VISIBLE);

            playlistFragment = PlaylistFragment.newInstance();
            addFragment(playlistFragment);
            titleTextView.setText("");
            subTitleTextView.setText("");


        }

    }



    /**
     * Same steps as showPlaylist, with a new LikedVideosFragment.
     */
    private void showLikedVideos() {
        if (contentTopFragment != null) {
            if (contentImageView != null) {
                contentImageView.setVisibility(View.VISIBLE);
            }
            contentTopFragment.releasePlayer();
        }
        if (contentBrowseFragment != null && contentBrowseFragment.getView() != null) {

            contentBrowseFragment.getView().setVisibility(View.GONE);

        }

        hideLoadingDelayed();

        if (watchlistLayout != null) {
            if (languageSaveButton != null) {
                languageSaveButton.setVisibility(View.GONE);
            }
            watchlistLayout.setVisibility(View.VISIBLE);


            likedVideosFragment = LikedVideosFragment.newInstance();
            addFragment(likedVideosFragment);


            titleTextView.setText("");
            subTitleTextView.setText("");


        }
    }

    /**
     * Same steps as showPlaylist, with a new WatchHistoryFragment.
     */
    private void showWatchHistory() {
        if (contentTopFragment != null) {
            if (contentImageView != null) {
                contentImageView.setVisibility(View.VISIBLE);
            }
            contentTopFragment.releasePlayer();
        }
        if (contentBrowseFragment != null && contentBrowseFragment.getView() != null) {

            contentBrowseFragment.getView().setVisibility(View.GONE);

        }

        hideLoadingDelayed();

        if (watchlistLayout != null) {

            if (languageSaveButton != null) {
                languageSaveButton.setVisibility(View.GONE);
            }
            watchlistLayout.setVisibility(View.VISIBLE);

            watchHistoryFragment = WatchHistoryFragment.newInstance();
            addFragment(watchHistoryFragment);
            titleTextView.setText("");
            subTitleTextView.setText("");


        }

    }
    /**
     * Hides the watchlist area and its empty-state text, reselects the current row and shows the
     * grid; nulling settingsFragment makes later focus checks treat settings as closed.
     * hideWatchlistPanel and hideDetailPanel run the same steps.
     */
    public void hideWatchlistFragment() {

        if (watchlistLayout != null) {
            watchlistLayout.setVisibility(View.GONE);
            headerFragment.setSelectedHeaderPosition(carouselPosition);
            settingsFragment = null;
            if (emptyWatchlistText != null)
                emptyWatchlistText.setVisibility(View.GONE);

            if (contentBrowseFragment != null && contentBrowseFragment.getView() != null) {

                contentBrowseFragment.getView().setVisibility(View.VISIBLE);

            }

        }
    }

    public void hideWatchlistPanel() {

        if (watchlistLayout != null) {
            watchlistLayout.setVisibility(View.GONE);
            headerFragment.setSelectedHeaderPosition(carouselPosition);
            settingsFragment = null;
            if (emptyWatchlistText != null)
                emptyWatchlistText.setVisibility(View.GONE);

            if (contentBrowseFragment != null && contentBrowseFragment.getView() != null) {

                contentBrowseFragment.getView().setVisibility(View.VISIBLE);

            }

        }
    }
    /**
     * Hides settingsFrame and the language save button, reselects the current row, nulls
     * settingsFragment and shows the grid.
     */
    public void hideSettingsFrame() {

        if (settingsFrame != null) {
            settingsFrame.setVisibility(View.GONE);
            headerFragment.setSelectedHeaderPosition(carouselPosition);
            settingsFragment = null;
            if (languageSaveButton != null) {
                languageSaveButton.setVisibility(View.GONE);
            }
            if (contentBrowseFragment != null && contentBrowseFragment.getView() != null) {

                contentBrowseFragment.getView().setVisibility(View.VISIBLE);

            }

        }
    }
    public void hideDetailPanel() {

        if (watchlistLayout != null) {
            watchlistLayout.setVisibility(View.GONE);
            headerFragment.setSelectedHeaderPosition(carouselPosition);
            settingsFragment = null;
            if (emptyWatchlistText != null)
                emptyWatchlistText.setVisibility(View.GONE);

            if (contentBrowseFragment != null && contentBrowseFragment.getView() != null) {

                contentBrowseFragment.getView().setVisibility(View.VISIBLE);

            }

        }
    }

    /**
     * Shows a cover image at the display size divided by 1.8 on each side, cast down, so 1920 x
     * 1080 gives 1066 x 600; ScreenUtils loads the URL unless the activity is finishing.
     */
    public void showImage(final String imageUrl) {

        contentImageContainer.setVisibility(View.VISIBLE);

        ViewGroup.LayoutParams lp = contentImageView.getLayoutParams();
        lp.width = (int) (getWindowManager().getDefaultDisplay().getWidth() / 1.8);
        lp.height = (int) (getWindowManager().getDefaultDisplay().getHeight() / 1.8);
        contentImageView.setLayoutParams(lp);

        contentImageView.setVisibility(View.VISIBLE);
        if (isFinishing()) {
            return;
        }
        ScreenUtils.loadImage(MainActivity.this, contentImageView, imageUrl);
    }


    /**
     * Settings rows by index: 0 signs out or opens sign-in, 1 opens the account child panel for
     * signed-in users, and 2 opens video quality. Indexes 3 to 7 show the FAQ, terms, privacy,
     * contact and about pages in a web dialog when a URL is stored. Any other index does nothing.
     */
    @Override
    public void onSettingsItemSelected(int index) {

        Log.d("MainActivity", "position setings" + index);
        switch (index) {
            case 0: {

                if(SessionManager.getInstance().isLoggedIn()){

                    signOutFlow();
                }else{
                    openSignIn();

                }
            }
            break;
            case 1:
            {

                // The fragment is created and the titles blanked before the login check, so a
                // signed-out user gets blank titles and the sign-in screen.
                settingsChildFragment = SettingsChildFragment.newInstance();
                settingsTitleView.setText("");
                settingsSubTitleView.setText("");

                if (SessionManager.getInstance().isLoggedIn()) {
                    addFragment(settingsChildFragment);
                    detailSettingsChildFrame.setVisibility(View.VISIBLE);
                    settingsDetailParentFrame.setVisibility(View.VISIBLE);

                } else {
                    openSignIn();

                }
            }
            break;
            case 2:
            {
                Intent intent = new Intent(MainActivity.this, VideoQualityActivity.class);
                startActivity(intent);
            }
            break;

            case 3: {
                Log.d("MainActivity", "PrefUtils.getInstance().getFaq_url()" + SessionManager.getInstance().getFaqUrl());

                if (SessionManager.getInstance().getFaqUrl() != null) {
                    showWebDialog(SessionManager.getInstance().getFaqUrl());


                }
            }
            break;
            case 4: {
                if (SessionManager.getInstance().getTncUrl() != null) {

                    showWebDialog(SessionManager.getInstance().getTncUrl());

                }

            }
            break;

            case 5:
                if (SessionManager.getInstance().getPrivacyPolicyUrl() != null) {
                    showWebDialog(SessionManager.getInstance().getPrivacyPolicyUrl());
                }
                break;
            case 6:
                if (SessionManager.getInstance().getContactUsUrl() != null) {

                    showWebDialog(SessionManager.getInstance().getContactUsUrl());
                }
                break;
            case 7:
                if (SessionManager.getInstance().getAboutAppUrl() != null) {
                    showWebDialog(SessionManager.getInstance().getAboutAppUrl());
                }
                break;
            default:
                break;

        }

    }


    @Override
    public void showEmptyWatchlistText() {

        // Signed out, the empty-state text asks the user to sign in; signed in, it is shown with
        // whatever text it already holds.
        if (!SessionManager.getInstance().isLoggedIn()) {
            emptyWatchlistText.setVisibility(View.VISIBLE);
            emptyWatchlistText.setText(R.string.login_to_watch_videos_text);
        } else {
            emptyWatchlistText.setVisibility(View.VISIBLE);
        }

    }



    /**
     * Replaces the leanback background: releases and removes the old one, then posts creation of
     * the new manager, the placeholder and the display metrics. The posted runnable is queued
     * behind the fragment removal committed above, so that removal is done before getInstance
     * runs.
     */
    private void initBannerHelper() {

        try {
            if (backgroundManager != null) {
                if(backgroundManager.isAttached()){
                    backgroundManager.release();
                }

                // a banner loaded twice in a row finds the earlier removal done (a null remove fails later, on commit)
                if (getFragmentManager().findFragmentByTag(BackgroundManager.class.getCanonicalName()) != null)
                    getFragmentManager().beginTransaction().remove(getFragmentManager().findFragmentByTag(BackgroundManager.class.getCanonicalName())).commitAllowingStateLoss();
            }
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    try {
                        // A finishing activity skips creating the manager.
                        if(isFinishing()){
                            return;
                        }
                        backgroundManager = BackgroundManager.getInstance(MainActivity.this);

                        placeholderDrawable = getResources().getDrawable(R.drawable.banner_placeholder);
                        displayMetrics = new DisplayMetrics();
                        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

                        backgroundManager.attach(getWindow());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the screen. The layout must be set before any findViewById, and readIntentExtras must
     * run before the menu check at the end. Profile, account and language requests go out with
     * whatever client key is stored, and properties are requested only after a missing key has
     * been fetched.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        Logger.log("onCreate");

        appContext = this;
        SessionManager.getInstance().getClientKey();
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_main);

        // The overlay stays until requestInitialFocus or a hideLoadingDelayed takes it down.
        showLoadingView();

        bannerDotFragment = (BannerDotFragment) getFragmentManager().findFragmentByTag(getString(R.string.tag_banner_dots_fragment));
        bannerIndicatorContainer = findViewById(R.id.banner_indicator_fragment_container);

        bannerPlayButton = (ImageView)findViewById(R.id.banner_play_button);

        autoTransition = new AutoTransition();
        autoTransition.excludeChildren(R.id.browse_headers, true);

        fetchUserProfile("");

        fetchAccountInfo();


        autoTransition.excludeChildren(R.id.content_browse_fragment, true);


        // No key stored: fetch one; success requests properties, and failure shows a toast.
        if (SessionManager.getInstance().getClientKey() == null) {
            deviceAuthenticator.fetch(this);
            deviceAuthenticator.setCallback(new ClientKeyFetcher.ClientKeyCallback() {
                @Override
                public void onClientKeyFetched() {
                    fetchSignInMessages();

                }


                @Override
                public void onClientKeyFailed(String errorMsg) {
                    Toast.makeText(MainActivity.this, "Sorry, could not authenticate your Device. Please try again later", Toast.LENGTH_LONG).show();
                }
            });
        }
        fetchLanguages();
        navigationMenuContainer = (FrameLayout) findViewById(R.id.navigationMenu);
        transitionsContainer = (ViewGroup) findViewById(R.id.transitions_container);

        contentDetailTitle = (TextView) findViewById(R.id.content_detail_title);
        gradientSide = findViewById(R.id.gradient_side);

        contentDetailDescription = (TextView) findViewById(R.id.content_detail_description);
        contentPlayingNow = (TextView) findViewById(R.id.content_playing_now);
        contentLanguageView = (TextView)findViewById(R.id.content_language);
        releaseYearView = (TextView)findViewById(R.id.content_releaseyear);
        genreView = (TextView)findViewById(R.id.content_genre);
        durationView = (TextView)findViewById(R.id.content_duration);
        contentTypeView = (TextView)findViewById(R.id.content_type);
        hdBadgeView = (TextView)findViewById(R.id.hd_image);
        fullLogoImage = (ImageView)findViewById(R.id.manoramamax_full_logo);
        ccImage = (ImageView)findViewById(R.id.cc_image);
        dolbyImage=(ImageView)findViewById(R.id.dolby_image);
        videoTypeLayout = (LinearLayout)findViewById(R.id.content_video_type_layout);
        contentImageGradient = (ImageView)findViewById(R.id.content_image_gradient);
        contentDetailsLayout = (LinearLayout) findViewById(R.id.content_details);

        castLayout = (LinearLayout) findViewById(R.id.cast_layout);
        castHeadingView = (TextView) findViewById(R.id.carddetailbriefdescription_cast_heading);
        castTextView = (TextView) findViewById(R.id.carddetailbriefdescription_cast);

        contentMenuTitle = (TextView) findViewById(R.id.content_menu_title);
        // The menu title stays hidden until updateContentDetails shows it.
        contentMenuTitle.setVisibility(View.GONE);

        titleTextView = (TextView) findViewById(R.id.titleTextView);
        subTitleTextView = (TextView) findViewById(R.id.subTitleTextView);
        languageSaveButton = (Button) findViewById(R.id.languageSaveButton);
        emptyWatchlistText = (TextView) findViewById(R.id.emptyWatchlistText);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);

        separatorView1 = findViewById(R.id.view1);
        separatorView2 = findViewById(R.id.view2);
        separatorView3 = findViewById(R.id.view3);

        searchFragmentContainer = (FrameLayout) findViewById(R.id.search_fragment);
        contentImageView = (ImageView) findViewById(R.id.content_image);
        contentImageContainer = findViewById(R.id.content_image_container);

        loadingProgressFrame = (FrameLayout) findViewById(R.id.loadingProgress);
        settingsFrame = (FrameLayout) findViewById(R.id.settingsFrameLayout);

        watchlistFrame = (FrameLayout) findViewById(R.id.watchlistFrame);

        watchlistLayout = (RelativeLayout) findViewById(R.id.watchlistLayout);
        detailSettingsChildFrame = (FrameLayout) findViewById(R.id.detailScreenSettingsChildFrameLayout);
        settingsDetailParentFrame = (FrameLayout)findViewById(R.id.settingsDetailParentFrameLayout);

        contentTopFragment = (ContentTopFragment) getFragmentManager().findFragmentById(R.id.contentTopFragment);
        // The preview fragment reports ready, error, end and image focus to this activity through
        // this listener.
        contentTopFragment.setListener(this);

        settingsSubTitleView = (TextView) findViewById(R.id.settingsSubTitle);
        settingsTitleView = (TextView) findViewById(R.id.settings_title);
        navExpandedBackground  = findViewById(R.id.nav_expanded_background);
        navCollapseBannerBg = findViewById(R.id.nav_collapse_banner_left_bg);


        readIntentExtras();
        boolean is4kAtmosSupported = AppUtils.is4kAtmosSupported();
        SessionManager.getInstance().set4kAtmosSupported(is4kAtmosSupported);
        Log.d("MainActivity", "is 4k atmos support :" + is4kAtmosSupported);

        if (!TextUtils.isEmpty(launchMessage)) {
            ContentLoader.cacheLaunchMessage(launchMessage);
        }

        // Without menu data from the intent, the list is loaded; with it, the version check and
        // CleverTap session start run instead.
        if (menuCarouselData == null || menuCarouselData.isEmpty()) {
            loadMenuCarousel();
        } else {
            checkAppVersion();
            Logger.log("MainActivity" + SessionManager.getInstance().getUserId());
            try {
                initCleverTap();
            } catch (com.clevertap.android.sdk.exceptions.CleverTapMetaDataNotFoundException clevertapException) {
                clevertapException.printStackTrace();
            } catch (com.clevertap.android.sdk.exceptions.CleverTapPermissionsNotSatisfied clevertapDisabledException) {
                clevertapDisabledException.printStackTrace();
            }
        }


    }

    private void readIntentExtras() {
        // Reads the menu list and the launch message from the starting intent; launchMessage is
        // reset first, so a missing extra leaves it null.
        if (getIntent().hasExtra("menu_carousel_info_data")) {
            menuCarouselData = (List<CarouselInfoData>) getIntent().getSerializableExtra("menu_carousel_info_data");
        }

        launchMessage = null;
        if (getIntent().hasExtra("launchMessage")) {
            launchMessage = getIntent().getStringExtra("launchMessage");
        }
    }

    /**
     * Loads the "navMenuSmartTv" menu, page 1, with the progress bar showing. Cached results and
     * online results each replace the list, put a Search row first and start carousel preparation
     * when the list is non-empty. An online error falls back to the list saved in the files
     * directory.
     */
    private void loadMenuCarousel() {
        Logger.log("loadCarouselInfo");
        progressBar.setVisibility(View.VISIBLE);

        MenuDataModel menuDataModel = new MenuDataModel();
        menuDataModel.fetchMenuList("navMenuSmartTv", 1,
                new MenuDataModel.MenuDataModelCallback() {
                    @Override
                    public void onCacheResults(List<CarouselInfoData> dataList) {
                        progressBar.setVisibility(View.GONE);
                        // A null cached list ends here and keeps the old list.
                        if (dataList == null) {
                            return;
                        }
                        if(dataList!=null){
                            menuCarouselData = dataList;
                        }

                        CarouselInfoData searchItem = new CarouselInfoData();
                        searchItem.title = "Search";
                        searchItem.name = "Search";
                        searchItem.layoutType = "menu";
                        if(menuCarouselData!=null)
                        {
                            // Search becomes row 0, so the fetched menus start at row 1; a list of
                            // 4 menus gives 5 rows.
                            menuCarouselData.add(0,searchItem);
                        }


                        CarouselInfoData settingsItem = new CarouselInfoData();
                        settingsItem.title = "Settings";
                        settingsItem.name = "Settings";
                        settingsItem.layoutType = "menu";

                        if (menuCarouselData != null && menuCarouselData.size() > 0) {

                            prepareCarousels();
                        }


                    }

                    @Override
                    public void onOnlineResults(List<CarouselInfoData> dataList) {
                        progressBar.setVisibility(View.GONE);
                        // A null online list sets menuCarouselData to null and nothing is
                        // prepared.
                        if(dataList!=null){
                            menuCarouselData = dataList;
                        }
                        menuCarouselData = dataList;


                        CarouselInfoData searchItem = new CarouselInfoData();
                        searchItem.title = "Search";
                        searchItem.name="Search";
                        searchItem.layoutType = "menu";
                        if(menuCarouselData!=null)
                        {
                            menuCarouselData.add(0,searchItem);
                        }

                        CarouselInfoData settingsItem = new CarouselInfoData();
                        settingsItem.title = "Settings";
                        settingsItem.name="Settings";
                        settingsItem.layoutType = "menu";
                        if (menuCarouselData != null && menuCarouselData.size() > 0) {

                            prepareCarousels();
                        }
                    }

                    @Override
                    public void onOnlineError(Throwable t, int errorCode) {
                        // On error, ContentLoader's cache is cleared and the saved list is read
                        // from "menuList.bin"; the path is set once and kept in ApiConstants.
                        ContentLoader.clearCache();
                        if (ApiConstants.MENU_FILE_PATH == null) {
                            ApiConstants.MENU_FILE_PATH = getFilesDir() + "/menuList.bin";
                        }
                        menuCarouselData = (List<CarouselInfoData>) NetworkUtils.readObject(ApiConstants.MENU_FILE_PATH);

                        // The list read from the file gets no Search row here.
                        if (menuCarouselData != null && !menuCarouselData.isEmpty()) {
                            prepareCarousels();
                        }
                    }
                });
    }

    /**
     * Asks AppUtils to prepare the carousels, then checks 400 ms later: ready attaches the header,
     * and not ready runs this whole method again. A list that is ready at the third check
     * therefore attaches the header about 1.2 s after the first call, and a finishing activity
     * stops the loop.
     */
    private void prepareCarousels() {
        AppUtils.setCarouselState(0);
        carouselRetryCount = 0;

        if (isFinishing()) {
            return;
        }

        AppUtils.prepareCarousels(this);

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    if (AppUtils.isCarouselReady(carouselRetryCount)) {
                        attachHeaderFragment();
                    } else {
                        prepareCarousels();
                    }
                } catch (Exception e) {
                    // An exception in the check ends the polling without attaching the header.
                    e.printStackTrace();
                }
            }
        }, 400);

    }

    /**
     * Attaches the header fragment from the layout, feeds it the menu list, and registers this
     * activity for row, focus and tab events and as the static NavigationBridge listener;
     * notification extras of the launch intent are handled only now, once the menus exist.
     */
    private void attachHeaderFragment() {
        if (isFinishing()) {
            return;
        }
        headerFragment = (HeaderSupportFragment) getFragmentManager().findFragmentById(R.id.navFragment);
        headerFragment.setHeaderItems(menuCarouselData);
        headerFragment.setOnHeaderRowListener(this);
        headerFragment.setOnHeaderFocusListener(this);
        headerFragment.setTabChangeListener(this);

        NavigationBridge.listener = this;
        handleNotificationIntent(getIntent());

    }
    /**
     * A header row was picked: its menu's carousels go to the browse grid. The index is the row's
     * place in menuCarouselData, which the header rows were built from.
     */
    @Override
    public void onTabChanged(int index, TabItem tabItem) {
        // An out-of-range index is ignored: with 5 menus, indexes 0 to 4 are used and 5 returns.
        if (menuCarouselData == null || index < 0 || index >= menuCarouselData.size()) {
            return;
        }
        contentBrowseFragment = (ContentBrowseFragment) getFragmentManager().findFragmentById(R.id.content_browse_fragment);
        if (contentBrowseFragment != null) {
            contentBrowseFragment.setCarouselData(menuCarouselData.get(index));
        }
    }

    /**
     * The browse grid has put up the live tab's rows, which come without a banner.
     */
    public void onLiveCarouselsSet() {
        removeLeanbackFragment();
        hideLoadingDelayed();
    }

    /**
     * Back from a screen the browse grid opened for this card: a live card resumes its preview.
     */
    public void onContentResult(CardData card) {
        autoPlayLive(card);
    }

    /**
     * Reselects the current row and hides the header labels.
     */
    public void refreshHeaderPosition(){
        if (headerFragment != null) {
            headerFragment.setSelectedHeaderPosition(carouselPosition);
            headerFragment.setHeadersVisible(false);
        }

    }
    /**
     * The browse grid reports its carousel: the banner fragment gets the data, an empty or missing
     * list hides the banner at once, and bannerShowing stays false until onCarouselLoaded confirms
     * a non-empty banner. Both banner listeners are created anew on each call, and the banner is
     * not updated while settings holds focus.
     */
    @Override
    public void onCarouselDataReady(CarouselInfoData data) {

        if (bannerDotFragment != null && bannerDotFragment.getView() != null) {
            contentBrowseFragment = (ContentBrowseFragment) getFragmentManager().findFragmentById(R.id.content_browse_fragment);
            if (contentBrowseFragment != null && contentBrowseFragment.getView() != null) {
                bannerDotFragment.setSelectedPosition(contentBrowseFragment.getView().getId());
            }
        }

        if (!isSettingsFocused() && bannerDotFragment != null) {
            bannerDotFragment.setCarousel(data);

            if ((data == null || (data != null && data.listCarouselData == null) || data.listCarouselData.isEmpty())) {
                hideBannerViews();
            }
            bannerShowing = false;
            // Any banner focus change marks the play button selected; on a gain, the grid drops
            // focus, the banner slides down, the preview stops and the focused card's image is
            // scheduled.
            bannerDotFragment.setFocusListener(new CardActionListener() {
                @Override
                public void onFocusChanged(View view, boolean hasFocus)
                {
                    Log.d("MainActivity","banner image  onItem selected");
                    bannerPlayButton.setBackgroundResource(R.drawable.play_btn_selected);
                    if (!hasFocus) {
                        return;
                    }

                    clearContentFocus();
                    scrollBannerDown();
                    if (contentTopFragment != null) {
                        contentTopFragment.releasePlayer();
                    }

                    if (bannerIndicatorContainer.hasFocus()) {
                        // The card travels in the view's tag; other tags are ignored.
                        if (view.getTag() instanceof CardData) {
                            CardData cardData = (CardData) view.getTag();
                            setBannerCard(cardData);

                        }
                    }
                }



                @Override
                public void onItemClicked(View view) {

                    Log.d("MainActivity","banner image  onItem clicked");

                    if(contentImageContainer!=null){
                        contentImageContainer.setVisibility(View.GONE);
                    }

                    if (view.getTag() instanceof CardData) {
                        CardData cardData = (CardData)view.getTag();
                        // Cards with no _id, or titled "coming soon" in any case, ignore the
                        // click.
                        if (cardData == null || cardData._id == null) {
                            return;
                        }

                        if(cardData.generalInfo != null && cardData.generalInfo.title != null && cardData.generalInfo.title.equalsIgnoreCase("coming soon")){
                            return;
                        }

                        bannerPlayButton.setBackgroundResource(R.drawable.play_btn_selected);

                        // Promotion deeplinks open the view-all screen with the carousel name,
                        // title, action URL and app action. Videos, episodes and live or program
                        // cards go straight to the player, and anything else opens details for a
                        // result.
                        if (cardData.generalInfo != null && cardData.generalInfo.actionType != null
                                && cardData.generalInfo.actionType.equalsIgnoreCase("deeplink")
                                && cardData.generalInfo.type != null && cardData.generalInfo.type.equalsIgnoreCase("promotion")) {

                            Intent intent = new Intent(appContext, ViewAllActivityNew.class);
                            intent.putExtra("CAROUSEL_NAME", cardData.carouselName);
                            intent.putExtra("CAROUSEL_TITLE", cardData.generalInfo.title);
                            intent.putExtra("ACTION_URL", cardData.generalInfo.actionURL);
                            intent.putExtra(AppUtils.EXTRA_APP_ACTION, cardData.appAction);

                            appContext.startActivity(intent);
                        } else if(cardData.isVideo() || cardData.isTVEpisode() || cardData.isLiveOrProgram()){
                            playVideo(cardData,null, "banner");
                        }
                        else {
                            Intent intent = ContentDetailsActivityNew.createIntent(appContext, cardData
                                    ,null,null, "banner");

                            startActivityForResult(intent, 10);
                        }
                    }

                }

            });
            bannerDotFragment.setListener(new BannerDotFragment.CarouselListener() {
                @Override
                public void onCarouselLoaded(CarouselInfoData carouselData) {

                    Log.d("MainActivity","banner image  onData loaded");
                    // A non-empty banner builds the leanback background, marks the banner shown,
                    // narrows the menu and gives the banner focus; an empty one hides the banner
                    // views.
                    if (carouselData != null && carouselData.listCarouselData != null && !carouselData.listCarouselData.isEmpty()) {
                        initBannerHelper();
                        bannerShowing = true;

                        showBannerIfNeeded();
                        updateNavLayoutWidth();
                        hideContentImage();
                        updateFocusToContent();

                    } else {
                        hideBannerViews();
                    }
                }

                @Override
                public void onRowUpdated() {
                    Log.d("MainActivity","banner image  onFocus gained");
                    // A row update moves the grid up, narrows the menu and takes the overlay down
                    // after 2 s.
                    if (contentBrowseFragment != null) {
                        contentBrowseFragment.moveGridUp();
                    }

                    updateNavLayoutWidth();

                    hideLoadingDelayed();
                }
            });
        }
    }

    /**
     * Does nothing unless bannerShowing; otherwise it hides the side strip, shows the banner and
     * its play button, focuses the banner and clears grid focus.
     */
    private void showBannerIfNeeded() {
        if (!bannerShowing) {
            return;
        }

        navCollapseBannerBg.setVisibility(View.GONE);

        bannerIndicatorContainer.setVisibility(View.VISIBLE);
        bannerIndicatorContainer.requestFocus();
        bannerPlayButton.setVisibility(View.VISIBLE);
        clearContentFocus();
    }

    private void clearContentFocus() {
        if (contentBrowseFragment != null && contentBrowseFragment.getVerticalGridView() != null) {
            contentBrowseFragment.getVerticalGridView().clearFocus();
        }
    }


    /**
     * Moves the grid up and slides the banner down.
     */
    public void scrollBannerDown() {
        if (contentBrowseFragment != null) {
            contentBrowseFragment.moveGridUp();
        }
        bannerScrollToBottom(bannerIndicatorContainer);
    }

    /**
     * Slides the banner back to its layout position over 300 ms and marks it selected.
     */
    public void bannerScrollToTop(View v){

        bannerPlayButton.setBackgroundResource(R.drawable.play_btn_selected);
        ObjectAnimator animation = ObjectAnimator.ofFloat(v, "translationY", 0f);
        animation.setDuration(300);
        animation.start();
    }

    public void bannerScrollToBottom(View v){

        // translationY is an absolute offset, so repeated calls keep the banner 240 px below its
        // layout position instead of adding up.
        int endPosition = 240;

        ObjectAnimator animation = ObjectAnimator.ofFloat(v, "translationY", endPosition);
        animation.setDuration(300);
        animation.start();

    }


    /**
     * Stores the card and its "Androidbanner" image for later redraws and schedules the image; a
     * null card is ignored.
     */
    public void setBannerCard(CardData cardData) {

        if (cardData == null) {
            return;
        }
        bannerImageUrl = cardData.getImageLink("Androidbanner");
        Log.d("MainActivity","banner carouseldata data image url :"+bannerImageUrl);
        bannerCardData = cardData;
        scheduleBannerUpdate(cardData, bannerImageUrl);

    }

    /**
     * Hides the banner indicator, its play button and the side strip.
     */
    private void hideBannerViews() {
        if (bannerIndicatorContainer != null) {
            bannerIndicatorContainer.setVisibility(View.GONE);
            bannerPlayButton.setVisibility(View.GONE);

        }

        if (navCollapseBannerBg != null && navCollapseBannerBg.getVisibility() == View.VISIBLE) {
            navCollapseBannerBg.setVisibility(View.GONE);
        }
    }


    /**
     * Opens the player for result code 10, setting AppUtils.restartRequested before it starts; the
     * URL and banner tag are handed to VideoPlaybackActivity.createIntent.
     */
    public void playVideo(CardData cardData, String url, String bannerClicked) {
        videoPlaybackIntent = VideoPlaybackActivity.createIntent(appContext, cardData, null, null, true, url, bannerClicked);
        AppUtils.restartRequested = true;
        startActivityForResult(videoPlaybackIntent, 10);
    }

    /**
     * Fills the detail panel for a grid card: every metadata view is hidden first, then the branch
     * for the card type shows the fields it has. Program cards show the service name above the
     * playing_now text, a colon and the title; news cards hide the title; and a description of
     * "NA" in any case counts as none.
     */
    public void updateContentDetails(CardData mContent) {
        Log.d("MainActivity","banner image  show and update contnet UI");
        contentDetailsLayout.setVisibility(View.VISIBLE);
        fullLogoImage.setVisibility(View.VISIBLE);
        contentDetailsLayout.setBackground(null);

        contentMenuTitle.setVisibility(View.VISIBLE);
        separatorView1.setVisibility(View.GONE);
        separatorView2.setVisibility(View.GONE);
        separatorView3.setVisibility(View.GONE);
        genreView.setVisibility(View.GONE);
        contentLanguageView.setVisibility(View.GONE);
        durationView.setVisibility(View.GONE);
        releaseYearView.setVisibility(View.GONE);
        hdBadgeView.setVisibility(View.GONE);
        ccImage.setVisibility(View.GONE);
        contentDetailDescription.setVisibility(View.VISIBLE);
        dolbyImage.setVisibility(View.GONE);


        videoTypeLayout.setVisibility(View.GONE);

        // A null card leaves the panel reset, with the previous title and description text still
        // in place.
        if (mContent == null)
            return;

        if(!TextUtils.isEmpty(mContent.getTitle())) {
            contentDetailTitle.setText(mContent.getTitle());
        }

        if (mContent != null && mContent.content != null && !TextUtils.isEmpty(mContent.content.categoryType)) {
            contentTypeView.setText(mContent.content.categoryType);
            contentTypeView.setVisibility(View.VISIBLE);
        } else {
            contentTypeView.setVisibility(View.GONE);
        }

        if (mContent.isProgram()) {
            contentDetailTitle.setText(mContent.globalServiceName);
            contentDetailDescription.setVisibility(View.VISIBLE);
            contentDetailDescription.setText(getResources().getString(R.string.playing_now) + " : " + mContent.getTitle());


        } else if(!TextUtils.isEmpty(mContent.getDescription()) && !mContent.getDescription().equalsIgnoreCase("NA")) {
            contentDetailDescription.setText(mContent.getDescription());

        }  else {
            contentDetailDescription.setText("");
        }

        if (mContent != null && mContent.generalInfo != null && mContent.generalInfo.type != null && mContent.generalInfo.type.equalsIgnoreCase("news")) {
            contentDetailTitle.setText("");
            contentDetailTitle.setVisibility(View.GONE);
        } else {
            contentDetailTitle.setVisibility(View.VISIBLE);
        }

        // Movies pair each field with the separator after it: release year turns on separator 1,
        // genre separator 2 and duration separator 3.
        if (mContent.isMovie()) {
            separatorView1.setVisibility(View.GONE);
            separatorView2.setVisibility(View.GONE);
            separatorView3.setVisibility(View.GONE);
            if(!TextUtils.isEmpty(mContent.getLanguage())) {
                contentLanguageView.setVisibility(View.VISIBLE);

                contentLanguageView.setText(mContent.getLanguage());
            }
            if(!TextUtils.isEmpty(mContent.getReleaseYear())) {
                releaseYearView.setVisibility(View.VISIBLE);
                releaseYearView.setText(mContent.getReleaseYear());

                separatorView1.setVisibility(View.VISIBLE);
            }

            if(!TextUtils.isEmpty(mContent.getGenre())) {
                genreView.setVisibility(View.VISIBLE);
                genreView.setText(mContent.getGenre());

                separatorView2.setVisibility(View.VISIBLE);
            }

            if(!TextUtils.isEmpty(mContent.convertTimeToMinutes())) {
                durationView.setVisibility(View.VISIBLE);
                durationView.setText(mContent.convertTimeToMinutes());

                separatorView3.setVisibility(View.VISIBLE);
            }



            if(mContent.content!=null && mContent.content.videoQuality!=null){

                videoTypeLayout.setVisibility(View.VISIBLE);
                hdBadgeView.setVisibility(View.VISIBLE);
                // Badge rule: "4K" in any case shows only when both is4kSupported and
                // isAtmosSupported hold, "HD" always shows, and any other value hides the badge;
                // "4k" on a device lacking either support shows no badge. The shown text is the
                // value in upper case.
                if (mContent.content.videoQuality.equalsIgnoreCase("4K") && SessionManager.getInstance().is4kSupported() && SessionManager.getInstance().isAtmosSupported()) {
                    hdBadgeView.setText(mContent.content.videoQuality.toUpperCase());
                } else if(mContent.content.videoQuality.equalsIgnoreCase("HD")){
                    hdBadgeView.setText(mContent.content.videoQuality.toUpperCase());
                }else{
                    hdBadgeView.setVisibility(View.GONE);
                }
            } else {
                hdBadgeView.setVisibility(View.GONE);
            }


            // The CC icon shows when the card has at least one subtitle.
            if(mContent.subtitles!=null && mContent.subtitles.values!= null && mContent.subtitles.values.size() >0){

                ccImage.setVisibility(View.VISIBLE);

            }


        } else if (mContent.isTVSeries() || mContent.isTVShow()) {
            // Series and shows: genre and release year both turn on separator 1, and language
            // turns on separator 2.
            separatorView1.setVisibility(View.GONE);
            separatorView2.setVisibility(View.GONE);
            separatorView3.setVisibility(View.GONE);
            contentLanguageView.setVisibility(View.GONE);
            releaseYearView.setVisibility(View.GONE);
            genreView.setVisibility(View.GONE);
            durationView.setVisibility(View.GONE);
            hdBadgeView.setVisibility(View.GONE);
            videoTypeLayout.setVisibility(View.GONE);
            ccImage.setVisibility(View.GONE);
            dolbyImage.setVisibility(View.GONE);



            if(!TextUtils.isEmpty(mContent.getDescription())) {
                contentDetailDescription.setText(mContent.getDescription());
            }
            if (!TextUtils.isEmpty(mContent.getGenre())) {
                genreView.setVisibility(View.VISIBLE);
                genreView.setText(mContent.getGenre());
                separatorView1.setVisibility(View.VISIBLE);

            }

            if(!TextUtils.isEmpty(mContent.getLanguage())) {
                contentLanguageView.setVisibility(View.VISIBLE);

                contentLanguageView.setText(mContent.getLanguage());
                separatorView2.setVisibility(View.VISIBLE);
            }

            if(!TextUtils.isEmpty(mContent.getReleaseYear())) {
                releaseYearView.setVisibility(View.VISIBLE);
                releaseYearView.setText(mContent.getReleaseYear());

                separatorView1.setVisibility(View.VISIBLE);
            }

            if(mContent.content != null && mContent.content.videoQuality != null) {
                hdBadgeView.setVisibility(View.VISIBLE);
                videoTypeLayout.setVisibility(View.VISIBLE);
                if (mContent.content.videoQuality.equalsIgnoreCase("4K") && SessionManager.getInstance().is4kSupported() && SessionManager.getInstance().isAtmosSupported()) {
                    hdBadgeView.setText(mContent.content.videoQuality.toUpperCase());
                } else if (mContent.content.videoQuality.equalsIgnoreCase("HD")) {
                    hdBadgeView.setText(mContent.content.videoQuality.toUpperCase());
                } else {
                    hdBadgeView.setVisibility(View.GONE);
                }
            } else {
                hdBadgeView.setVisibility(View.GONE);
            }

            if(mContent.subtitles != null && mContent.subtitles.values!= null && mContent.subtitles.values.size() >0 ){

                ccImage.setVisibility(View.VISIBLE);
            }


        }
        else if (mContent.isLiveOrProgram()) {
            // Live cards show language, genre with separator 1, the quality badge and the CC icon.
            separatorView1.setVisibility(View.GONE);
            separatorView2.setVisibility(View.GONE);
            separatorView3.setVisibility(View.GONE);
            contentLanguageView.setVisibility(View.GONE);
            releaseYearView.setVisibility(View.GONE);
            genreView.setVisibility(View.GONE);
            durationView.setVisibility(View.GONE);
            hdBadgeView.setVisibility(View.GONE);
            ccImage.setVisibility(View.GONE);
            dolbyImage.setVisibility(View.GONE);
            videoTypeLayout.setVisibility(View.GONE);

            if (!TextUtils.isEmpty(mContent.getLanguage())) {
                contentLanguageView.setVisibility(View.VISIBLE);
                contentLanguageView.setText(mContent.getLanguage());
            }

            if (!TextUtils.isEmpty(mContent.getDescription())) {
                contentPlayingNow.setVisibility(View.VISIBLE);
                contentPlayingNow.setText(mContent.getDescription());
            }

            contentPlayingNow.setVisibility(View.GONE);

            if (!TextUtils.isEmpty(mContent.getGenre())) {
                genreView.setVisibility(View.VISIBLE);
                genreView.setText(mContent.getGenre());
                separatorView1.setVisibility(View.VISIBLE);
            }

            if (mContent.content != null && mContent.content.videoQuality != null) {

                hdBadgeView.setVisibility(View.VISIBLE);
                videoTypeLayout.setVisibility(View.VISIBLE);
                if (mContent.content.videoQuality.equalsIgnoreCase("4K") && SessionManager.getInstance().is4kSupported() && SessionManager.getInstance().isAtmosSupported()) {
                    hdBadgeView.setText(mContent.content.videoQuality.toUpperCase());
                } else if (mContent.content.videoQuality.equalsIgnoreCase("HD")) {
                    hdBadgeView.setText(mContent.content.videoQuality.toUpperCase());
                } else {
                    hdBadgeView.setVisibility(View.GONE);
                }
            } else {
                hdBadgeView.setVisibility(View.GONE);
            }
            if (mContent.subtitles != null && mContent.subtitles.values != null && mContent.subtitles.values.size() > 0) {
                ccImage.setVisibility(View.VISIBLE);
            }
        } else if(mContent.isVideo()) {
            // Plain videos show language, release year with separator 1 and genre with separator
            // 2.
            separatorView1.setVisibility(View.GONE);
            separatorView2.setVisibility(View.GONE);
            separatorView3.setVisibility(View.GONE);
            contentLanguageView.setVisibility(View.GONE);
            releaseYearView.setVisibility(View.GONE);
            genreView.setVisibility(View.GONE);
            durationView.setVisibility(View.GONE);
            hdBadgeView.setVisibility(View.GONE);
            ccImage.setVisibility(View.GONE);
            dolbyImage.setVisibility(View.GONE);
            videoTypeLayout.setVisibility(View.GONE);

            if(!TextUtils.isEmpty(mContent.getLanguage())) {
                contentLanguageView.setVisibility(View.VISIBLE);
                contentLanguageView.setText(mContent.getLanguage());
            }

            if (!TextUtils.isEmpty(mContent.getReleaseYear())) {
                releaseYearView.setVisibility(View.VISIBLE);
                releaseYearView.setText(mContent.getReleaseYear());
                separatorView1.setVisibility(View.VISIBLE);

            }
            if (!TextUtils.isEmpty(mContent.getGenre())) {
                genreView.setVisibility(View.VISIBLE);
                genreView.setText(mContent.getGenre());
                separatorView2.setVisibility(View.VISIBLE);
            }


            if(mContent.content!=null && mContent.content.videoQuality != null){
                videoTypeLayout.setVisibility(View.VISIBLE);
                hdBadgeView.setVisibility(View.VISIBLE);
                if (mContent.content.videoQuality.equalsIgnoreCase("4K") && SessionManager.getInstance().is4kSupported() && SessionManager.getInstance().isAtmosSupported()) {
                    hdBadgeView.setText(mContent.content.videoQuality.toUpperCase());
                } else if(mContent.content.videoQuality.equalsIgnoreCase("HD")){
                    hdBadgeView.setText(mContent.content.videoQuality.toUpperCase());
                }else{
                    hdBadgeView.setVisibility(View.GONE);
                }
            } else{
                hdBadgeView.setVisibility(View.GONE);
            }
            if(mContent.subtitles!=null && mContent.subtitles.values!= null && mContent.subtitles.values.size() >0){
                ccImage.setVisibility(View.VISIBLE);
            }
        }

        String allCastMembers = mContent.getCastMembers();

        if (TextUtils.isEmpty(allCastMembers)) {
            castLayout.setVisibility(View.GONE);
            castTextView.setVisibility(View.GONE);
            castHeadingView.setVisibility(View.GONE);
        } else {
            castLayout.setVisibility(View.GONE);
            castTextView.setVisibility(View.GONE);
            castHeadingView.setVisibility(View.GONE);
            castTextView.setText(allCastMembers);
        }


        // dolbyImage needs the card's isDolby to be "true" in any case and the flag enabled in
        // SessionManager. The logo URL loads with a cross-fade and falls back to the bundled badge
        // on error, and an empty URL leaves the view with whatever it held.
        if (mContent != null && mContent.generalInfo != null && mContent.generalInfo.isDolby != null && mContent.generalInfo.isDolby.equalsIgnoreCase("true") && SessionManager.getInstance().isDolbyEnabled()) {
            dolbyImage.setVisibility(View.VISIBLE);
            videoTypeLayout.setVisibility(View.VISIBLE);


            String formedUrl = SessionManager.getInstance().getDolbyLogoUrl();
            Log.d("MainActivity", "getDolbyView title dolby formedUrl :" + formedUrl);

            if (!TextUtils.isEmpty(formedUrl)) {

                Glide.with(this).load(formedUrl).error(getResources().getDrawable(R.drawable.dolby_audio_badge)).transition(new DrawableTransitionOptions()
                        .crossFade(new DrawableCrossFadeFactory.Builder().setCrossFadeEnabled(true).build())).into(dolbyImage);

            }

        } else {
            if(dolbyImage!=null)
            {
                dolbyImage.setVisibility(View.GONE);
            }
        }

    }



    /**
     * Grid item callback. With the banner focused, the banner stays in front; with the grid
     * focused, the grid turns transparent, details fill in and the banner hides. Any non-null item
     * becomes mCurrentSelectedCardData and its cover poster is shown, and on a focus gain the
     * preview loads it.
     */
    @Override
    public void onItemSelected(Object item, boolean isOnFocusGained) {

        if (bannerShowing && bannerDotFragment != null && (bannerDotFragment.getView().hasFocus() || bannerIndicatorContainer.hasFocus())) {

            scrollBannerDown();
            showBannerIfNeeded();

        } else if (contentBrowseFragment != null && contentBrowseFragment.getVerticalGridView() != null && contentBrowseFragment.getVerticalGridView().hasFocus()) {
            hideLoadingDelayed();
            contentBrowseFragment.setGridTransparent();

            updateContentDetails((CardData) item);
            contentImageGradient.setVisibility(View.VISIBLE);
            hideBannerViews();


        }


        if (item != null) {
            CardData data = (CardData) item;

            mCurrentSelectedCardData = data;
            // A card titled "xyz" in any case shows the bundled bg_img with a cross-fade in place
            // of a poster.
            if (data != null && data.title != null && data.title.equalsIgnoreCase("xyz")) {
                contentImageContainer.setVisibility(View.VISIBLE);

                ViewGroup.LayoutParams lp = contentImageView.getLayoutParams();
                contentImageView.setLayoutParams(lp);

                contentImageView.setVisibility(View.VISIBLE);
                if (isFinishing()) {
                    return;
                }


                Glide.with(this).load(Integer.valueOf(R.drawable.bg_img)).transition(
                        new DrawableTransitionOptions().crossFade(new DrawableCrossFadeFactory.Builder().setCrossFadeEnabled(true).build())).into(contentImageView);

            } else {
                // Other cards show their "coverposter" image.
                showImage(data.getImageLink("coverposter", true));
                onContentLoaded();
            }

            if (contentTopFragment != null && isOnFocusGained) {

                contentImageGradient.setVisibility(View.VISIBLE);
                contentTopFragment.loadCard(data,"");

            }

        }

    }


    public void onContentLoaded() {

    }

    @Override
    public void onRefreshRequested() {
        // Search asked for a refresh, so the menu list is loaded again.
        Logger.log("onRefreshDataRequired");
        loadMenuCarousel();
    }

    @Override
    public void onImageFocused() {
        // The preview image took focus, so the menu widens.
        collapseNav();
    }


    /**
     * Places a fragment by type. Browse goes in its container and search in the search frame;
     * settings and languages go in settingsFrame; watchlist, playlist, liked videos and history go
     * in watchlistFrame; detail settings, video quality and the settings child go in the detail
     * frame. Replace keeps one fragment per container, and every transaction goes on the back
     * stack.
     */
    @Override
    public void addFragment(Fragment fragment) {

        if (fragment != null) {
            super.addFragment(fragment);
            try {
                FragmentTransaction ft = getFragmentManager().beginTransaction();
                if (fragment instanceof ContentBrowseFragment) {
                    ft.replace(R.id.content_browse_fragment, fragment);
                } else if (fragment instanceof SearchFragmentNew) {
                    ft.replace(R.id.search_fragment, fragment);
                } else if (fragment instanceof SettingsFragment) {
                    ft.replace(R.id.settingsFrameLayout, fragment);
                } else if (fragment instanceof LanguagesFragment) {
                    ft.replace(R.id.settingsFrameLayout, fragment);
                } else if (fragment instanceof WatchlistFragment) {
                    ft.replace(R.id.watchlistFrame, fragment);
                } else if (fragment instanceof DetailSettingsChildFragment) {
                    ft.replace(R.id.detailScreenSettingsChildFrameLayout, fragment);
                } else if (fragment instanceof PlaylistFragment) {
                    ft.replace(R.id.watchlistFrame, fragment);
                } else if (fragment instanceof LikedVideosFragment) {
                    ft.replace(R.id.watchlistFrame, fragment);
                } else if (fragment instanceof WatchHistoryFragment) {
                    ft.replace(R.id.watchlistFrame, fragment);
                }
                else if (fragment instanceof VideoQualityFragment) {
                    ft.replace(R.id.detailScreenSettingsChildFrameLayout, fragment);
                }
                else if (fragment instanceof SettingsChildFragment) {
                    ft.replace(R.id.detailScreenSettingsChildFrameLayout, fragment);
                }

                // A type with no branch still commits, as an empty transaction on the back stack.
                ft.addToBackStack(null);

                // Allows a commit after state has been saved without throwing; any error is
                // printed.
                ft.commitAllowingStateLoss();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }



    /**
     * Removes the fragment without a back stack entry; null or a finishing activity is ignored.
     */
    @Override
    public void removeFragment(Fragment fragment) {
        if (isFinishing() || fragment == null) {
            return;
        }

        Logger.log("remove " + fragment);
        FragmentTransaction ft = getFragmentManager().beginTransaction();

        ft.remove(fragment);
        ft.commitAllowingStateLoss();
    }

    /**
     * Writes nothing into outState and skips the base class, so no view or fragment state is saved
     * for recreation.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {

    }

    /**
     * Results from screens opened with code 10. Code 11 means signed in: menus reload with a
     * forced refresh and a toast shows. Code 12 reloads menus, and any other code with
     * "user_loggedin_status" true marks the user signed in and restarts the screen 100 ms later.
     * After that, a live or program card restarts in the preview, and on the Home tab a signed-in
     * user's continue-watching row reloads.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        Logger.log("onActivityResult resultCode- " + resultCode + " requestCode- " + requestCode);
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 10) {
            if (resultCode == 11) {
                AppFlags.forceRefresh = true;
                loadMenuCarousel();
                Toast.makeText(this, "Login Success", Toast.LENGTH_LONG).show();

            } else if (resultCode == 12) {
                AppFlags.forceRefresh = true;
                loadMenuCarousel();
            } else if (data != null && data.getBooleanExtra("user_loggedin_status", false)) {
                SessionManager.getInstance().setLoggedIn(true);

                updateNavLayoutWidth();
                hideDetailPanel();

                // The restart is delayed 100 ms, so the checks below still run first.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        restartActivity();
                    }
                }, 100);

            }
            Log.d("MainActivity", "onActivityResult resultCode-mCurrentSelectedCardData " + mCurrentSelectedCardData);

            if ((((mCurrentSelectedCardData != null && mCurrentSelectedCardData.isLive()) || (mCurrentSelectedCardData != null && mCurrentSelectedCardData.isProgram())) && contentTopFragment != null)) {
                contentImageGradient.setVisibility(View.VISIBLE);
                contentTopFragment.loadCard(mCurrentSelectedCardData,"");

            }


            if(SessionManager.getInstance().isLoggedIn()) {
                if (contentBrowseFragment != null && contentBrowseFragment.continueWatchingCarousel != null && SessionManager.getInstance().getLastTab().equalsIgnoreCase("Home")) {
                    contentBrowseFragment.loadContinueWatching(contentBrowseFragment.continueWatchingIndex, contentBrowseFragment.continueWatchingCarousel);
                }
            }

        }
    }


    private void showLoadingView() {
        if (loadingProgressFrame != null) {
            loadingProgressFrame.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Hides the overlay 2 s later on the main looper; pending hides are not cancelled, so a
     * showLoadingView 1 s after this call is hidden 1 s after it appears.
     */
    private void hideLoadingDelayed() {
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (loadingProgressFrame != null) {
                    loadingProgressFrame.setVisibility(View.GONE);
                }
            }
        }, 2000);
    }



    private void exitApp() {
        Logger.log("exitApp");

        // Ends the whole process right away.
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);


        finish();
    }

    /**
     * Reads the saved VersionData and, when ForceUpgradeChecker reports an upgrade, shows a
     * non-cancelable dialog built from it. The negative button closes the dialog and finishes for
     * a "Mandatory" type; the positive one opens the link and finishes, or with no link only
     * closes the dialog. A missing file shows nothing.
     */
    private void checkAppVersion() {
        final VersionData verData = (VersionData) NetworkUtils.readObject(ApiConstants.versionDataPath);
        if (verData == null) {
            return;
        }

        ForceUpgradeChecker verChecker = new ForceUpgradeChecker(this, verData, new ForceUpgradeChecker.ForceUpgradeCallback() {
            @Override
            public boolean isCardDataToSubscribeNull() {
                return NetworkUtils.getInstance().cardDataToSubscribe == null;
            }
        });
        if (verChecker.check()) {

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(verData.message)
                    .setTitle(verData.alertTitle)
                    .setCancelable(false)
                    .setNegativeButton(verData.negativeButtonText, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                            if(verData.type.equalsIgnoreCase("Mandatory")) {
                                finish();
                            }
                        }
                    })
                    .setPositiveButton(verData.positiveButtonText, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            if (verData.link != null) {
                                intent.setData(Uri.parse(verData.link));
                                try {
                                    appContext.startActivity(intent);
                                    finish();


                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                            }
                        }
                    });
            AlertDialog alert = builder.create();
            alert.show();

        }
    }

    public void initCleverTap() throws com.clevertap.android.sdk.exceptions.CleverTapMetaDataNotFoundException, com.clevertap.android.sdk.exceptions.CleverTapPermissionsNotSatisfied {
        HashMap<String, Object> cleverTapEvent = new HashMap<>();
        // The CleverTap session start is delegated to SessionManager.
        SessionManager.getInstance().initCleverTapSession();
    }

    /**
     * Acts on notification extras and returns whether it recognised them. It cancels the
     * notification, takes a title from "title" or else "message", loads and opens an "_id" card,
     * opens a "vurl" video in another app, and only counts channel, partner, yuid, page and url
     * extras as handled. The "_id" path returns before any later check; extras come from
     * getIntent() and from the passed intent, which every caller here gives as the same.
     */
    private boolean handleNotificationIntent(final Intent intent) {
        if (intent != null && getIntent().getExtras() != null) {
            for (String key : getIntent().getExtras().keySet()) {
                Logger.log("CleverTap: MainActivity: " + "key- " + key + " value- " + getIntent().getExtras().get(key));
            }
            Logger.log("CleverTap: MainActivity: " + "getExtras- " + getIntent().getExtras());

            if (intent.hasExtra("notificationId")) {
                try {
                    String snotificationId = intent.getStringExtra("notificationId");
                    Log.d("MainActivity", "snotificationId " + snotificationId);
                    if (snotificationId != null) {
                        // Parsed as a long and then cast to int, which keeps the low 32 bits, so
                        // "4294967297" cancels id 1; a non-numeric value is printed and skipped.
                        long notificationId = Long.parseLong(snotificationId);
                        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

                        notificationManager.cancel((int) notificationId);
                    }
                } catch (NumberFormatException ex) {
                    ex.printStackTrace();
                }
            }
            String title = null;
            if (intent.hasExtra("title")) {
                Log.d("MainActivity", "notification title " + intent.getStringExtra("title"));
                title = intent.getStringExtra("title");
            } else if (intent.hasExtra("message")) {
                Log.d("MainActivity", "notification message " + intent.getStringExtra("message"));
                title = intent.getStringExtra("message");
            }
            final String notificationTitle = title;
            Log.d("MainActivity", "notification notificationTitle- " + notificationTitle);

            boolean handled = false;
            // Partner extras only mark the intent handled.
            if (intent.hasExtra("partnerId") && intent.hasExtra("partnerName")) {
                handled = true;
            }

            // Card flow: content_type "program" loads program cards, any other content_type loads
            // nothing and returns the partner flag, and no content_type loads plain cards. Loads
            // run asynchronously, and the method returns right after starting one.
            if (intent.hasExtra("_id")) {
                boolean cardHandled = true;
                final String cardId = intent.getStringExtra("_id");
                Bundle notificationExtras = intent.getExtras();
                final String aid = notificationExtras.getString("_aid");
                final String videoUrl = notificationExtras.getString("videoUrl");
                final String yuid = notificationExtras.getString("yuid");

                final CardListCache cache = new CardListCache();
                Log.d("MainActivity", "notification _id " + cardId);
                if (intent.hasExtra("content_type")) {
                    String contentType = intent.getStringExtra("content_type");
                    Log.d("MainActivity", "notification contentType " + contentType);
                    if (contentType.equalsIgnoreCase("program")) {
                        cache.setTitle(intent.getStringExtra("title"));
                        cache.setNid(intent.getStringExtra("nid"));
                        cache.loadProgramCards(cardId, true, new CardListCache.CardListCallback() {
                            @Override
                            public void onCacheResults(List<CardData> dataList) {
                                Log.d("MainActivity", "OnCacheResults() ");
                                if (dataList == null || dataList.isEmpty()) {
                                    return;
                                }
                                final CardData cardData = dataList.get(0);
                                if (cardData == null) {
                                    return;
                                }
                                // The first program card needs a globalServiceId, which becomes
                                // selected_card_id.
                                if (cardData.globalServiceId == null) {
                                    return;
                                }

                                CardListCache.cacheCard(cardData);

                                Bundle extras = new Bundle();
                                extras.putString("selected_card_id", cardData.globalServiceId);
                                extras.putString("card_data_type", "program");
                                if (intent.hasExtra("nid")) {
                                    extras.putString("nid", intent.getStringExtra("nid"));
                                }

                                // autoplay if program currently running or already over
                                if ((cardData.startDate != null) && (cardData.endDate != null)) {
                                    // For a program from 20:00 to 21:00, opening at 20:30 or 21:30
                                    // sets auto_play and 19:30 does not; at exactly 20:00, neither
                                    // test passes.
                                    Date programStart = AppUtils.parseDate(cardData.startDate);
                                    Date programEnd = AppUtils.parseDate(cardData.endDate);
                                    Date currentDate = new Date();
                                    if ((currentDate.after(programStart) && currentDate.before(programEnd))
                                            || currentDate.after(programEnd)) {
                                        extras.putBoolean("auto_play", true);
                                    }
                                }
                                extras.putString("title", notificationTitle);
                                TextUtils.isEmpty(notificationTitle);

                                // An "autoplay" action, matched case-sensitively, also sets
                                // auto_play.
                                if (intent.hasExtra("action")) {
                                    String action = intent.getStringExtra("action");
                                    Log.d("MainActivity", "action:- " + action);

                                    if (action != null) {
                                        if (action.equals("autoplay")) {
                                            extras.putBoolean("auto_play", true);
                                        }
                                    }
                                }
                                extras.putString("source", "notification");
                                extras.putString("source details", "reminder");

                                Intent detailsIntent = ContentDetailsActivityNew.createIntent(appContext, cardData, null, "source", "source details");
                                detailsIntent.putExtras(extras);
                                startActivityForResult(detailsIntent, 10);

                            }

                            @Override
                            public void onOnlineResults(List<CardData> dataList) {
                                // Online results follow the same steps as cached ones, with the
                                // two null checks joined.
                                Log.d("MainActivity", "OnOnlineResults() ");
                                if (dataList == null || dataList.isEmpty()) {
                                    Log.d("MainActivity", "OnOnlineResults dataList- " + dataList);
                                    return;
                                }
                                final CardData cardData = dataList.get(0);
                                if (cardData == null || cardData.globalServiceId == null) {
                                    Log.d("MainActivity", "OnOnlineResults dataList- " + dataList);
                                    return;
                                }

                                CardListCache.cacheCard(cardData);

                                Bundle extras = new Bundle();
                                extras.putString("selected_card_id", cardData.globalServiceId);
                                extras.putString("card_data_type", "program");
                                if (intent.hasExtra("nid")) {
                                    extras.putString("nid", intent.getStringExtra("nid"));
                                }

                                // autoplay if program currently running or already over
                                if ((cardData.startDate != null) && (cardData.endDate != null)) {
                                    Date programStart = AppUtils.parseDate(cardData.startDate);
                                    Date programEnd = AppUtils.parseDate(cardData.endDate);
                                    Date currentDate = new Date();
                                    if ((currentDate.after(programStart) && currentDate.before(programEnd))
                                            || currentDate.after(programEnd)) {
                                        extras.putBoolean("auto_play", true);
                                    }
                                }
                                extras.putString("title", notificationTitle);
                                TextUtils.isEmpty(notificationTitle);

                                if (intent.hasExtra("action")) {
                                    String action = intent.getStringExtra("action");
                                    Log.d("MainActivity", "action:- " + action);
                                    if (action != null) {

                                        if (action.equals("autoplay")) {
                                            extras.putBoolean("auto_play", true);
                                        }
                                    }
                                }


                                extras.putString("source", "notification");
                                extras.putString("source details", "reminder");

                                Intent detailsIntent = ContentDetailsActivityNew.createIntent(appContext, cardData, null, "source", "source details");
                                detailsIntent.putExtras(extras);
                                startActivityForResult(detailsIntent, 10);
                            }

                            @Override
                            public void onOnlineError(Throwable t, int errorCode) {
                                Log.d("MainActivity", "onOnlineError " + t);
                                // A connection error reruns the whole handler once per activity,
                                // through retryingConnection; the error then goes to Crashlytics
                                // when Fabric is initialised.
                                if (t != null) {
                                    String errorMessage = t.getMessage();
                                    Log.e("MainActivity", "showErrorMessage: errorMessage: " + errorMessage);
                                    if (errorMessage != null && errorMessage.contains(ApiConstants.CONNECTION_ERROR_MSG) && !retryingConnection) {
                                        Log.e("MainActivity", "showErrorMessage: retrying again for reconnection");
                                        retryingConnection = true;
                                        handleNotificationIntent(intent);
                                    }
                                    if (Fabric.isInitialized()) {
                                        Crashlytics.logException(t);
                                    }
                                }
                            }
                        });
                    } else {
                        // Another content_type loads nothing, and the partner flag becomes the
                        // result.
                        cardHandled = handled;
                    }

                } else {
                    // Plain cards take their cache title from "message".
                    cache.setTitle(intent.getStringExtra("message"));
                    cache.setNid(intent.getStringExtra("nid"));
                    cache.loadCards(cardId, false, new CardListCache.CardListCallback() {
                        @Override
                        public void onCacheResults(List<CardData> dataList) {
                            Log.d("MainActivity", "OnCacheResults ");
                            if (dataList == null || dataList.isEmpty()) {
                                return;
                            }
                            final CardData cardData = dataList.get(0);
                            if (cardData == null) {
                                return;
                            }

                            // A non-empty "_aid" overrides the card's value.
                            if (!TextUtils.isEmpty(aid)) {
                                Log.d("MainActivity", "_aid- " + aid);
                                cardData._aid = aid;
                            }

                            // "videoUrl" sets a news video and "yuid" a "youtube" one; with both
                            // present the "youtube" item wins, since fillVideoItems replaces the
                            // list.
                            if (!TextUtils.isEmpty(videoUrl)) {
                                Log.d("MainActivity", "videoUrl- " + videoUrl);
                                fillVideoItems(cardData, videoUrl, "news");
                            }

                            if (!TextUtils.isEmpty(yuid)) {
                                Log.d("MainActivity", "yuid- " + yuid);
                                fillVideoItems(cardData, yuid, "youtube");
                            }

                            CardListCache.cacheCard(cardData);

                            Bundle extras = new Bundle();
                            if (intent.hasExtra("nid")) {
                                extras.putString("nid", intent.getStringExtra("nid"));
                            }

                            // autoplay if program currently running or already over
                            if ((cardData.startDate != null) && (cardData.endDate != null)) {
                                Date programStart = AppUtils.parseDate(cardData.startDate);
                                Date programEnd = AppUtils.parseDate(cardData.endDate);
                                Date currentDate = new Date();
                                if ((currentDate.after(programStart) && currentDate.before(programEnd))
                                        || currentDate.after(programEnd)) {
                                    extras.putBoolean("auto_play", true);
                                }
                            }

                            if (!TextUtils.isEmpty(notificationTitle)) {
                                extras.putString("title", notificationTitle);
                            }

                            if (intent.hasExtra("action")) {
                                String action = intent.getStringExtra("action");
                                Log.d("MainActivity", "action:- " + action);
                                if (action != null) {
                                    if (action.equals("autoplay")) {
                                        extras.putBoolean("auto_play", true);
                                    }
                                }
                            }

                            // selected_card_id is the card's _id, or the globalServiceId for a
                            // program card that has one.
                            if (cardData != null && cardData.generalInfo != null) {
                                String selectedCardId = cardData._id;
                                if ("program".equalsIgnoreCase(cardData.generalInfo.type)
                                        && cardData.globalServiceId != null) {
                                    selectedCardId = cardData.globalServiceId;
                                }

                                extras.putString("selected_card_id", selectedCardId);
                                // vod, tvepisode, live and program cards in any case go straight
                                // to the player; the extras built above are not passed on this
                                // path.
                                if ("vod".equalsIgnoreCase(cardData.generalInfo.type)
                                        || "tvepisode".equalsIgnoreCase(cardData.generalInfo.type)
                                        || "live".equalsIgnoreCase(cardData.generalInfo.type)
                                        || "program".equalsIgnoreCase(cardData.generalInfo.type)) {
                                    playVideo(cardData, null, null);
                                } else {

                                    // Other cards open details; an IN-APP message here also sets
                                    // auto_play, next to the partner id, the ad provider (null
                                    // when empty) and the ad flag.
                                    if (intent.hasExtra("message_type")
                                            && "IN-APP".equalsIgnoreCase(intent.getStringExtra("message_type"))) {
                                        extras.putBoolean("auto_play", true);
                                    }

                                    String partnerContentId = cardData != null && cardData.generalInfo != null && cardData.generalInfo.partnerId != null ? cardData.generalInfo.partnerId : null;
                                    extras.putString("partner_content_id", partnerContentId);

                                    String adProvider = null;
                                    boolean isAdEnabled = false;
                                    if (cardData != null && cardData.content != null) {
                                        adProvider = !TextUtils.isEmpty(cardData.content.adProvider) ? cardData.content.adProvider : null;
                                        isAdEnabled = cardData.content.adEnabled;
                                    }
                                    extras.putString("ad_provider", adProvider);
                                    extras.putBoolean("is_ad_enabled", isAdEnabled);


                                    extras.putString("source", "notification");
                                    // "source details" carries the "nid" extra, null when absent.
                                    extras.putString("source details", intent.getStringExtra("nid"));

                                    Intent cdIntent = ContentDetailsActivityNew.createIntent(appContext, cardData, null, "source", "source details");
                                    cdIntent.putExtras(extras);
                                    startActivityForResult(cdIntent, 10);

                                }
                            }
                        }

                        @Override
                        public void onOnlineResults(List<CardData> dataList) {
                            // Same as onCacheResults, except that the IN-APP check runs for every
                            // card type before the type split.
                            Log.d("MainActivity", "OnOnlineResults ");
                            if (dataList == null || dataList.isEmpty()) {
                                return;
                            }
                            final CardData cardData = dataList.get(0);
                            if (cardData == null) {
                                return;
                            }

                            if (!TextUtils.isEmpty(aid)) {
                                Log.d("MainActivity", "_aid- " + aid);
                                cardData._aid = aid;
                            }

                            if (!TextUtils.isEmpty(videoUrl)) {
                                Log.d("MainActivity", "videoUrl- " + videoUrl);
                                fillVideoItems(cardData, videoUrl, "news");
                            }

                            if (!TextUtils.isEmpty(yuid)) {
                                Log.d("MainActivity", "yuid- " + yuid);
                                fillVideoItems(cardData, yuid, "youtube");
                            }

                            CardListCache.cacheCard(cardData);

                            Bundle extras = new Bundle();
                            if (intent.hasExtra("nid")) {
                                extras.putString("nid", intent.getStringExtra("nid"));
                            }

                            // autoplay if program currently running or already over
                            if ((cardData.startDate != null) && (cardData.endDate != null)) {
                                Date programStart = AppUtils.parseDate(cardData.startDate);
                                Date programEnd = AppUtils.parseDate(cardData.endDate);
                                Date currentDate = new Date();
                                if ((currentDate.after(programStart) && currentDate.before(programEnd))
                                        || currentDate.after(programEnd)) {
                                    extras.putBoolean("auto_play", true);
                                }
                            }

                            if (intent.hasExtra("message_type")
                                    && "IN-APP".equalsIgnoreCase(intent.getStringExtra("message_type"))) {
                                extras.putBoolean("auto_play", true);
                            }

                            if (!TextUtils.isEmpty(notificationTitle)) {
                                extras.putString("title", notificationTitle);
                            }

                            if (intent.hasExtra("action")) {
                                String action = intent.getStringExtra("action");
                                Log.d("MainActivity", "action:- " + action);
                                if (action != null) {
                                    if (action.equals("autoplay")) {
                                        extras.putBoolean("auto_play", true);
                                    }
                                }
                            }

                            if (cardData != null && cardData.generalInfo != null) {
                                String selectedCardId = cardData._id;
                                if ("program".equalsIgnoreCase(cardData.generalInfo.type)
                                        && cardData.globalServiceId != null) {
                                    selectedCardId = cardData.globalServiceId;
                                }

                                extras.putString("selected_card_id", selectedCardId);
                                if ("vod".equalsIgnoreCase(cardData.generalInfo.type)
                                        || "tvepisode".equalsIgnoreCase(cardData.generalInfo.type)
                                        || "live".equalsIgnoreCase(cardData.generalInfo.type)
                                        || "program".equalsIgnoreCase(cardData.generalInfo.type)) {
                                    playVideo(cardData, null, null);
                                } else {
                                    String partnerContentId = cardData != null && cardData.generalInfo != null && cardData.generalInfo.partnerId != null ? cardData.generalInfo.partnerId : null;
                                    extras.putString("partner_content_id", partnerContentId);

                                    String adProvider = null;
                                    boolean isAdEnabled = false;
                                    if (cardData != null && cardData.content != null) {
                                        adProvider = !TextUtils.isEmpty(cardData.content.adProvider) ? cardData.content.adProvider : null;
                                        isAdEnabled = cardData.content.adEnabled;
                                    }
                                    extras.putString("ad_provider", adProvider);
                                    extras.putBoolean("is_ad_enabled", isAdEnabled);

                                    extras.putString("source", "notification");
                                    extras.putString("source details", intent.getStringExtra("nid"));

                                    Intent cdIntent = ContentDetailsActivityNew.createIntent(appContext, cardData, null, "source", "source details");
                                    cdIntent.putExtras(extras);
                                    startActivityForResult(cdIntent, 10);

                                }
                            }
                        }

                        @Override
                        public void onOnlineError(Throwable t, int errorCode) {
                            // Same single retry and Crashlytics logging as the program path.
                            Log.d("MainActivity", "onOnlineError " + t);
                            if (t != null) {
                                String errorMessage = t.getMessage();
                                if (errorMessage != null && errorMessage.contains(ApiConstants.CONNECTION_ERROR_MSG) && !retryingConnection) {
                                    retryingConnection = true;
                                    handleNotificationIntent(intent);
                                }
                                Log.d("MainActivity", " Fabric.isInitialized()- " + Fabric.isInitialized());


                                if (Fabric.isInitialized()) {
                                    Crashlytics.logException(t);
                                }
                            }
                        }
                    });
                }
                // Returns at once; the card opens later, when a callback runs.
                return cardHandled;
            }

            // channelId only marks the intent handled.
            if (intent.hasExtra("channelId")) {
                System.out.println("tester channel ");
                intent.getStringExtra("_id");
                handled = true;
            }

            // Opens the URL as video/mp4 in another app. Among the first two matching activities,
            // each enabled one becomes the target, so when both are enabled the second wins: [A
            // enabled, B enabled, C] picks B. With neither enabled, the intent stays implicit.
            if (intent.hasExtra("vurl")) {
                String videoUrl = intent.getExtras().getString("vurl");
                Intent playIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(videoUrl));
                playIntent.setDataAndType(Uri.parse(videoUrl), "video/mp4");
                List<ResolveInfo> info = appContext.getPackageManager().queryIntentActivities(playIntent, PackageManager.MATCH_DEFAULT_ONLY);
                int count = 0;

                for (ResolveInfo resolveInfo : info) {
                    if (count == 0 || count == 1) {
                        if (resolveInfo.activityInfo.enabled) {
                            playIntent.setClassName(resolveInfo.activityInfo.packageName, resolveInfo.activityInfo.name);
                        }
                    }
                    count++;
                }



                Log.d("MainActivity", "vurl- " + videoUrl);
                startActivity(playIntent);
                return true;
            }

            // yuid, page and url extras are logged and only mark the intent handled.
            if (intent.hasExtra("yuid")) {
                String videoUrl = intent.getExtras().getString("yuid");
                Log.d("MainActivity", "yuid- " + videoUrl);
                handled = true;
            }

            if (intent.hasExtra("page")) {
                String page = intent.getExtras().getString("page");
                Log.d("MainActivity", "page- " + page);

                handled = true;
            }

            if (intent.hasExtra("url")) {
                String page = intent.getStringExtra("url");
                Log.d("MainActivity", "NOTIFICATION_PARAM_URL, url:- " + page);

                handled = true;
            }
            return handled;
        } else {
            Log.d("MainActivity", "intent is null");
            return false;
        }

    }

    /**
     * Replaces the card's video list with one item linking videoId: "youtube" in any case gives a
     * "youtube" item and marks the video available, and any other type gives a "news" item. A null
     * type leaves the item's type unset.
     */
    private void fillVideoItems(CardData cardData, String videoId, String contentType) {
        CardDataVideos videos = new CardDataVideos();
        CardDataVideosItem videosItem = new CardDataVideosItem();

        if (contentType != null) {
            if (contentType.equalsIgnoreCase("youtube")) {
                videosItem.type = "youtube";
                if (cardData.generalInfo != null) {
                    cardData.generalInfo.videoAvailable = true;
                }
            } else {
                videosItem.type = "news";
            }
        }
        videosItem.link = videoId;
        videos.values = new ArrayList<CardDataVideosItem>();
        videos.values.add(videosItem);
        cardData.videos = videos;
    }

    /**
     * Shows a web page in a dialog once the page finishes loading, with JavaScript on and the
     * loading overlay up in the meantime. The builder and dialog go into the fields onBackPressed
     * checks, and offline no dialog is created.
     */
    private void showWebDialog(String webUrl) {
        Log.d("MainActivity","showUserInfo webUrl :"+webUrl);

        exitDialogBuilder = new AlertDialog.Builder(MainActivity.this, R.style.AppCompatAlertDialogStyle);

        boolean isNetworkAvailable = NetworkUtils.isNetworkAvailable(appContext);
        if (isNetworkAvailable) {
            webView = new WebView(this);
            exitDialogBuilder.setView(webView);
            alertDialog = exitDialogBuilder.create();

            FrameLayout.LayoutParams parms = new FrameLayout.LayoutParams(100,100);
            parms.gravity = Gravity.CENTER;
            final ProgressBar spinner = new ProgressBar(this);
            spinner.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            spinner.getIndeterminateDrawable().setColorFilter(ContextCompat.getColor(appContext, R.color.red_brand_color),
                    PorterDuff.Mode.MULTIPLY);
            spinner.setVisibility(View.VISIBLE);
            exitDialogBuilder.setView(spinner);
            showLoadingView();

            WebSettings webSettings = webView.getSettings();
            webView.setFocusable(true);
            webSettings.setLightTouchEnabled(true);
            webSettings.setJavaScriptEnabled(true);
            webSettings.setNeedInitialFocus(false);
            webView.loadUrl(webUrl);

            webView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);

                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    return super.shouldOverrideUrlLoading(view, url);
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    // Each finished page, including one reached by a redirect, shows the dialog
                    // and reads the query parameters of its URL.
                    super.onPageFinished(view, url);
                    spinner.setVisibility(View.GONE);
                    hideLoadingDelayed();
                    if (alertDialog != null) {
                        alertDialog.show();
                    }

                    Uri data = Uri.parse(url);
                    String path = data.getPath();
                    String encodedPath = data.getEncodedPath();
                    String host = data.getHost();

                    Log.d("MainActivity", "path1: " + encodedPath + "path :" + path + "host:" + host);

                    // Opaque URLs such as "mailto:x" carry no query and stop here.
                    if (!data.isHierarchical()) {
                        return;
                    }
                    String actionValue = null;
                    String closeValue = null;
                    String tokenValue = null;

                    try {

                        Set<String> queryParamNames = data.getQueryParameterNames();
                        // A page at "...?action=accept&token=T&close=yes" stores T as the accept
                        // token and hides the web view, and "close=no" keeps it shown. Any
                        // exception in this parsing is printed.
                        if (queryParamNames.size() > 0 && queryParamNames.contains("action")) {
                            actionValue = data.getQueryParameter("action");
                            tokenValue = data.getQueryParameter("token");
                            if (actionValue.equalsIgnoreCase("accept")) {
                                SessionManager.getInstance().setAcceptToken(tokenValue);

                                if (queryParamNames.contains("close")) {
                                    closeValue = data.getQueryParameter("close");
                                    if (closeValue.equalsIgnoreCase("yes")) {
                                        webView.setVisibility(View.GONE);

                                    }
                                }
                            } else {
                                actionValue.equalsIgnoreCase("deny");
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }


            });
            // Back on key down dismisses the dialog, focuses settings and calls onBackPressed,
            // which finds the builder and dialog still set, dismisses again and clears both.
            // Returning false lets the WebView see the key as well.
            webView.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {

                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        WebView webview = (WebView) v;

                        if (keyCode == KeyEvent.KEYCODE_BACK) {
                            hideLoadingDelayed();

                            alertDialog.dismiss();
                            settingsFrame.requestFocus();
                            onBackPressed();
                        }
                    }

                    return false;
                }
            });
        }
    }


    /**
     * Sign-in opens for result code 10; onActivityResult handles code 11 and the logged-in extra.
     */
    private void openSignIn() {
        Intent intent = SignInActivity.createIntent(this,false);
        startActivityForResult(intent, 10);
    }


    /**
     * Signs out. Local tokens, ids, the playlist and the language string are cleared first, with
     * the user tag ending as "" after being set to " ", and the login type set to 1; the server
     * sign-out follows. Nothing happens when the user is not signed in.
     */
    private void signOutFlow(){

        if (SessionManager.getInstance().isLoggedIn()) {
            AppUtils.pendingSignOut = false;
            SessionManager.getInstance().setUserTag(" ");
            SessionManager.getInstance().setLoginToken(" ");
            SessionManager.getInstance().setClientKeyAlt("");
            SessionManager.getInstance().setSessionId("");
            SessionManager.getInstance().setDeviceId("");
            SessionManager.getInstance().setUdid("");
            SessionManager.getInstance().setUserTag("");
            SessionManager.getInstance().setPlaylistId("");
            SessionManager.getInstance().setSelectedLanguagesString("");
            SessionManager.getInstance().setLoginType(1);


            requestSignOut();
        }

    }

    /**
     * Sends sign-out with the client key. On a 200 body while still signed in, it logs a logout
     * event with the user id ("na" when 0 or less), flushes analytics, resets plan, ads and
     * language values and shows a toast. Any 200 body then unregisters the device; other codes and
     * failures leave the already cleared local values as they are.
     */
    private void requestSignOut() {

        ApiManager.ApiService apiService = ApiManager.getInstance().apiService;
        String clientKey = SessionManager.getInstance().getClientKey();
        Call<BaseResponseData> request = apiService.signOut(clientKey);
        Log.d("MainActivity", "clientKey present=" + (clientKey != null));
        request.enqueue(new Callback<BaseResponseData>() {
            @Override
            public void onResponse(Response<BaseResponseData> response, Retrofit retrofit) {
                if (response == null) {
                    return;
                }

                if (response.body() != null) {
                    BaseResponseData responseData = response.body();
                    Log.e("MainActivity", "status :" + responseData.status);
                    if (appContext != null && responseData.code == 200) {

                        if (SessionManager.getInstance().isLoggedIn()) {

                            Log.d("MainActivity", "sendLogout request :" + SessionManager.getInstance().getUserId());

                            Map<String, String> serviceMap = new HashMap<String, String>();
                            if (SessionManager.getInstance().getUserId() > 0) {
                                serviceMap.put(AnalyticsTracker.USER_ID_KEY, String.valueOf(SessionManager.getInstance().getUserId()));
                            } else {
                                serviceMap.put(AnalyticsTracker.USER_ID_KEY, "na");
                            }

                            AnalyticsTracker.trackEvent(3, "logout", serviceMap);
                            AnalyticsTracker.flush();
                            SessionManager.getInstance().setLoggedIn(false);
                            SessionManager.getInstance().setAdsEnabled(true);
                            SessionManager.getInstance().setPlanType("");
                            SessionManager.getInstance().setDisplayName("");
                            SessionManager.getInstance().setAdFreeUser(Boolean.valueOf(false));
                            SessionManager.getInstance().setHeaderIndex(0);
                            SessionManager.getInstance().setPreferredLanguages("");
                            SessionManager.getInstance().setSelectedLanguages(Collections.singletonList(""));
                            Toast.makeText(MainActivity.this, getResources().getString(R.string.logged_out_msg), Toast.LENGTH_LONG).show();

                            if ("sampleandroidtvproduction".contains("xiaomi")) {
                                deleteSubscriptions();
                                deleteHistoryVideos();
                            }
                        }
                        unregisterDeviceAndRestart();

                    }
                }

            }

            @Override
            public void onFailure(Throwable t) {

            }
        });
    }

    /**
     * Unregisters the device; any non-null body marks a refresh and restarts the screen, whatever
     * its code, and a failure is only logged.
     */
    private void unregisterDeviceAndRestart(){

        ApiManager.ApiService apiService = ApiManager.getInstance().apiService;
        String clientKey = SessionManager.getInstance().getClientKey();
        Call<BaseResponseData> request = apiService.unregisterDevice(clientKey);
        Log.d("MainActivity", "clientKey present=" + (clientKey != null));
        request.enqueue(new Callback<BaseResponseData>() {
            @Override
            public void onResponse(Response<BaseResponseData> response, Retrofit retrofit) {
                if (response == null) {
                    return;
                }

                if (response.body() != null) {
                    BaseResponseData responseData = response.body();
                    Log.e("MainActivity", "status :" + responseData.status);
                    if (appContext != null) {
                        if (SessionManager.getInstance().getPartnerClientKey() != null) {
                            SessionManager.getInstance().setPartnerClientKey("jioClientKeyMakeNull");
                        }
                        AndroidTVApplication.refreshRequired = true;

                        restartActivity();
                    }

                }

            }

            @Override
            public void onFailure(Throwable t) {
                Log.e("MainActivity", "Failed :");

            }
        });
    }




    /**
     * language is "" when called from onCreate. Names, birth date and gender are stored only on a
     * 200 reply, and first "A" with last "B" becomes "A B". The package fetch runs on every
     * non-null reply, whatever its code, and a non-empty language is stored as preferred.
     */
    private void fetchUserProfile(final String language) {
        ApiManager.ApiService apiService = ApiManager.getInstance().apiService;
        Call<UserProfileResponseData> profileRequest = apiService.userProfileRequest(SessionManager.getInstance().getClientKey(),language);
        profileRequest.enqueue(new Callback<UserProfileResponseData>() {
            @Override
            public void onResponse(Response<UserProfileResponseData> response, Retrofit retrofit) {

                if (response == null) {
                    return;
                }


                if (response.body() != null && response.body().code == 200) {
                    UserProfileResponseData responseData = response.body();
                    AppFlags.forceRefresh = true;
                    MenuDataModel.clearCache();

                    if (responseData.result.profile != null && responseData.result.profile.first != null && !TextUtils.isEmpty(responseData.result.profile.first)) {
                        if (responseData.result.profile.last != null && !TextUtils.isEmpty(responseData.result.profile.last)) {
                            SessionManager.getInstance().setFullName(responseData.result.profile.first + " " + responseData.result.profile.last);
                        } else {
                            SessionManager.getInstance().setFullName(responseData.result.profile.first);
                        }
                    }

                    if (responseData.result.profile != null && responseData.result.profile.dob != null && !TextUtils.isEmpty(responseData.result.profile.dob)) {
                        SessionManager.getInstance().setDateOfBirth(responseData.result.profile.dob);
                    }
                    if (responseData.result.profile != null && responseData.result.profile.gender != null && !TextUtils.isEmpty(responseData.result.profile.gender)) {
                        SessionManager.getInstance().setGender(responseData.result.profile.gender);
                    }
                    if (responseData != null && responseData.result != null && responseData.result.profile != null) {
                        String mobile = responseData.result.profile.mobile_no;

                    }
                    if (responseData != null && responseData.result != null && responseData.result.profile != null && responseData.result.profile.emails != null && responseData.result.profile.emails.size() > 0 && !responseData.result.profile.emails.isEmpty()) {
                        String email = responseData.result.profile.emails.get(0).email;

                    }

                }
                Log.d("MainActivity", "sendUserProfileRequest"+language);

                fetchMyPackages();

                if (!TextUtils.isEmpty(language)) {
                    SessionManager.getInstance().setPreferredLanguages(language);
                }

                Map<String, String> serviceMap = new HashMap<String, String>();

                // The preferred-language event carries AppUtils' language code in lower case;
                // AnalyticsTracker is initialised just before it is sent.
                serviceMap.put("preferred language", AppUtils.getLanguageCode().toLowerCase());
                AnalyticsTracker.init();
                AnalyticsTracker.trackEvent(2, "preferred language", serviceMap);



                if(response.body()!=null){
                    UserProfileData mydata = response.body().result;
                }

            }

            @Override
            public void onFailure(Throwable t) {

            }


        });
    }


    /**
     * Reads subscribed packs: any pack makes the user ad-free with the first pack's id, and none
     * clears both. features.ads then overrides that, so one pack with ads true still ends ad-free
     * false. userType is stored, or set to "" when absent, and a failure is only logged.
     */
    private void fetchMyPackages() {
        Log.e(getClass().getSimpleName(), "MyPackages Called in MainActivity");

        MySubscribedPacksRequest request = new MySubscribedPacksRequest(new ApiCallback<MySubscribedPacksResponseData>() {
            @Override
            public void onResponse(ApiResponse<MySubscribedPacksResponseData> response) {
                if (response != null && response.getBody() != null && response.getBody().results != null) {
                    Log.d("MainActivity", "fetchMyPackages: onResponse: size - " + response.getBody().results.size());
                    if (response.getBody().results.size() > 0) {
                        SessionManager.getInstance().setAdFreeUser(Boolean.valueOf(true));
                        SessionManager.getInstance().setPackageId(response.getBody().results.get(0).getPackageId());
                        if ("sampleandroidtvproduction".contains("xiaomi")) {
                            addMenuCarousels(response.getBody().results);
                            Log.d("MainActivity", "support-media#" + " subscription size" + getMediaSubscriptions().size());
                        }
                    }else{
                        SessionManager.getInstance().setAdFreeUser(Boolean.valueOf(false));
                        SessionManager.getInstance().setPackageId("");
                        if ("sampleandroidtvproduction".contains("xiaomi")) {
                            deleteSubscriptions();
                            deleteHistoryVideos();
                        }
                    }

                    if (response.getBody().features != null) {
                        SessionManager.getInstance().setAdsEnabled(response.getBody().features.ads);
                        SessionManager.getInstance().setAdFreeUser(Boolean.valueOf(! response.getBody().features.ads));
                    }
                    if(response.getBody().userType!=null){
                        SessionManager.getInstance().setUserType(response.getBody().userType);
                    } else {
                        SessionManager.getInstance().setUserType("");
                    }

                }


            }

            @Override
            public void onFailure(Throwable t, int errorCode) {
                Log.d("MainActivity", "fetchMyPackages: onResponse: t- " + t);
            }
        });
        RequestManager.getInstance().addRequest(request);
    }


    private void deleteSubscriptions(){
        try{
            HistoryManager.deleteSubscriptions(this);
        }catch (Exception e){
            Log.d("MainActivity","deleteSubscription"+e.getMessage());

        }
    }
    private void deleteHistoryVideos(){
        try{
            HistoryManager.deleteHistoryVideos(this);
        }catch (Exception e){
            Log.d("deleteHistoryVideo",""+e.getMessage());
        }
    }
    private void addMenuCarousels(List<CardDataPackages> resultsList){
        Log.d("MainActivity","resultsList size"+resultsList.size());

        Intent appIntent = new Intent("com.mitv.patchwall.mediaaccess.INTENT");
        for(int i=0;i<resultsList.size();i++){
            Channel.ChannelBuilder builder = new Channel.ChannelBuilder(resultsList.get(i).getPackageId(),appIntent.toUri(0));
            builder
                    .setDisplayName(resultsList.get(i).getDisplayName())
                    .setDescription(SessionManager.getInstance().getMediaAccessFlag())
                    .setLogo(SessionManager.getInstance().getMediaAccessFlag())
                    .setPackType(resultsList.get(i).packType);
            Log.d("MainActivity"," support-media#"+HistoryManager.hasChannel(this,resultsList.get(i).getPackageId()));
            if (HistoryManager.hasChannel(this,resultsList.get(i).getPackageId())) {
                HistoryManager.updateChannel(this,builder.build());
            }
            else{
                HistoryManager.addChannel(this, builder.build());
            }
        }
    }

    private List<Channel> getMediaSubscriptions(){
        List<Channel> mediaSubscriptions = HistoryManager.getChannels(this);
        return mediaSubscriptions;
    }

    /**
     * Restarts the preview for live or program cards only, with the gradient shown; null and other
     * cards are ignored.
     */
    public void autoPlayLive(CardData mContent) {
        if (mContent != null && (mContent.isLive() || mContent.isProgram())) {

            Log.d("MainActivity", "liveTvAutoPlay" + mContent);
            if (contentTopFragment != null && contentImageGradient != null) {
                contentImageGradient.setVisibility(View.VISIBLE);
                contentTopFragment.loadCard(mContent, "");

            }

        }

    }

    /**
     * Fetches account info with the "tvtext" argument. On a 200 reply, age and gender from the
     * user info go to SessionManager, along with the display name and plan type from the first
     * subscription ("NA" when empty); a failure is logged.
     */
    private void fetchAccountInfo() {
        ApiManager.getInstance().apiService.getUserAccountInfo(SessionManager.getInstance().getClientKey(), "tvtext").enqueue(new Callback<AccountInfo>() {
            @Override
            public void onResponse(Response<AccountInfo> response, Retrofit retrofit) {

                if (response == null) {
                    return;
                }
                if(response!=null && response.code()==HttpURLConnection.HTTP_OK) {
                    if (response.body() != null) {
                        AccountInfo accountInfo = response.body();
                        userInfo = accountInfo.getUserInfo();
                        subscriptions = accountInfo.getSubscriptions();

                    }
                    // The field is checked, so a 200 reply with no body reuses the earlier user
                    // info.
                    if (userInfo != null) {
                        SessionManager.getInstance().setAge(userInfo.getAge());
                        SessionManager.getInstance().setUserGender(userInfo.getGender());
                    }

                    if (subscriptions != null && subscriptions.size() > 0) {
                        if (!subscriptions.get(0).getDisplayName().isEmpty()) {
                            SessionManager.getInstance().setDisplayName(subscriptions.get(0).getDisplayName());
                        } else {
                            SessionManager.getInstance().setDisplayName("NA");
                        }
                        if (!subscriptions.get(0).getPlan_type().isEmpty()) {
                            SessionManager.getInstance().setPlanType(subscriptions.get(0).getPlan_type());
                        } else {
                            SessionManager.getInstance().setPlanType("NA");
                        }

                    }
                }


            }

            @Override
            public void onFailure(Throwable t) {
                Log.d("profile", "t" + t.toString());
            }
        });

    }


    /**
     * Timer task from scheduleBannerUpdate; it runs on the timer thread and posts showBannerImage
     * to uiHandler because that method touches views.
     */
    private class BannerRefreshTask extends TimerTask {
        private final CardData cardData;
        private final String imageUrl;

        public BannerRefreshTask(CardData cardData, String imageUrl) {
            this.cardData = cardData;
            this.imageUrl = imageUrl;
        }

        @Override
        public void run() {
            uiHandler.post(new Runnable() {
                @Override
                public void run() {
                    showBannerImage(cardData, imageUrl);
                }
            });
        }
    }
}
