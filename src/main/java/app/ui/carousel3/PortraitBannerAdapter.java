/*
 * Binds CardData items into portrait slider pages for a RecyclerView. The caller supplies the list
 * and a banner type with setItems, and onCreateViewHolder inflates one page layout.
 * onBindViewHolder fills that page with a banner image chosen by type and xhdpi profile, optional
 * title and genre text, watchlist state, partner and badge images, and either an ad container or a
 * play button. Click handling is delegated to separate listener classes that receive this adapter,
 * the holder or the position. A static helper reports banner impressions to EventTracker and
 * AnalyticsHelper.
 */
package app.ui.carousel3;

import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.analytics.AnalyticsHelper;
import app.analytics.EventTracker;
import app.login.DateUtils;
import app.login.ImageLoader;
import app.media.util.MediaUtils;
import app.msisdn.AppConfig;
import app.ui.carousel.PortraitBannerRowAdapter;

import com.mmtv.manoramamax.android.R;
import com.obtevik.model.CardData;
import com.obtevik.model.CardDataGeneralInfo;
import com.obtevik.model.CardDataImagesItem;

import java.util.HashMap;
import java.util.List;

public class PortraitBannerAdapter extends RecyclerView.Adapter<PortraitBannerAdapter.ViewHolder> {
    public static final String TAG = PortraitBannerRowAdapter.class.getSimpleName();
    public Context context;

    /**
     * This backing list is set only through setItems, and getItemCount and onBindViewHolder read
     * it directly, so it must be set before the adapter is attached.
     */
    public List<CardData> items;
    public ItemClickListener listener;
    public String title;
    /**
     * Compared case-insensitively in onBindViewHolder: "squareBanner" selects squarebanner images,
     * and anything else, including null, selects thumbnail images.
     */
    public String bannerType;
    /**
     * When false, the title, genre and secondary title views are all hidden on bind.
     */
    public boolean showTitles = true;

    /**
     * Sends a "video banner showed" event carrying only the action. Unless AnalyticsHelper ignores
     * the card, it then logs an "Add To Watchlist" analytics event with the sanitized id, title,
     * genre, language and series name. Nothing is sent when the card or its generalInfo is null.
     */
    public static void trackBannerShown(PortraitBannerAdapter adapter, String action, CardData item) {
        if (item != null && item.generalInfo != null) {
            int uiType = EventTracker.uiType;
            HashMap<String, Object> attributes = new HashMap<>();
            attributes.put("action", action);
            EventTracker.trackEvent(3, "video banner showed", attributes);
            AnalyticsHelper analyticsHelper = AnalyticsHelper.getInstance();
            if (!analyticsHelper.isIgnored(item)) {
                HashMap<String, Object> clickWatchlist = new HashMap<>();
                clickWatchlist.put("action", analyticsHelper.sanitize(action));
                clickWatchlist.put("content_id", analyticsHelper.formatId(item._id));
                clickWatchlist.put("content_name", analyticsHelper.sanitize(item.generalInfo.title));
                clickWatchlist.put("content_genre", analyticsHelper.getGenre(item));
                clickWatchlist.put("series_name", analyticsHelper.sanitize(item.getTitle()));
                clickWatchlist.put("content_language", analyticsHelper.getLanguage(item));
                clickWatchlist.put("source_details", analyticsHelper.sanitize(item.generalInfo.title));
                analyticsHelper.logEvent(clickWatchlist, "Add To Watchlist", "Action");
            }
        }
    }

    public PortraitBannerAdapter(Context context) {
        this.context = context;
        LayoutInflater.from(context);
    }

    /**
     * items must not be null, because its size is read straight away.
     */
    public void setItems(List<CardData> items, String bannerType) {
        this.items = items;
        int size = items.size();
        this.bannerType = bannerType;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {

        // Positions wrap around the list, so a position past the end still maps to a card: with 5
        // items, position 7 binds item 2.
        final int pos = position % items.size();
        final CardData cardData = items.get(pos);
        // Both clickable views carry the bound card as their tag.
        viewHolder.sliderImage.setTag(cardData);
        viewHolder.playerSurface.setTag(cardData);
        String bannerUrl = null;
        if (cardData != null && cardData.images != null && cardData.images.values != null && !cardData.images.values.isEmpty()) {

            // This is the default when bannerType is null or unrecognised, and only "squareBanner"
            // changes the type searched for.
            String[] imageTypes = {"thumbnail"};

            if (this.bannerType != null && this.bannerType.equalsIgnoreCase("portraitBanner")) {
                imageTypes = new String[]{"thumbnail"};
            } else if (this.bannerType != null && this.bannerType.equalsIgnoreCase("squareBanner")) {
                imageTypes = new String[]{"squarebanner"};
            } else if (this.bannerType != null && this.bannerType.equalsIgnoreCase("thumbnail")) {
                imageTypes = new String[]{"thumbnail"};
            }
            // The labelled break leaves both loops at the first image whose type matches and whose
            // profile is xhdpi, so earlier entries in images.values win. Tablets and phones apply
            // the same test.
            outerloop:
            for (String imageType : imageTypes) {
                for (CardDataImagesItem image : cardData.images.values) {
                    if (MediaUtils.isTablet(context)) {
                        if (imageType.equalsIgnoreCase(image.type) && "xhdpi".equalsIgnoreCase(image.profile)) {
                            bannerUrl = image.link;
                            break outerloop;
                        }
                    } else {
                        if (imageType.equalsIgnoreCase(image.type) && "xhdpi".equalsIgnoreCase(image.profile)) {
                            bannerUrl = image.link;
                            break outerloop;
                        }
                    }

                }
            }

        }

        // No match, an empty link or the literal NoImage path all fall back to the bundled
        // placeholder instead of a network load.
        if (TextUtils.isEmpty(bannerUrl) || "Images/NoImage.jpg".compareTo(bannerUrl) == 0) {

            viewHolder.sliderImage.setImageResource(R.drawable.movie_thumbnail_placeholder);

        } else if (bannerUrl != null) {

            // Both orientations load the same URL, with the placeholder shown if loading fails.
            if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                ImageLoader.getInstance(context).loadImageWithError(bannerUrl, viewHolder.sliderImage, R.drawable.movie_thumbnail_placeholder);

            } else {
                ImageLoader.getInstance(context).loadImageWithError(bannerUrl, viewHolder.sliderImage, R.drawable.movie_thumbnail_placeholder);

            }
        }

        if (showTitles) {
            if (cardData == null || cardData.generalInfo == null || TextUtils.isEmpty(cardData.generalInfo.title)) {
                viewHolder.titleView.setVisibility(View.GONE);
            } else {
                viewHolder.titleView.setVisibility(View.VISIBLE);
                viewHolder.titleView.setText(cardData.generalInfo.title);
            }
            if (cardData.content == null || cardData.content.genre.size() <= 0) {
                viewHolder.subtitleView.setVisibility(View.GONE);
            } else {
                viewHolder.subtitleView.setVisibility(View.VISIBLE);
                viewHolder.subtitleView.setText(cardData.getGenre());
            }

            // titleText always ends up hidden, but it still receives the title, or an empty
            // string, so its content matches the bound card.
            viewHolder.titleText.setVisibility(View.GONE);
            viewHolder.titleText.setText(cardData != null && cardData.generalInfo != null && !TextUtils.isEmpty(cardData.generalInfo.title) ? cardData.generalInfo.title : "");
        } else {
            viewHolder.subtitleView.setVisibility(View.GONE);
            viewHolder.titleView.setVisibility(View.GONE);
            viewHolder.titleText.setVisibility(View.GONE);
        }
        if (viewHolder.watchlistIcon != null) {
            // For a logged-in user, unless the "update portrait banner" flag is set, favourite
            // state comes from currentUserData. Otherwise the card's own isFavourite flag decides.
            // Every branch sets an icon, so a recycled holder never keeps the previous card's
            // state.
            if (AppConfig.getInstance().isLoggedIn() && !AppConfig.getInstance().getBoolean("update portrait banner", false)) {
                if (cardData != null) {
                    // user data
                    if (cardData.currentUserData != null && cardData.currentUserData.favorite) {
                        viewHolder.watchlistIcon.setImageResource(R.drawable.watchlist_icon_added);
                    } else {
                        viewHolder.watchlistIcon.setImageResource(R.drawable.watchlist_icon);
                    }
                } else {
                    viewHolder.watchlistIcon.setImageResource(R.drawable.watchlist_icon);
                }
            } else {
                if (cardData != null && cardData.isFavourite) {
                    viewHolder.watchlistIcon.setImageResource(R.drawable.watchlist_icon_added);
                } else {
                    viewHolder.watchlistIcon.setImageResource(R.drawable.watchlist_icon);
                }
            }

        }
        if(viewHolder.watchlistLayout!=null){
            // A new listener is attached on every bind so that it refers to this holder's current
            // card.
            viewHolder.watchlistLayout.setOnClickListener(new FavouriteClickListener(PortraitBannerAdapter.this, viewHolder,cardData));

        }

        // With no link, the partner image is reset to a transparent drawable, which clears any
        // image left over from a recycled page.
        String imageUrl = cardData.getPartnerImageLink(context);
        if (!TextUtils.isEmpty(imageUrl)) {
            ImageLoader.getInstance(context).loadImageWithError(imageUrl, viewHolder.partnerImage, R.drawable.movie_thumbnail_placeholder);
        } else {
            viewHolder.partnerImage.setImageResource(R.drawable.transparent);
        }
        if(viewHolder.playIcon!=null){
            viewHolder.playIcon.setVisibility(View.GONE);
        }

        if (cardData.generalInfo != null && viewHolder.badgeImage != null) {
            // The badge shows only when an access label image exists and DateUtils.shouldHideBadge
            // is false. The branch is skipped entirely when generalInfo or the badge view is
            // missing.
            if (!TextUtils.isEmpty(cardData.generalInfo.accessLabelImage) && !DateUtils.shouldHideBadge()) {
                viewHolder.badgeImage.setVisibility(View.VISIBLE);
                ImageLoader.getInstance(context).loadImage(cardData.generalInfo.accessLabelImage, viewHolder.badgeImage);
            } else {
                viewHolder.badgeImage.setVisibility(View.GONE);
            }
        }

        viewHolder.sliderImage.setVisibility(View.VISIBLE);
        viewHolder.sliderImage.setOnClickListener(new CardClickListener(this));
        viewHolder.playerSurface.setOnClickListener(new CardItemClickListener(this));

        String  sliderModel = "sliderModel- " + cardData;

        // Hidden first so a recycled holder that last showed an ad card does not keep its ad
        // container; only ad cards make it visible again below.
        viewHolder.adContainer.setVisibility(View.GONE);

        try {
            // Ad cards hide the play text, watchlist and play layouts and show only the ad
            // container. Other cards show the play text, wired to CarouselCardClickListener with
            // the wrapped position. The watchlist and play layouts end up hidden either way. Any
            // error while switching is printed, and binding ends there.
            if (cardData.isAdType()) {

                if (viewHolder.playText != null) {
                    viewHolder.playText.setVisibility(View.GONE);
                }

                if(viewHolder.watchlistLayout!=null){
                    viewHolder.watchlistLayout.setVisibility(View.GONE);
                }

                if(viewHolder.playLayout!=null){
                    viewHolder.playLayout.setVisibility(View.GONE);
                }

                viewHolder.adContainer.setVisibility(View.VISIBLE);

                CardDataGeneralInfo generalInfo = cardData.generalInfo;

            } else {
                if (viewHolder.playText != null) {
                    viewHolder.playText.setVisibility(View.VISIBLE);
                    viewHolder.playText.setOnClickListener(new CarouselCardClickListener(PortraitBannerAdapter.this, pos));
                }

                if(viewHolder.watchlistLayout!=null){
                    viewHolder.watchlistLayout.setVisibility(View.GONE);
                }

                if(viewHolder.playLayout!=null){
                    viewHolder.playLayout.setVisibility(View.GONE);
                }


            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the item view itself, and the parent
        // is passed only for layout parameters.
        View itemView = LayoutInflater.from(context).inflate(R.layout.view_portrait_ottapp_slider_player, parent,false);
        PortraitBannerAdapter.ViewHolder holder = new PortraitBannerAdapter.ViewHolder(itemView);

        return holder;
    }

    /**
     * Looks up every view of the page once. Several of them are null-checked on bind, so layouts
     * that lack those views can still be bound.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public final ImageView sliderImage,watchlistIcon;
        public final RelativeLayout adContainer;
        public final ImageView playIcon;
        public final TextView playText;
        public final TextView titleText;
        public final ImageView partnerImage;
        public final ImageView badgeImage;
        public final RelativeLayout watchlistLayout;
        public final RelativeLayout playLayout;

        public final SurfaceView playerSurface;
        public final FrameLayout playerFrame;
        public final TextView titleView;
        public final TextView subtitleView;
        public ViewHolder(View itemView) {
            super(itemView);

            sliderImage = itemView.findViewById(R.id.slider_image);
            adContainer = itemView.findViewById(R.id.ad_container);
            playIcon = itemView.findViewById(R.id.banner_play_icon);
            playText = itemView.findViewById(R.id.tv_play);
            titleText = itemView.findViewById(R.id.tv_title);
            partnerImage = itemView.findViewById(R.id.iv_partner);
            watchlistLayout = itemView.findViewById(R.id.rl_add_to_watchlist);
            playLayout = itemView.findViewById(R.id.play_layout);
            watchlistIcon = itemView.findViewById(R.id.iv_watchlist_icon);
            playerSurface= itemView.findViewById(R.id.inlinePlayerSurfaceView);
            playerFrame = itemView.findViewById(R.id.playerFrameLayout);
            titleView = itemView.findViewById(R.id.title_tv);
            subtitleView = itemView.findViewById(R.id.sub_title_tv);
            badgeImage = itemView.findViewById(R.id.content_badge);
        }

        @Override
        public void onClick(final View view) {

        }
    }



    /**
     * Callback type held in the listener field, taking a single CardData.
     */
    public interface ItemClickListener {
        void onItemClick(CardData cardData);


    }
}
