/*
 * Supplies a RecyclerView with one row per CarouselInfoData. getItemViewType maps each row's
 * layoutType string to an integer view type, and for two banner types it also weighs the device
 * and preview settings. onCreateViewHolder builds the matching holder, and onBindViewHolder only
 * hands that holder its position. Holders get the shared carousels list, recyclerView and the
 * page, section and carousel-type strings when they are created, so those fields must be set
 * first. Holders call back through carouselListener, which rebinds or removes a row, and
 * removeEmptyCarousel drops rows left with no cards. cardClickListener turns a tapped card into a
 * navigation Bundle, records analytics and passes the Bundle to the host context.
 */
package app.ui.carousel;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.analytics.AnalyticsTracker;
import app.content.cards.CardClickListener;
import app.content.cards.SelectionHolder;
import app.login.DateUtils;
import app.media.util.MediaUtils;
import app.msisdn.AppConfig;
import app.msisdn.AppConfig2;
import app.partner.signup.PartnerContentLauncher;
import app.ui.callbacks.CardNavigator;
import app.ui.carousel3.BannerAdHolder;
import app.ui.carousel3.BannerCarouselHolder;
import app.ui.carousel3.BaseCarouselViewHolder;
import app.ui.carousel3.CarouselHolder;
import app.ui.carousel3.AutoPlaySingleBannerHolder;
import app.ui.carousel3.CarouselViewHolder;
import app.ui.carousel3.Horizontal3DBigItemHolder;
import app.ui.carousel3.NestedCarouselHolder;
import app.ui.carousel3.LiveProgramHolder;
import app.ui.carousel3.CarouselLoader;
import app.ui.carousel3.NewsCarouselHolder;
import app.ui.carousel3.HorizontalMediumItemHolder;
import app.ui.carousel3.SquareSmallItemHolder;
import app.ui.carousel3.VerticalListHolder;
import app.ui.carousel3.WeeklyTrendingMediumHolder;
import app.ui.carousel3.ExclusiveBigItemHolder;
import app.ui.carousel3.ContinueWatchingHolder;
import app.ui.carousel3.HorizontalBigItemHolder;
import app.ui.carousel3.RoundedArtistHolder;
import app.ui.carousel3.CarouselRowHolder;
import app.ui.carousel3.BannerPagerHolder;
import app.ui.carousel3.HorizontalLargeItemHolder;
import app.ui.carousel3.LandscapeCarouselHolder;
import app.ui.carousel3.NativeBannerAdHolder;
import app.ui.carousel3.NativeVideoAdHolder;
import app.ui.carousel3.PortraitCarouselHolder;
import app.ui.carousel3.PreviewCarouselHolder;
import app.ui.carousel3.PromoBannerHolder;
import app.ui.carousel3.RecentSearchHolder;
import app.ui.carousel3.SingleBannerHolder;
import app.ui.carousel3.VideoAdHolder;
import app.util.StringUtils;

import com.mmtv.manoramamax.android.R;
import com.obtevik.model.CardData;
import com.obtevik.model.CarouselInfoData;
import com.obtevik.model.PreviewProperties;
import com.obtevik.model.ProfileAPIListAndroid;
import com.obtevik.obtevik.ApplicationController;
import com.obtevik.obtevik.events.EventSearchMovieDataOnOTTApp;
import com.obtevik.obtevik.ui.activities.LiveScoreWebView;
import com.obtevik.obtevik.ui.activities.MainActivity;
import com.obtevik.obtevik.ui.views.AnimationViewPagerItemBigHorizontal;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * Adapter for carousels
 *
 */
public class CarouselRowsAdapter extends RecyclerView.Adapter {

    public static final String TAG = "l";

    /**
     * View-type codes returned by getItemViewType and switched on in onCreateViewHolder.
     * RecyclerView only needs them to be distinct within this adapter. It keeps a separate
     * recycled-view pool per code, so rows with different codes never share holders.
     */
    private static final int VIEW_TYPE_BANNER = 31;
    private static final int VIEW_TYPE_HORIZONTAL_LIST_SMALL = 32;
    private static final int VIEW_TYPE_HORIZONTAL_LIST_MEDIUM = 33;
    private static final int VIEW_TYPE_HORIZONTAL_LIST_BIG = 34;
    private static final int VIEW_TYPE_V_MAX_AD = 35;
    private static final int VIEW_TYPE_V_MAX_AD_VIDEO = 36;
    private static final int VIEW_TYPE_LIVE_PROGRAM = 37;
    private static final int VIEW_TYPE_PROMO_BANNER = 38;
    /**
     * Code for an "emptyFooter" row: a plain LinearLayout spacer whose holder binds nothing.
     */
    private static final int EMPTY_VIEW = 39;
    private static final int VIEW_TYPE_CONTINUE_WATCH = 40;
    private static final int VIEW_TYPE_SQUARE_LIST_SMALL_ITEM = 41;
    private static final int VIEW_TYPE_SINGLE_BANNER_ITEM = 42;
    private static final int VIEW_TYPE_HORIZONTAL_LIST_LARGE_ITEM = 43;
    private static final int VIEW_TYPE_GRID_LIST_BIG_ITEM = 44;
    private static final int VIEW_TYPE_NESTED_CAROUSEL = 45;
    private static final int VIEW_TYPE_PORTRAIT_BANNER = 46;
    private static final int VIEW_TYPE_SQUARE_BANNER = 47;
    private static final int VIEW_TYPE_RECENT_SEARCH = 48;
    /**
     * The two auto-mute codes replace the plain portrait and square banner codes only on phones,
     * and only when previews are switched on in config and allowed for the running OS version.
     */
    private static final int VIEW_TYPE_PORTRAIT_AUTO_MUTE_TYPE_BANNER = 49;
    private static final int VIEW_TYPE_SQUARE_AUTO_MUTE_TYPE_BANNER = 50;
    private static final int VIEW_TYPE_PREVIEW_CAROUSEL = 51;
    private static final int VIEW_TYPE_VERTICAL_LIST = 54;
    private static final int VIEW_TYPE_AUTOPLAY_SINGLE_BANNER_ITEM = 55;
    private static final int VIEW_TYPE_GRID_3D_LIST_BIG_ITEM = 56;
    private static final int VIEW_TYPE_WEEKLY_TRENDING_BIG_ITEM = 57;
    private static final int VIEW_TYPE_BANNER_VERTICAL_DOUBLE_ITEM_TITLE = 58;
    private static final int VIEW_TYPE_WEEKLY_TRENDING_MEDIUM_ITEM = 59;
    private static final int VIEW_TYPE_WEEKLY_TRENDING_3D_ITEM = 60;
    private static final int VIEW_TYPE_ROUNDED_ARTIST_ITEM = 61;
    /**
     * Shared by five ad layout types in getItemViewType: "AdMediumLayout", "AdSmallLayout" and the
     * three "AdBannerbtwrails" sizes. All of them are built as NativeBannerAdHolder.
     */
    private static final int VIEW_TYPE_AD_BANNER = 62;
    private static final int VIEW_TYPE_NEWS_LAYOUT = 63;
    /**
     * Handled in the same onCreateViewHolder case as VIEW_TYPE_NATIVE_VIDEO_AD; getItemViewType
     * maps both native ad layouts to 65.
     */
    private static final int VIEW_TYPE_NATIVE_VIDEO_IMAGE_AD = 64;
    private static final int VIEW_TYPE_NATIVE_VIDEO_AD = 65;

    /**
     * Used for inflation, resources and the main looper. The click path casts it to CardNavigator
     * and the tablet grid case casts it to MainActivity, so those paths need an Activity of those
     * types or a ClassCastException follows.
     */
    public Context context;
    /**
     * The constructor replaces this default ArrayList with the caller's list, so removals made
     * here also change the caller's list. The same list object is passed to every holder at
     * creation.
     */
    public List<CarouselInfoData> carousels = new ArrayList<>();
    /**
     * pageName picks the analytics label in cardClickListener. Together with sectionName and
     * carouselType it is passed to holders as they are created, so these need to be set before the
     * RecyclerView first lays out rows.
     */
    public String pageName;
    public String sectionName;
    public String carouselType;
    /**
     * Null until onAttachedToRecyclerView runs. The removal runnables dereference it, and most
     * holders receive it as a constructor argument.
     */
    public RecyclerView recyclerView;
    /**
     * Passed to the banner and ad holders and used to look up an ad id by its title. The adapter
     * never assigns it, so the caller has to set it.
     */
    public CarouselInfoData selectedCarousel;
    /**
     * Bound to the context's main looper in the constructor; removeEmptyCarousel posts through it
     * so the list is changed on the main thread.
     */
    public Handler mainHandler;
    /**
     * Handed only to the square and portrait banner holders; the adapter does not call it itself.
     */
    public PreviewChecker previewChecker;
    /**
     * Loaded once in the constructor and never reloaded here. It may be null, and both places that
     * read it check for that first.
     */
    public final PreviewProperties previewProperties;
    /**
     * Read only when a card click arrives with id -222, to put the search text into the Bundle; it
     * may stay null.
     */
    public EventSearchMovieDataOnOTTApp searchEvent;

    /**
     * Lets the caller decide whether previews may play. It is implemented outside this class and
     * passed to the banner holders.
     */
    public interface PreviewChecker {
        boolean isPreviewAllowed();
    }

    /**
     * Keeps the caller's list reference rather than copying it, then builds the main-thread
     * handler and reads the preview settings once. context must be non-null, since getMainLooper
     * is called on it at once.
     */
    public CarouselRowsAdapter(Context context, List<CarouselInfoData> carousels) {
        this.context = context;
        this.carousels = carousels;

        // Initialize main looper handler to perform actions on main thread
        mainHandler = new Handler(this.context.getMainLooper());
        // getItemViewType and isPreviewEnabled use this single snapshot for every row, so later
        // config changes do not alter this adapter's view types.
        previewProperties = AppConfig2.loadPreviewProperties(this.context);


    }

    /**
     * check whether preview is enabled or not
     *
     * @return true if a list of disabled Android versions is configured and the current version is not in it
     */
    public final boolean isPreviewEnabled() {
        // Starts false, so a missing config, a missing video config or an empty disable list all
        // leave previews off.
        boolean previewAppEnabelFlag = false;
        try {
            if (previewProperties != null && previewProperties.previewVideoConfig != null
                    && !TextUtils.isEmpty(previewProperties.previewVideoConfig.PREVIEW_DISABLE_ANDROID_OS)) {
                // SDK_INT becomes a string so it can be compared with the comma-separated entries,
                // which must match exactly. An entry with a space, such as " 29", does not match
                // "29".
                String osVersion = String.valueOf(Build.VERSION.SDK_INT);
                previewAppEnabelFlag = true;
                // Example: config "28,29" on API 29 gives ["28","29"], which contains "29", so the
                // result is false. On API 30 the flag set just above stays true.
                List<String> disableAndroidVersions = Arrays.asList(previewProperties.previewVideoConfig.PREVIEW_DISABLE_ANDROID_OS.split(","));
                if (disableAndroidVersions != null && disableAndroidVersions.size() > 0) {
                    if (disableAndroidVersions.contains(osVersion)) {
                        previewAppEnabelFlag = false;
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return previewAppEnabelFlag;
    }

    /**
     * Removes a carousel whose card list is null or empty, but only when the posted runnable runs
     * on the main thread. It re-reads the card list at that moment, so a carousel that gained
     * cards in between keeps its row. The entry is found through indexOf and remove, so
     * CarouselInfoData equality decides which entry goes.
     */
    public void removeEmptyCarousel(final CarouselInfoData carouselInfoData) {

        try {
            // Post the code on main looper to make it run on main thread again
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    String title = carouselInfoData.title;
                    List<CardData> carouselCardList = carouselInfoData.listCarouselData;
                    // A carousel that still has cards when the runnable runs is left untouched,
                    // and no notification is sent.
                    if (carouselCardList == null || carouselCardList.isEmpty()) {
                        // Notifying the adapter while the RecyclerView is computing a layout
                        // throws IllegalStateException, so the removal is only made and announced
                        // outside a layout pass. During one, the whole check is posted again to a
                        // later main-thread turn.
                        if (!recyclerView.isComputingLayout()) {
                            // Example: with [A, B, C] and B empty, the index is 1 and B is
                            // removed. notifyItemRemoved(1) animates B out, and
                            // notifyItemRangeChanged(1, 2) marks C, now at index 1, for rebinding
                            // so it binds with its new position.
                            int index = carousels.indexOf(carouselInfoData);
                            carousels.remove(carouselInfoData);
                            notifyItemRemoved(index);
                            notifyItemRangeChanged(index, carousels.size());
                        } else {
                            // This call does not nest. It only posts another runnable, so the
                            // check repeats on a later main-thread turn until the layout pass has
                            // ended.
                            removeEmptyCarousel(carouselInfoData);
                        }
                    }
                }
            });
        } catch (IllegalStateException ise) {
            ise.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return carousels == null ? 0 : carousels.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (carousels != null) {
            // The five ad layout names map to one code, so their rows share recycled holders.
            if ("AdMediumLayout".equalsIgnoreCase(carousels.get(position).layoutType)) {
                return VIEW_TYPE_AD_BANNER;
            } else if ("AdSmallLayout".equalsIgnoreCase(carousels.get(position).layoutType)) {
                return VIEW_TYPE_AD_BANNER;
            } else if ("AdBannerbtwrailsLarge".equalsIgnoreCase(carousels.get(position).layoutType) ||
                    "AdBannerbtwrailsMedium".equalsIgnoreCase(carousels.get(position).layoutType) ||
                    "AdBannerbtwrailsSmall".equalsIgnoreCase(carousels.get(position).layoutType)) {
                return VIEW_TYPE_AD_BANNER;
            } else if ("AdNativeVideo".equalsIgnoreCase(carousels.get(position).layoutType) ||
                    "AdNativeImage".equalsIgnoreCase(carousels.get(position).layoutType)) {
                // Native image and native video layouts both map to 65; code 64 appears only as a
                // shared case label in onCreateViewHolder.
                return VIEW_TYPE_NATIVE_VIDEO_AD;
            } else if ("banner".equalsIgnoreCase(carousels.get(position).layoutType)) {
                return VIEW_TYPE_BANNER;
            } else if ("portraitBanner".equalsIgnoreCase(carousels.get(position).layoutType)) {
                // Phones with a non-negative stored screenHeight get a portrait banner; tablets,
                // or a negative screenHeight, fall back to the generic banner. Example: a phone
                // with PREVIEWS_ENABLE true, disable list "29" and API 30 gets code 49, while the
                // same phone on API 29 gets 46.
                boolean tabFlag = MediaUtils.isTablet(context);
                boolean scrHeightFlag = ApplicationController.getInstance().screenHeight < 0;
                if (!tabFlag && !scrHeightFlag) {
                    if (previewProperties!=null && previewProperties.previewVideoConfig != null && previewProperties.previewVideoConfig.PREVIEWS_ENABLE
                            && isPreviewEnabled()) {
                        return VIEW_TYPE_PORTRAIT_AUTO_MUTE_TYPE_BANNER;
                    } else {
                        return VIEW_TYPE_PORTRAIT_BANNER;
                    }

                } else {
                    return VIEW_TYPE_BANNER;
                }
            } else if ("squareBanner".equalsIgnoreCase(carousels.get(position).layoutType)) {
                boolean tabFlag = MediaUtils.isTablet(context);
                boolean scrHeightFlag = ApplicationController.getInstance().screenHeight < 0;
                if (!tabFlag && !scrHeightFlag) {
                    if (previewProperties!=null && previewProperties.previewVideoConfig != null && previewProperties.previewVideoConfig.PREVIEWS_ENABLE
                            && isPreviewEnabled()) {
                        return VIEW_TYPE_SQUARE_AUTO_MUTE_TYPE_BANNER;
                    } else {
                        return VIEW_TYPE_SQUARE_BANNER;
                    }
                } else {
                    return VIEW_TYPE_BANNER;
                }

            } else if ("promoBanner".equalsIgnoreCase(carousels.get(position).layoutType)) {
                return VIEW_TYPE_PROMO_BANNER;
            } else if ("vMaxAdImageLayout".equalsIgnoreCase(carousels.get(position).layoutType)) {
                return VIEW_TYPE_V_MAX_AD;
            } else if ("vMaxAdVideoLayout".equalsIgnoreCase(carousels.get(position).layoutType)) {
                return VIEW_TYPE_V_MAX_AD_VIDEO;
            } else if ("continueWatching".equalsIgnoreCase(carousels.get(position).layoutType)) {
                return VIEW_TYPE_CONTINUE_WATCH;
            } else if ("newsNestedLayout".equalsIgnoreCase(carousels.get(position).layoutType)) {
                return VIEW_TYPE_NEWS_LAYOUT;
            } else if ("horizontalListSmallItem".equalsIgnoreCase(carousels.get(position).layoutType)) {
                return VIEW_TYPE_HORIZONTAL_LIST_SMALL;
            } else if ("horizontalListMediumItem".equalsIgnoreCase(carousels.get(position).layoutType) ||
                    "horizontalListGenericItem".equalsIgnoreCase(carousels.get(position).layoutType)
            ) {
                return VIEW_TYPE_HORIZONTAL_LIST_MEDIUM;
            } else if ("horizontalListBigItem".equalsIgnoreCase(carousels.get(position).layoutType)) {
                return VIEW_TYPE_HORIZONTAL_LIST_BIG;
            } else if ("liveProgramItem".equalsIgnoreCase(carousels.get(position).layoutType)) {
                return VIEW_TYPE_LIVE_PROGRAM;
            } else if ("emptyFooter".equalsIgnoreCase(carousels.get(position).layoutType)) {
                return EMPTY_VIEW;
            } else if ("exclusiveHorizontalListBigItem".equalsIgnoreCase(carousels.get(position).layoutType)) {
                return VIEW_TYPE_GRID_LIST_BIG_ITEM;
            } else if ("singleBannerItem".equalsIgnoreCase(carousels.get(position).layoutType)) {
                return VIEW_TYPE_SINGLE_BANNER_ITEM;
            } else if ("horizontalListLargeItem".equalsIgnoreCase(carousels.get(position).layoutType)) {
                return VIEW_TYPE_HORIZONTAL_LIST_LARGE_ITEM;
            } else if ("squareListSmallItem".equalsIgnoreCase(carousels.get(position).layoutType)) {
                return VIEW_TYPE_SQUARE_LIST_SMALL_ITEM;
            } else if ("nestedCarousel".equalsIgnoreCase(carousels.get(position).layoutType)) {
                return VIEW_TYPE_NESTED_CAROUSEL;
            } else if ("recentSearch".equalsIgnoreCase(carousels.get(position).layoutType)) {
                return VIEW_TYPE_RECENT_SEARCH;
            } else if ("previewCarousel".equalsIgnoreCase(carousels.get(position).layoutType)) {
                return VIEW_TYPE_PREVIEW_CAROUSEL;
            } else if ("autoPlaySingleBanner".equalsIgnoreCase(carousels.get(position).layoutType)) {
                return VIEW_TYPE_AUTOPLAY_SINGLE_BANNER_ITEM;
            } else if ("weeklyTrendingMediumItem".equalsIgnoreCase(carousels.get(position).layoutType)) {
                return VIEW_TYPE_WEEKLY_TRENDING_MEDIUM_ITEM;
            } else if ("weeklyTrendingBigItem".equalsIgnoreCase(carousels.get(position).layoutType)) {
                return VIEW_TYPE_WEEKLY_TRENDING_BIG_ITEM;
            } else if ("bigbannerVerticalLayoutDoubleTitle".equalsIgnoreCase(carousels.get(position).layoutType)) {
                return VIEW_TYPE_BANNER_VERTICAL_DOUBLE_ITEM_TITLE;
            } else if ("horizontal3DListBigItem".equalsIgnoreCase(carousels.get(position).layoutType)) {
                return VIEW_TYPE_GRID_3D_LIST_BIG_ITEM;
            } else if ("weeklyTrending3DListBigItem".equalsIgnoreCase(carousels.get(position).layoutType)) {
                return VIEW_TYPE_WEEKLY_TRENDING_3D_ITEM;
            } else if ("roundedArtistCarousel".equalsIgnoreCase(carousels.get(position).layoutType)) {
                return VIEW_TYPE_ROUNDED_ARTIST_ITEM;
            }
        }
        // Reached for any layoutType not listed above, so an unknown or misspelled type still
        // renders, as a small horizontal list.
        return VIEW_TYPE_HORIZONTAL_LIST_SMALL;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
        RecyclerView.RecycledViewPool recycledViewPool = recyclerView.getRecycledViewPool();
        // Keeps up to 50 detached big-item rows for reuse, raising the pool's default limit of 5
        // for that one type.
        recycledViewPool.setMaxRecycledViews(VIEW_TYPE_HORIZONTAL_LIST_BIG, 50);
        // Keeps up to 300 off-screen rows tied to their positions, so scrolling back to them
        // reuses the views without calling onBindViewHolder again.
        recyclerView.setItemViewCacheSize(300);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        ((BaseCarouselViewHolder) holder).bindPosition(position);
    }

    /**
     * Holder for the spacer row. bindPosition is empty because the view has no content to fill.
     */
    public class PlaceholderViewHolder extends CarouselRowHolder {

        public PlaceholderViewHolder(View itemView) {
            super(itemView);
        }
        @Override
        public void bindPosition(int position) {
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseCarouselViewHolder holder = null;
        switch (viewType) {
            case EMPTY_VIEW:
                View placeHolderView = new LinearLayout(context);
                // Spacer height in dp: 50 on phones, or 50 + 50 = 100 when
                // DateUtils.shouldExtendHeight is true; 60 on tablets, or 60 + 90 = 150.
                int minHeight = 50;
                int extendedHeight;
                boolean isTablet = MediaUtils.isTablet(context);
                if (isTablet) {
                    extendedHeight = 90;
                    minHeight = 60;
                }else{
                    extendedHeight = 50;
                }
                float heightInDp = DateUtils.shouldExtendHeight() ? minHeight + extendedHeight : minHeight;
                // StringUtils.dpToPx turns the dp value into pixels, which becomes the fixed row
                // height; the width matches the parent.
                int heightInPx = (int) StringUtils.dpToPx(context, 1, heightInDp);
                placeHolderView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        heightInPx));
                holder = new PlaceholderViewHolder(placeHolderView);
                break;
            // Also used for every unknown layoutType, through the fallback in getItemViewType.
            case VIEW_TYPE_HORIZONTAL_LIST_SMALL:
                View small_carousel_view = LayoutInflater.from(context).inflate(R
                        .layout.listitem_carousel_linear_recycler, parent, false);

                CarouselLoader smallHolder = new CarouselLoader(context, small_carousel_view,
                        carousels, recyclerView, pageName, sectionName, carouselType);
                smallHolder.listener = carouselListener;
                holder = smallHolder;
                break;
            case VIEW_TYPE_HORIZONTAL_LIST_MEDIUM:
                View mediumView = LayoutInflater.from(context).inflate(R
                        .layout.listitem_carousel_linear_recycler, parent, false);

                HorizontalMediumItemHolder mediumHolder = new HorizontalMediumItemHolder(context, mediumView,
                        carousels, recyclerView, pageName, sectionName, carouselType);
                mediumHolder.listener = carouselListener;
                holder = mediumHolder;
                break;

            case VIEW_TYPE_HORIZONTAL_LIST_BIG:
                View carousel_view = LayoutInflater.from(context).inflate(R
                        .layout.listitem_player_recycler_carousel, parent, false);

                HorizontalBigItemHolder scrollGridHolder_1 = new HorizontalBigItemHolder(context, carousel_view,
                        carousels, recyclerView, pageName, sectionName, carouselType);
                scrollGridHolder_1.listener = carouselListener;
                holder = scrollGridHolder_1;
                break;
            case VIEW_TYPE_NEWS_LAYOUT:
                View carousel_view_2 = LayoutInflater.from(context).inflate(R.layout.listitem_carousel_recyclerview_grid, parent, false);
                NewsCarouselHolder scrollGridHolder_2 = new NewsCarouselHolder(context, carousel_view_2, carousels, recyclerView, pageName, sectionName, carouselType);
                scrollGridHolder_2.listener = carouselListener;
                holder = scrollGridHolder_2;
                break;
            case VIEW_TYPE_PROMO_BANNER:
                View promo_view = LayoutInflater.from(context).inflate(R.layout.layout_promo_banner_image, parent, false);
                PromoBannerHolder promoBannerHolder = new PromoBannerHolder(context, promo_view, carousels, pageName, sectionName);
                promoBannerHolder.listener = carouselListener;
                holder = promoBannerHolder;
                break;
            case VIEW_TYPE_BANNER:
                View carousel_view_8 = LayoutInflater.from(context).inflate(R.layout.layout_movies_view_pager, parent, false);

                // This case reads the R.bool.isTablet resource, not the MediaUtils.isTablet check
                // used in getItemViewType.
                boolean isTablet_1 = context.getResources().getBoolean(R.bool.isTablet);
                if (!isTablet_1) {
                    // On phones the row keeps a 16:9 minimum height based on the stored screen
                    // width. Example: 1080 px gives 1080 * 9 / 16 = 607 after integer division.
                    // Tablets keep the layout's own height.
                    int widthPixels = ApplicationController.getInstance().screenWidth;
                    int miniMumHeight = widthPixels * 9 / 16;
                    carousel_view_8.setMinimumHeight(miniMumHeight);
                }
                BannerPagerHolder scrollbannerHolder = new BannerPagerHolder(context, carousel_view_8, carousels, recyclerView, pageName, sectionName,selectedCarousel);
                scrollbannerHolder.listener = carouselListener;
                holder = scrollbannerHolder;
                break;
            case VIEW_TYPE_SQUARE_BANNER:
                View carousel_view_9 = LayoutInflater.from(context).inflate(R.layout.layout_movies_square_view_pager, parent, false);
                BannerCarouselHolder bannerScrollGridHolder = new BannerCarouselHolder(context, carousel_view_9, carousels, recyclerView, pageName, sectionName,previewChecker,selectedCarousel);
                bannerScrollGridHolder.listener = carouselListener;
                holder = bannerScrollGridHolder;
                break;
            case VIEW_TYPE_SQUARE_AUTO_MUTE_TYPE_BANNER:
                View portrait_player = LayoutInflater.from(context).inflate(R.layout.square_player_item, parent, false);
                // The row is made square: its height is set to the stored screen width, so 1080 px
                // wide gives a 1080 px tall row. getLayoutParams is non-null here because
                // inflating with a parent and attachToRoot false assigns layout params from that
                // parent.
                int sh = ApplicationController.getInstance().screenWidth;
                portrait_player.getLayoutParams().height = sh;
                PortraitCarouselHolder playerCarouselHolder = new PortraitCarouselHolder(context, portrait_player, carousels, recyclerView, pageName, sectionName,selectedCarousel);
                playerCarouselHolder.listener = carouselListener;
                holder = playerCarouselHolder;
                break;
            case VIEW_TYPE_PORTRAIT_BANNER:
                View carousel_view_10 = LayoutInflater.from(context).inflate(R.layout.layout_movies_portrait_view_pager, parent, false);
                // A 2:3 portrait area, with height = width * 3 / 2, so 1080 px gives 1620. Both
                // the root and its placeholderLayout get this minimum, so the row holds that
                // height even while the placeholder shows. The layout must contain a
                // RelativeLayout with id placeholderLayout.
                int h = ApplicationController.getInstance().screenWidth;
                int newHeight = h * 3 / 2;
                RelativeLayout placeholderLayout = (RelativeLayout) carousel_view_10.findViewById(R.id.placeholderLayout);
                carousel_view_10.setMinimumHeight(newHeight);
                placeholderLayout.setMinimumHeight(newHeight);
                CarouselViewHolder scrollBannerPortraitHolder = new CarouselViewHolder(
                        context, carousel_view_10, carousels, recyclerView, pageName, sectionName,previewChecker,selectedCarousel);
                scrollBannerPortraitHolder.listener = carouselListener;
                holder = scrollBannerPortraitHolder;
                break;
            case VIEW_TYPE_PORTRAIT_AUTO_MUTE_TYPE_BANNER:
                View landscapePlayerCarouselView = LayoutInflater.from(context).inflate(R.layout.portrait_player, parent, false);
                // Same 3 / 2 sizing as the plain portrait banner, applied to the player layout and
                // its placeholderLayout.
                int hp = ApplicationController.getInstance().screenWidth;
                int newHp = hp * 3 / 2;
                RelativeLayout placeholderLayout1 = (RelativeLayout) landscapePlayerCarouselView.findViewById(R.id.placeholderLayout);
                landscapePlayerCarouselView.setMinimumHeight(newHp);
                placeholderLayout1.setMinimumHeight(newHp);
                LandscapeCarouselHolder landscapePlayerCarouselHolder = new LandscapeCarouselHolder(context, landscapePlayerCarouselView, carousels, recyclerView, pageName, sectionName,selectedCarousel);
                landscapePlayerCarouselHolder.listener = carouselListener;
                holder = landscapePlayerCarouselHolder;
                break;
            case VIEW_TYPE_V_MAX_AD:
                AppConfig.getInstance().getVMaxAdImageMap();
                String id = "";
                if (selectedCarousel != null && !TextUtils.isEmpty(selectedCarousel.title)) {

                    // Build the "title:id" lookup once from the comma separated config value
                    if (AppConfig2.mapCache == null || AppConfig2.mapCache.size() <= 0) {
                        // The shared static cache is rebuilt only when it is null or empty; once
                        // filled, this code does not rebuild it. Example: "Top:101,Bad,News:202:x"
                        // yields Top→101 and News→202, and "Bad", which has no colon, is skipped.
                        AppConfig2.mapCache = new HashMap<>();
                        String[] vMaxAdImageMap;
                        if (AppConfig.getInstance().getVMaxAdImageMap() != null)
                            vMaxAdImageMap = AppConfig.getInstance().getVMaxAdImageMap().split(",");
                        else
                            vMaxAdImageMap = new String[0];
                        for (String vMaxAdImage : vMaxAdImageMap) {
                            String[] keyValueSeparate = vMaxAdImage.split(":");
                            if (keyValueSeparate.length < 2) {
                                continue;
                            }
                            AppConfig2.mapCache.put(keyValueSeparate[0], keyValueSeparate[1]);
                        }
                    }
                    id = AppConfig2.mapCache.get(selectedCarousel.title);

                }
                // The holder gets null as its view and selectedCarousel instead of the carousel
                // list.
                VideoAdHolder videoAdCarouselHolder = new VideoAdHolder(context, null, recyclerView, selectedCarousel);
                videoAdCarouselHolder.listener = carouselListener;
                holder = videoAdCarouselHolder;
                break;
            case VIEW_TYPE_V_MAX_AD_VIDEO:
                AppConfig.getInstance().getVMaxAdVideoMap();
                String adId = "";
                if (selectedCarousel != null && !TextUtils.isEmpty(selectedCarousel.title)) {

                    // Build the "title:id" lookup once from the comma separated config value
                    if (AppConfig2.listCache == null || AppConfig2.listCache.size() <= 0) {
                        AppConfig2.listCache = new HashMap<>();
                        String[] vMaxAdVideoMap;
                        if (AppConfig.getInstance().getVMaxAdVideoMap() != null)
                            vMaxAdVideoMap = AppConfig.getInstance().getVMaxAdVideoMap().split(",");
                        else
                            vMaxAdVideoMap = new String[0];
                        for (String vMaxAdVideo : vMaxAdVideoMap) {
                            String[] keyValueSeparate = vMaxAdVideo.split(":");
                            // Example: "Promo:55,Trailer:77" yields Promo→55 and Trailer→77; for
                            // "a:b:c" only a→b is stored.
                            AppConfig2.listCache.put(keyValueSeparate[0], keyValueSeparate[1]);
                        }
                    }
                    adId = AppConfig2.listCache.get(selectedCarousel.title);
                }

                // Like the image ad case, built with a null view and the selected carousel.
                BannerAdHolder bannerAdCarouselHolder = new BannerAdHolder(context, null, recyclerView, selectedCarousel);
                bannerAdCarouselHolder.listener = carouselListener;
                holder = bannerAdCarouselHolder;
                break;
            case VIEW_TYPE_CONTINUE_WATCH:
                View continue_watch_view = LayoutInflater.from(context).inflate(R.layout.listitem_carousel_linear_recycler_carousel_movies, parent, false);
                // Continue-watching rows use the same inflated layout as the large-item type but
                // their own holder.
                ContinueWatchingHolder continueWatchHolder = new ContinueWatchingHolder(context, continue_watch_view, carousels, recyclerView, pageName, sectionName);
                continueWatchHolder.listener = carouselListener;
                holder = continueWatchHolder;
                break;
            case VIEW_TYPE_AUTOPLAY_SINGLE_BANNER_ITEM:
                View single_banner_player = LayoutInflater.from(context).inflate(R.layout.single_banner_player, parent, false);
                AutoPlaySingleBannerHolder singleBannerPlayerItem = new AutoPlaySingleBannerHolder(context, single_banner_player, carousels, recyclerView, pageName, sectionName,selectedCarousel,carouselType);
                singleBannerPlayerItem.listener = carouselListener;
                holder = singleBannerPlayerItem;
                break;
            case VIEW_TYPE_AD_BANNER:
                View carousel_view_11 = LayoutInflater.from(context).inflate(R.layout.native_custom_banner_ad_layout, parent, false);
                // One holder type serves all five ad banner layouts. It receives pageName, while
                // the native video case below receives sectionName.
                NativeBannerAdHolder adBannerHolder = new NativeBannerAdHolder(context, carousel_view_11, selectedCarousel,
                        carousels, pageName);
                adBannerHolder.listener = carouselListener;
                holder = adBannerHolder;
                break;
            // Shared case: both native ad codes build the same holder from native_video_ad_layout.
            case VIEW_TYPE_NATIVE_VIDEO_AD:
            case VIEW_TYPE_NATIVE_VIDEO_IMAGE_AD:
                View nativeVideoAd = LayoutInflater.from(context).inflate(R.layout.native_video_ad_layout, parent, false);
                NativeVideoAdHolder videoAdHolder = new NativeVideoAdHolder(context, nativeVideoAd, selectedCarousel,
                        carousels, sectionName);
                videoAdHolder.listener = carouselListener;
                holder = videoAdHolder;
                break;
            case VIEW_TYPE_LIVE_PROGRAM:
                View live_program_view = LayoutInflater.from(context).inflate(R.layout.listitem_carousel_linear_recycler, parent, false);
                LiveProgramHolder liveProgramHolder = new LiveProgramHolder(context, live_program_view, carousels, recyclerView, pageName,
                        sectionName);
                liveProgramHolder.listener = carouselListener;
                holder = liveProgramHolder;
                break;
            case VIEW_TYPE_WEEKLY_TRENDING_MEDIUM_ITEM:
                View weekly_trending_view = LayoutInflater.from(context).inflate(R.layout.listitem_carousel_linear_recycler, parent, false);
                WeeklyTrendingMediumHolder weeklyTrendingHolder = new WeeklyTrendingMediumHolder(context, weekly_trending_view, carousels, recyclerView, pageName,
                        sectionName, carouselType);
                weeklyTrendingHolder.listener = carouselListener;
                holder = weeklyTrendingHolder;
                break;
            case VIEW_TYPE_WEEKLY_TRENDING_BIG_ITEM:
                // The factory takes parent and builds its own view, so nothing is inflated here.
                // The same call serves the double-title banner case below, and the listener is set
                // on the returned holder.
                holder = CarouselHolder.create(context, parent, carousels, recyclerView, pageName,
                        sectionName, carouselType);
                holder.listener = carouselListener;
                break;
            case VIEW_TYPE_BANNER_VERTICAL_DOUBLE_ITEM_TITLE:
                holder = CarouselHolder.create(context, parent, carousels, recyclerView, pageName,
                        sectionName, carouselType);
                holder.listener = carouselListener;
                break;
            case VIEW_TYPE_GRID_3D_LIST_BIG_ITEM:
                View recyclerview_carouselanim_3d = LayoutInflater.from(context).inflate(R.layout.layout_anim_recyclerview, parent, false);
                Horizontal3DBigItemHolder eventHolder = new Horizontal3DBigItemHolder(
                        context, recyclerview_carouselanim_3d, carousels, recyclerView, pageName, sectionName, carouselType);
                eventHolder.listener = carouselListener;
                holder = eventHolder;
                break;
            case VIEW_TYPE_WEEKLY_TRENDING_3D_ITEM:
                View recyclerview_weekly_trending_3d = LayoutInflater.from(context).inflate(R.layout.layout_anim_big_horizontal_recyclerview, parent, false);
                AnimationViewPagerItemBigHorizontal trendingAnimHolder = new AnimationViewPagerItemBigHorizontal(
                        context, recyclerview_weekly_trending_3d, carousels, recyclerView, pageName, sectionName, carouselType);
                trendingAnimHolder.listener = carouselListener;
                holder = trendingAnimHolder;
                break;
            case VIEW_TYPE_ROUNDED_ARTIST_ITEM:
                View roundedArtistslistview = LayoutInflater.from(context).inflate(R.layout.listitem_carousel_linear_recycler, parent, false);
                RoundedArtistHolder eventMovieHolder = new RoundedArtistHolder(
                        context, roundedArtistslistview, carousels, recyclerView, pageName, sectionName);
                eventMovieHolder.listener = carouselListener;
                holder = eventMovieHolder;
                break;
            case VIEW_TYPE_GRID_LIST_BIG_ITEM:
                View carousel_view_3 = LayoutInflater.from(context).inflate(R.layout.listitem_poster_recycler_view, parent, false);
                boolean isTablet_2 = context.getResources().getBoolean(R.bool.isTablet);
                // On tablets the minimum height is the screen size in dp divided by 2.375: the
                // width in portrait, the height in landscape. Example: 1600 x 2560 px at density
                // 2.0 in portrait gives 800 / 2.375 = 336 after truncation, which is passed to
                // setMinimumHeight. The cast below needs the context to be a MainActivity.
                if (isTablet_2) {
                    DisplayMetrics displaymetrics = new DisplayMetrics();
                    ((MainActivity) context).getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
                    int width = (int) ((displaymetrics.widthPixels / displaymetrics.density) / 2.375f);
                    int height = (int) ((displaymetrics.heightPixels / displaymetrics.density) / 2.375f);
                    int miniMumHeight = width;
                    int orientation = context.getResources().getConfiguration().orientation;
                    if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                        miniMumHeight = height;
                    }
                    carousel_view_3.setMinimumHeight(miniMumHeight);
                }


                ExclusiveBigItemHolder scrollGridHolder_3 = new ExclusiveBigItemHolder(context, carousel_view_3, carousels, pageName, sectionName);
                scrollGridHolder_3.listener = carouselListener;
                holder = scrollGridHolder_3;
                break;
            case VIEW_TYPE_SQUARE_LIST_SMALL_ITEM:
                View square_list_small_view = LayoutInflater.from(context).inflate(R.layout.listitem_carousel_linear_recycler, parent, false);
                // This holder gets neither page nor section names.
                SquareSmallItemHolder squareListSmallHolder = new SquareSmallItemHolder(context, square_list_small_view, carousels, recyclerView);
                squareListSmallHolder.listener = carouselListener;
                holder = squareListSmallHolder;
                break;
            case VIEW_TYPE_SINGLE_BANNER_ITEM:
                View carousel_view_4 = LayoutInflater.from(context).inflate(R.layout.listitem_singlebanneritem, parent, false);

                // Gets only pageName, not sectionName or recyclerView.
                SingleBannerHolder scrollGridHolder_4 = new SingleBannerHolder(context, carousel_view_4, carousels, pageName);
                scrollGridHolder_4.listener = carouselListener;
                holder = scrollGridHolder_4;
                break;
            case VIEW_TYPE_HORIZONTAL_LIST_LARGE_ITEM:
                View carousel_view_5 = LayoutInflater.from(context).inflate(R.layout.listitem_carousel_linear_recycler_carousel_movies, parent, false);

                HorizontalLargeItemHolder scrollGridHolder_5 = new HorizontalLargeItemHolder(context, carousel_view_5, carousels, recyclerView, pageName, sectionName);
                scrollGridHolder_5.listener = carouselListener;
                holder = scrollGridHolder_5;
                break;
            case VIEW_TYPE_VERTICAL_LIST:
                View carousel_view_6 = LayoutInflater.from(context).inflate(R.layout.listitem_carousel_vertical_recycler, parent, false);
                VerticalListHolder verticalListHolder = new VerticalListHolder(context, carousel_view_6, carousels, recyclerView, pageName, sectionName);
                verticalListHolder.listener = carouselListener;
                holder = verticalListHolder;
                break;
            case VIEW_TYPE_NESTED_CAROUSEL:
                View carousel_view_7 = LayoutInflater.from(context).inflate(R.layout.listitem_carousel_linear_recycler,
                        parent, false);
                NestedCarouselHolder nestedCarouselHolder = new NestedCarouselHolder(context, carousel_view_7,
                        carousels, recyclerView, pageName, sectionName);
                nestedCarouselHolder.listener = carouselListener;
                holder = nestedCarouselHolder;
                break;
            case VIEW_TYPE_RECENT_SEARCH:
                View carousel_view_12 = LayoutInflater.from(context).inflate(R.layout.listitem_carousel_linear_recycler,
                        parent, false);
                RecentSearchHolder recentSearchHolder = new RecentSearchHolder(context, carousel_view_12,
                        carousels, recyclerView, pageName, sectionName);
                recentSearchHolder.listener = carouselListener;
                holder = recentSearchHolder;
                break;
            case VIEW_TYPE_PREVIEW_CAROUSEL:
                View carousel_view_13 = LayoutInflater.from(context).inflate(R.layout.listitem_carousel_linear_recycler,
                        parent, false);

                // Unlike the other rows, this holder gets fixed empty and null arguments in place
                // of pageName, sectionName and carouselType, and false as its last argument.
                PreviewCarouselHolder previewCarouselHolder = new PreviewCarouselHolder(context, carousel_view_13,
                        carousels, recyclerView, "", null, null,
                        "", null, null, false);
                previewCarouselHolder.listener = carouselListener;
                holder = previewCarouselHolder;
                break;
        }
        return holder;
    }

    /**
     * Shared by every holder created above. onPositionChanged rebinds one row, onCarouselSelected
     * removes a carousel from the list, and onProfileSelected does nothing.
     */
    public BaseCarouselViewHolder.OnCarouselActionListener carouselListener = new BaseCarouselViewHolder.OnCarouselActionListener() {
        @Override
        public void onPositionChanged(int position) {
            // notifyItemChanged makes RecyclerView call onBindViewHolder for that position again.
            notifyItemChanged(position);
        }

        @Override
        public void onCarouselSelected(final CarouselInfoData carouselData, final int position) {
            // Removes the carousel through list equality and announces the change at the position
            // the holder passed in. Example: with [A, B, C, D] and B reported at 1, B is removed,
            // then notifyItemRangeChanged(1, 3) and notifyItemRemoved(1) follow.
            if (carousels != null) {

                // The carousel leaves the list, together with the notifications, in a runnable
                // posted to the RecyclerView, so they are not sent from inside the holder's own
                // callback.
                if (recyclerView != null) {
                    recyclerView.post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // During a layout pass the call repeats, which only posts a new
                                // runnable, so the removal waits for a later main-thread turn
                                // instead of throwing.
                                if (!recyclerView.isComputingLayout()) {
                                    carousels.remove(carouselData);
                                    notifyItemRangeChanged(position, carousels.size());
                                    notifyItemRemoved(position);
                                } else {
                                    onCarouselSelected(carouselData, position);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                } else {
                    // With no attached RecyclerView there is nothing to notify, so only the list
                    // changes.
                    carousels.remove(carouselData);
                }

            }
        }

        @Override
        public void onProfileSelected(ProfileAPIListAndroid mProfile, int position) {
        }
    };
    /**
     * Handles a card tap in three stages. It first sends analytics based on the page or section
     * name. It then exits early for partner cards and for sports cards with a deep link. Otherwise
     * it builds a Bundle of navigation extras and hands it to the host context through
     * CardNavigator. position is the carousel row index; a negative position leaves carouselData
     * null, which selects the first Bundle branch.
     */
    public final CardClickListener cardClickListener = new CardClickListener() {
        @Override
        public void onCardClick(View view, int id, int position, CardData data) {

            // Cards without an _id are ignored entirely: no analytics and no navigation.
            if (data == null || data._id == null) {
                return;
            }
            CarouselInfoData carouselData = null;
            if (position >= 0) {
                carouselData = carousels.get(position);
            }
            // The browse label depends on pageName, compared case-insensitively. For any other
            // page the label is "browsed " plus sectionName, as passed through
            // StringUtils.appendLowerCase; with no sectionName, no browse event is sent. An event
            // also needs both the carousel title and the card title.
            if (carouselData != null && carouselData.title != null) {
                if (data.generalInfo != null && data.generalInfo.title != null
                        && carouselData.title != null) {
                    if ("androidTvShows".equalsIgnoreCase(pageName)) {
                        AnalyticsTracker.trackBrowse("browsed tv shows",
                                carouselData.title, data.generalInfo.title);
                    } else if ("androidVideos".equalsIgnoreCase(pageName)) {
                        AnalyticsTracker.trackBrowse("browsed videos",
                                carouselData.title, data.generalInfo.title);
                    } else if ("MusicVideos".equalsIgnoreCase(pageName)) {
                        AnalyticsTracker.trackBrowse("browsed music videos",
                                carouselData.title, data.generalInfo.title);
                    } else if ("Kids".equalsIgnoreCase(pageName)
                            || "KidsMenu".equalsIgnoreCase(pageName)) {
                        AnalyticsTracker.trackBrowse("browsed kids",
                                carouselData.title, data.generalInfo.title);
                    } else if (sectionName != null) {
                        final StringBuilder sb = StringUtils.newBuilderFrom("browsed ");
                        AnalyticsTracker.trackBrowse(
                                StringUtils.appendLowerCase(sectionName, sb),
                                carouselData.title, data.generalInfo.title);
                    }
                }
            }
            // Sent for every card that passed the _id check, whatever the branches above did.
            AnalyticsTracker.trackCardBrowse(data);
            if (carouselData != null) {
                // Records the carousel title, which may be null, as AnalyticsTracker.lastGenre.
                AnalyticsTracker.lastGenre = carouselData.title;
            }
            // Cards whose publishing-house name starts with one fixed prefix, compared in lower
            // case, are opened by PartnerContentLauncher and skip the rest of this method.
            String publishingHouseName = data.publishingHouse != null
                    && !TextUtils.isEmpty(data.publishingHouse.publishingHouseName) ? data.publishingHouse.publishingHouseName : null;
            if (!TextUtils.isEmpty(publishingHouseName)
                    && publishingHouseName.toLowerCase().startsWith("hungama")) {
                PartnerContentLauncher.openSimilarContent(data, context, carouselData,
                        null);
                return;
            }
            String appPackageName = context.getPackageName();

            //check for sports highlights
            if (data.generalInfo != null && "sports".equalsIgnoreCase(data.generalInfo.type)) {
                if(!TextUtils.isEmpty(data.generalInfo.deepLink)) {
                    AnalyticsTracker.sendGaEvent(AnalyticsTracker.TrackAction.browse.name(),
                            "browsed sony sports",
                            data.generalInfo.title, 1l);
                    context.startActivity(LiveScoreWebView.createIntent(
                            context, data.generalInfo.deepLink,
                            "sports",
                            data.generalInfo.title));
                    return;
                }

            }
            // No carousel row: the Bundle carries the card id, auto_play true, the card type, and
            // a source of "carousel" or, for search clicks, "search". The card is also stored in
            // the static SelectionHolder.selectedCard, as in the other branch.
            if (carouselData == null){
                SelectionHolder.selectedCard = data;
                Bundle detailBundle = new Bundle();
                detailBundle.putString("selected_card_id", data._id);
                detailBundle.putBoolean("auto_play", true);
                // The container types listed here also carry the whole card under
                // related_card_data.
                if (data.generalInfo != null
                        && ("vodcategory"
                        .equalsIgnoreCase(data.generalInfo.type)
                        || "vodchannel"
                        .equalsIgnoreCase(data.generalInfo.type)
                        || "vodyoutubechannel"
                        .equalsIgnoreCase(data.generalInfo.type) || "tvseason"
                        .equalsIgnoreCase(data.generalInfo.type) || "tvseries"
                        .equalsIgnoreCase(data.generalInfo.type))) {
                    String cardType = data.generalInfo.type;
                    detailBundle.putSerializable("related_card_data", data);
                }
                if (data.generalInfo != null) {
                    detailBundle.putString("card_data_type",
                            data.generalInfo.type);
                    if ("program"
                            .equalsIgnoreCase(data.generalInfo.type)) {
                        // Program cards are opened by globalServiceId, if set, instead of _id.
                        detailBundle.putString("selected_card_id",
                                data.globalServiceId != null ? data.globalServiceId : data._id);
                        detailBundle.putString(
                                "card_data_type",
                                "program");
                        // A program that is on air or already over gets auto_play_minimized false;
                        // auto_play is already true from above. Example: with start 10:00 and end
                        // 11:00, the extras are added at 10:30 or 12:00. They are not added at
                        // 09:00, nor exactly at 10:00 or 11:00, where the strict after and before
                        // checks all fail.
                        if (data.startDate != null && data.endDate != null) {
                            Date startDate = DateUtils.parseDate(data.startDate);
                            Date endDate = DateUtils.parseDate(data.endDate);
                            final Date currentDate = new Date();
                            if ((currentDate.after(startDate) && currentDate
                                    .before(endDate))
                                    || (currentDate.after(endDate))) {
                                detailBundle.putBoolean("auto_play", true);
                                detailBundle.putBoolean("auto_play_minimized", false);
                            }
                        }
                    }
                }
                detailBundle.putString("source",
                        "carousel");
                detailBundle.putString("source details", "");
                // Cards opened from search results arrive with this id
                if (id == -222) {
                    detailBundle
                            .putString("source",
                                    "search");
                    // The search text is added only when searchEvent was set; otherwise source
                    // details stays empty.
                    if (searchEvent != null) {
                        detailBundle.putString(
                                "source details",
                                searchEvent.getSearchString());
                    }
                }

                // StringUtils.putDataBundle receives the card, the Bundle, the key names and the
                // position.
                StringUtils.putDataBundle(data, detailBundle, "partner_content_type",
                        "carousel position", position);
                // The host context must implement CardNavigator; it receives the finished Bundle
                // together with the card.
                CardNavigator actionListener = (CardNavigator) context;
                actionListener.handleCardAction(detailBundle, data);

            } else {

                // come here from carousel
                SelectionHolder.selectedCard = data;
                // Same Bundle as in the branch above, except that source is always "carousel",
                // source details is the carousel title, and the row index is stored directly as an
                // int.
                Bundle detailBundle = new Bundle();
                detailBundle.putString("selected_card_id", data._id);
                detailBundle.putBoolean("auto_play", true);
                if (data.generalInfo != null
                        && ("vodcategory"
                        .equalsIgnoreCase(data.generalInfo.type)
                        || "vodchannel"
                        .equalsIgnoreCase(data.generalInfo.type)
                        || "vodyoutubechannel"
                        .equalsIgnoreCase(data.generalInfo.type) || "tvseason"
                        .equalsIgnoreCase(data.generalInfo.type) || "tvseries"
                        .equalsIgnoreCase(data.generalInfo.type))) {
                    String cardType = data.generalInfo.type;
                    detailBundle.putSerializable("related_card_data", data);
                }
                if (data.generalInfo != null) {
                    detailBundle.putString("card_data_type",
                            data.generalInfo.type);
                    if ("program"
                            .equalsIgnoreCase(data.generalInfo.type)) {
                        detailBundle.putString("selected_card_id",
                                data.globalServiceId != null ? data.globalServiceId : data._id);
                        detailBundle.putString(
                                "card_data_type",
                                "program");
                        if (data.startDate != null && data.endDate != null) {
                            Date startDate = DateUtils.parseDate(data.startDate);
                            Date endDate = DateUtils.parseDate(data.endDate);
                            // Same on-air check as in the no-row branch.
                            final Date currentDate = new Date();
                            if ((currentDate.after(startDate) && currentDate
                                    .before(endDate))
                                    || (currentDate.after(endDate))) {
                                detailBundle.putBoolean("auto_play", true);
                                detailBundle.putBoolean("auto_play_minimized", false);
                            }
                        }
                    }
                }
                // SelectionHolder.selectedCards is left untouched for continue-watching rows, for
                // cards with a null generalInfo, and for cards of the excluded or series-like
                // types. For any other card, the whole row's card list becomes the current
                // selection.
                if (!"continueWatching".equalsIgnoreCase(carouselData.layoutType)) {
                    if (data.generalInfo != null && !"movie"
                            .equalsIgnoreCase(data.generalInfo.type)
                            && !"youtube"
                            .equalsIgnoreCase(data.generalInfo.type)
                            && !"live"
                            .equalsIgnoreCase(data.generalInfo.type)
                            && !"program"
                            .equalsIgnoreCase(data.generalInfo.type)
                            && !data.isTVSeries() && !data.isVODChannel()
                            && !data.isVODYoutubeChannel() && !data.isVODCategory() && !data.isTVSeason()) {
                        SelectionHolder.selectedCards = carouselData.listCarouselData;
                    }
                }
                // partnerContentId stays null unless the card has a partnerId;
                // StringUtils.putRelatedBundle receives it together with the key names.
                String partnerContentId = null;
                if (data != null && data.generalInfo != null && data.generalInfo.partnerId != null) {
                    partnerContentId = data.generalInfo.partnerId;
                }
                StringUtils.putRelatedBundle(detailBundle, "partner_content_id", partnerContentId,
                        data, "partner_content_type");
                detailBundle.putString("source",
                        "carousel");
                detailBundle.putString("source details",
                        carouselData.title);
                // The row index goes under "carousel position"; the no-row branch passes position
                // to putDataBundle instead.
                detailBundle.putInt("carousel position", position);
                // As in the other branch, the host context must implement CardNavigator to receive
                // the Bundle and the card.
                CardNavigator actionListener = (CardNavigator) context;
                actionListener.handleCardAction(detailBundle, data);

            }
        }
    };

}
