/*
 * Binds a list of CardData items into medium carousel cards, each inflated from one layout and
 * held by a CardViewHolder. onBindViewHolder fills the title, thumbnail, play/pay icon, view stats
 * and partner logo. When flags are set it also fills a remove button with watch progress and
 * type-based detail lines. Taps go through the holder to holderClickListener or, when that is
 * null, to defaultClickListener, which builds a navigation Bundle for the context as
 * CardNavigator. The public flags and parentPosition are read at bind time, so set them before
 * binding; setItems and the remove listener change items and refresh the whole list.
 */
package app.ui.carousel;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mmtv.manoramamax.android.R;
import com.obtevik.model.CardData;
import com.obtevik.model.CardDataGeneralInfo;
import com.obtevik.model.CardDataGenre;
import com.obtevik.obtevik.ui.activities.LiveScoreWebView;

import java.util.Date;
import java.util.List;

import app.analytics.AnalyticsTracker;
import app.content.cards.CardClickListener;
import app.content.cards.SelectionHolder;
import app.login.DateUtils;
import app.login.ImageLoader;
import app.msisdn.DialogUtils;
import app.partner.signup.PartnerContentLauncher;
import app.ui.callbacks.CardNavigator;
import app.util.StringUtils;

public class MediumCardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * parentPosition starts at DEFAULT_POSITION (0) and is passed unchanged to onCardClick and to
     * removeCallback.onPositionChanged; set it before binding if listeners need another value.
     */
    public final static int DEFAULT_POSITION = 0;
    public int parentPosition = DEFAULT_POSITION;
    /**
     * When this is null, each bound holder falls back to defaultClickListener.
     */
    public CardClickListener holderClickListener;
    /**
     * Enables the type-based title, info1 and info2 block in onBindViewHolder, which overrides the
     * text set earlier in binding.
     */
    public boolean showDetails;
    public List<CardData> items;
    public RecyclerView recyclerView;
    public String sectionTitle;
    /**
     * Notified after every remove click with parentPosition, whether or not an item was actually
     * removed, unless an exception skips it.
     */
    public PositionListener removeCallback;
    /**
     * Any non-empty value switches title and info texts to the light-theme colours; null or empty
     * leaves the colours as they are.
     */
    public String theme;
    /**
     * Decides the final title visibility: binding hides the title at its end unless this is true.
     */
    public boolean alwaysShowTitle;
    /**
     * Shows the delete icon wired to removeClickListener and enables the watch-progress bar and
     * category label.
     */
    public boolean showRemoveButton;

    public final Context context;

    /**
     * Without a RecyclerView, setItems ignores every call; use the three-argument constructor when
     * the list will be replaced later.
     */
    public MediumCardAdapter(Context context, List<CardData> items) {
        this.context = context;
        this.items = items;
    }

    public MediumCardAdapter(Context context, List<CardData> items, RecyclerView recyclerView) {
        this.context = context;
        this.items = items;
        this.recyclerView = recyclerView;
    }

    /**
     * Case-insensitive match on the publishing house name, false when publishingHouse is null;
     * together with isSonyLiv it decides which label a "vod" item gets.
     */
    public final boolean isEllavikVideo(CardData carouselItem) {
        return carouselItem.publishingHouse != null && "EllavikVideos".equalsIgnoreCase(carouselItem.publishingHouse.publishingHouseName);
    }

    public final boolean isSonyLiv(CardData carouselItem) {
        return carouselItem.publishingHouse != null && "SONYLIV".equalsIgnoreCase(carouselItem.publishingHouse.publishingHouseName);
    }


    /**
     * Holds the views of one card and forwards taps to the clickListener assigned at bind time,
     * reading the adapter's items and parentPosition.
     */
    public class CardViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public final TextView titleView;
        public final TextView info1View;
        public final TextView info2View;
        public final ImageView thumbnailView;
        public final ImageView playIconView;
        public final ImageView providerLogoView;
        public final ImageView deleteIconView;
        public CardClickListener clickListener;
        public ProgressBar progressView;
        public ImageView partnerLogoView;
        public TextView viewsCountView;
        public ImageView ratingIconView;
        public ImageView viewsIconView;
        public RelativeLayout ratingParentView;

        public CardViewHolder(View view) {
            super(view);

            titleView = (TextView) view.findViewById(R.id.textview_title_show);
            thumbnailView = (ImageView) view.findViewById(R.id.imageview_thumbnail_voditem);
            playIconView = (ImageView) view.findViewById(R.id.thumbnail_movie_play);
            info1View = (TextView) view.findViewById(R.id.vod_info1);
            info2View = (TextView) view.findViewById(R.id.vod_info2);
            providerLogoView = (ImageView) view.findViewById(R.id.thumbnail_provider_app);
            deleteIconView = (ImageView) view.findViewById(R.id.thumbnail_movie_delete_icon);
            progressView = (ProgressBar) view.findViewById(R.id.continue_watching_progress);
            partnerLogoView = (ImageView) view.findViewById(R.id.iv_partener_logo_right);

            //rating image and views count
            TextView ratingTextView = (TextView) view.findViewById(R.id.rating_count_text);
            ratingIconView = (ImageView) view.findViewById(R.id.rating_icon);
            viewsCountView = (TextView) view.findViewById(R.id.views_count_text);
            viewsIconView = (ImageView) view.findViewById(R.id.views_icon);
            ratingParentView = (RelativeLayout) view.findViewById(R.id.view_rating_parent);

            view.setOnClickListener(this);
            view.setLongClickable(true);
            // Long press shows the item's title as a toast only when the position is valid, the
            // item is non-null and the title non-empty; it returns false on every path, so the
            // long press is never marked as consumed.
            view.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (items != null && !items.isEmpty()) {
                        int position = getAdapterPosition();
                        if (position == RecyclerView.NO_POSITION) {
                            return false;
                        }
                        CardData data = items.get(position);
                        if (data == null) {
                            return false;
                        }

                        String title = data.getTitle();
                        if (TextUtils.isEmpty(title)) {
                            return false;
                        }

                        DialogUtils.showToast(title);
                    }
                    return false;
                }
            });

            // The thumbnail, title and play icon get the same listener as the root, so taps on
            // these children also reach onClick; each is null-checked before attaching.
            if (thumbnailView != null) {
                thumbnailView.setOnClickListener(this);
            }

            if (titleView != null) {
                titleView.setOnClickListener(this);
            }

            if (playIconView != null) {
                playIconView.setOnClickListener(this);
            }
        }

        @Override
        public void onClick(View v) {
            // Nothing happens until onBindViewHolder has set clickListener; taps on a holder at
            // NO_POSITION (item removed or not yet laid out) are dropped.
            if (clickListener == null)
                return;

            if (items == null)
                return;

            if (getAdapterPosition() != RecyclerView.NO_POSITION) {
                clickListener.onCardClick(v, getAdapterPosition(), parentPosition, items.get(getAdapterPosition()));
            }
        }
    }


    /**
     * The delete icon's tag, set during binding by setTagIndexOf, must be an Integer index into
     * items. The item's _id is logged as a delete action, the item is removed and the whole list
     * refreshed. A stale or out-of-range index throws inside the try; the exception is only
     * printed, and removeCallback is then skipped.
     */
    public View.OnClickListener removeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            StringUtils.appendViewTag(new StringBuilder().append("removeItem view data mParentPosition- "), parentPosition, " getTag- ", v);
            try {
                if (v.getTag() != null && v.getTag() instanceof Integer) {
                    int removeItemIndex = ((Integer) v.getTag()).intValue();
                    DateUtils.logContentAction(0, AnalyticsTracker.TrackAction.delete.name(), items.get(removeItemIndex)._id);
                    items.remove(removeItemIndex);
                    notifyDataSetChanged();
                }

                if (removeCallback != null) {
                    removeCallback.onPositionChanged(parentPosition);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Replaces the list only when both items and recyclerView are non-null; a null list keeps the
     * old one. The refresh is posted because notifying while RecyclerView computes a layout
     * throws. If a layout is still running when the runnable fires, setItems is called again and
     * posts another attempt. Exceptions from the refresh are swallowed.
     */
    public void setItems(final List<CardData> items) {
        if (items != null && recyclerView != null) {
            this.items = items;
            recyclerView.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (!recyclerView.isComputingLayout()) {
                            notifyDataSetChanged();
                        } else {
                            setItems(items);
                        }
                    } catch (Exception e) {

                    }
                }
            });
        }
    }

    /**
     * Every position reports the same type, so all holders come from the single layout in
     * onCreateViewHolder.
     */
    @Override
    public int getItemViewType(int position) {
        int type = 1;
        return type;
    }

    /**
     * A null list counts as empty, so no binding happens until items is set.
     */
    @Override
    public int getItemCount() {
        if (items == null)
            return 0;
        else
            return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // attachToRoot false lets the parent's layout params apply without adding the view;
        // RecyclerView attaches it itself.
        View view = inflater.inflate(R.layout.listitem_carousel_grid_recycler, parent, false);
        CardViewHolder cardViewHolder = new CardViewHolder(view);
        return cardViewHolder;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    /**
     * Fills one card in fixed stages: base text and thumbnail, play/pay icon, view stats, click
     * listener, the remove/progress block, the showDetails block, final title visibility and
     * partner logo. Later stages overwrite earlier ones, so reordering them changes what is shown.
     * A null entry skips most stages but still runs the listener, remove, title and logo steps.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only creates CardViewHolder instances.
        CardViewHolder cardViewHolder = (CardViewHolder) holder;
        CardData carouselItem = items.get(position);

        if (carouselItem != null) {
            // Both info lines start hidden; later blocks make them visible when they have text to
            // show.
            cardViewHolder.info1View.setVisibility(View.GONE);
            cardViewHolder.info2View.setVisibility(View.GONE);
            // The provider logo is hidden only for music videos from one specific publisher; any
            // other combination, including a missing generalInfo or publishingHouse, shows it.
            if (carouselItem.generalInfo != null && "musicvideo".equalsIgnoreCase(carouselItem.generalInfo.type) && carouselItem.publishingHouse != null && "erosnow".equalsIgnoreCase(carouselItem.publishingHouse.publishingHouseName)) {
                cardViewHolder.providerLogoView.setVisibility(View.GONE);
            } else {
                cardViewHolder.providerLogoView.setVisibility(View.VISIBLE);
            }

            StringBuilder stringBuilder = new StringBuilder();
            if (carouselItem.content != null && carouselItem.content.genre != null && carouselItem.content.genre.size() > 0) {
                for (CardDataGenre genre : carouselItem.content.genre) {
                    if (stringBuilder.length() != 0) {
                        stringBuilder.append(", ");
                    }

                    stringBuilder.append(genre.name);
                }
            }

            if (carouselItem.generalInfo != null) {
                if (carouselItem.generalInfo.title != null) {
                    cardViewHolder.titleView.setVisibility(View.VISIBLE);
                    cardViewHolder.titleView.setText(carouselItem.generalInfo.title);
                }

                if (carouselItem.generalInfo.briefDescription != null && !carouselItem.isMovie()) {
                    cardViewHolder.info1View.setVisibility(View.GONE);
                    cardViewHolder.info1View.setText(carouselItem.generalInfo.briefDescription);
                }

                // For programs, a non-empty globalServiceName replaces the title text set just
                // above.
                if ("program".equalsIgnoreCase(carouselItem.generalInfo.type)) {
                    if (!TextUtils.isEmpty(carouselItem.globalServiceName)) {
                        cardViewHolder.titleView.setText(carouselItem.globalServiceName);
                    }
                }
            }

            if (theme != null && theme.length() > 0) {
                StringUtils.setTextColor(context, R.color.medium_small_content_light_theme_text_color,
                        cardViewHolder.titleView);
                StringUtils.setTextColor(context, R.color.medium_small_content_light_theme_sub_title_text_color,
                        cardViewHolder.info1View);
                StringUtils.setTextColor(context, R.color.medium_small_content_light_theme_sub_title_text_color,
                        cardViewHolder.info2View);
            }
            String thumbView = carouselItem.getImageLink("coverposter");
            // An empty link or the exact placeholder path both use the default thumbnail without a
            // network load; otherwise that drawable is the error image.
            if (TextUtils.isEmpty(thumbView) || "Images/NoImage.jpg".compareTo(thumbView) == 0) {
                cardViewHolder.thumbnailView.setImageResource(R.drawable.epg_thumbnail_default);
            } else {
                ImageLoader.getInstance(context).loadImageWithError(thumbView, cardViewHolder.thumbnailView, R.drawable.epg_thumbnail_default);
            }
        }
        //Show Paid Icon here
        if (carouselItem == null) {
            cardViewHolder.playIconView.setVisibility(View.GONE);
        } else {
            // The icon stays hidden in both branches; only its image is chosen: the pay icon when
            // hasAccess is false, the play icon otherwise.
            cardViewHolder.playIconView.setVisibility(View.GONE);
            /* Play Icon/Pay Icon */
            boolean userHasAccess = DateUtils.hasAccess(carouselItem);
            if (!userHasAccess) {
                cardViewHolder.playIconView.setImageResource(R.drawable.thumbnail_pay_icon);
            } else {
                cardViewHolder.playIconView.setImageResource(R.drawable.thumbnail_play_icon);
            }
        }

        if (carouselItem != null && carouselItem.generalInfo != null) {
            // Views are shown only when stats exist, displayStatistics is on and the item is not
            // YouTube. A non-empty count also reveals the rating container; an empty count hides
            // only the icon and text, leaving ratingParentView as it was. When generalInfo is
            // null, nothing here changes.
            if (carouselItem.stats != null && carouselItem.generalInfo.displayStatistics && !carouselItem.isYoutube()) {
                if (TextUtils.isEmpty(carouselItem.stats.getViewCount())) {
                    cardViewHolder.viewsIconView.setVisibility(View.GONE);
                    cardViewHolder.viewsCountView.setVisibility(View.GONE);
                } else {
                    cardViewHolder.ratingParentView.setVisibility(View.VISIBLE);
                    cardViewHolder.viewsIconView.setVisibility(View.VISIBLE);
                    cardViewHolder.viewsCountView.setVisibility(View.VISIBLE);
                    cardViewHolder.viewsCountView.setText(carouselItem.stats.getViewCount());
                }
            } else {
                cardViewHolder.viewsIconView.setVisibility(View.GONE);
                cardViewHolder.viewsCountView.setVisibility(View.GONE);
            }
        }

        // A listener given through holderClickListener wins; otherwise the built-in navigation in
        // defaultClickListener handles taps.
        cardViewHolder.clickListener = holderClickListener;
        if (cardViewHolder.clickListener == null) {
            cardViewHolder.clickListener = defaultClickListener;
        }

        //CWatching:Start
        cardViewHolder.deleteIconView.setVisibility(View.GONE);
        // Both start hidden so that only the remove mode below can show them.
        cardViewHolder.progressView.setVisibility(View.GONE);

        if (this.showRemoveButton) {
            cardViewHolder.deleteIconView.setVisibility(View.VISIBLE);
            // The tag stored here is what removeClickListener reads back as the index to delete.
            StringUtils.setTagIndexOf(items, carouselItem, cardViewHolder.deleteIconView);
            cardViewHolder.deleteIconView.setOnClickListener(removeClickListener);
            cardViewHolder.progressView.setVisibility(View.GONE);

            if (carouselItem != null) {
                int elapsedTime = carouselItem.elapsedTime;
                if (elapsedTime > 0) {
                    String title = carouselItem.generalInfo != null ? carouselItem.generalInfo.title : null;
                    try {
                        // A null content throws here before the bar is shown; the catch prints it
                        // and the card is left without progress.
                        int duration = DateUtils.parseDuration(carouselItem.content.duration);
                        int progress = 0;
                        if (duration > 0) {
                            // Multiplying by 100L makes the product a long, so a large elapsedTime
                            // cannot overflow int before dividing. Example: elapsedTime 1800 and
                            // duration 3600 give 180000 / 3600 = 50. When duration is 0 or less,
                            // the bar still shows, at 0.
                            progress = (int) ((elapsedTime * 100L) / duration);
                        }
                        cardViewHolder.progressView.setVisibility(View.VISIBLE);
                        cardViewHolder.progressView.setProgress(progress);
                        cardViewHolder.info1View.setVisibility(View.GONE);
                        String common = "";
                        if (carouselItem.generalInfo.type != null) {
                            // Order matters: an isSonyLiv "vod" gets TV Shows before the
                            // isEllavikVideo test is reached. Unmatched types get an empty label.
                            if ("live".equalsIgnoreCase(carouselItem.generalInfo.type)
                                    || "program".equalsIgnoreCase(carouselItem.generalInfo.type)) {
                                common = "Live TV";
                            } else if ("vodchannel".equalsIgnoreCase(carouselItem.generalInfo.type)
                                    || "tvepisode".equalsIgnoreCase(carouselItem.generalInfo.type)
                                    || "tvseries".equalsIgnoreCase(carouselItem.generalInfo.type)
                                    || "tvseason".equalsIgnoreCase(carouselItem.generalInfo.type)
                                    || "vodcategory".equalsIgnoreCase(carouselItem.generalInfo.type)
                                    || ("vod".equalsIgnoreCase(carouselItem.generalInfo.type) && isSonyLiv(carouselItem))) {
                                common = "TV Shows";
                            } else if ("movie".equalsIgnoreCase(carouselItem.generalInfo.type)) {
                                common = "Movies";
                            } else if ("youtube".equalsIgnoreCase(carouselItem.generalInfo.type)) {
                                common = "YouTube";
                            } else if ("musicvideo".equalsIgnoreCase(carouselItem.generalInfo.type)) {
                                common = "Music Videos";
                            } else if ("trailer".equalsIgnoreCase(carouselItem.generalInfo.type)) {
                                common = "Movie Trailer";
                            } else if ("vod".equalsIgnoreCase(carouselItem.generalInfo.type) && isEllavikVideo(carouselItem)) {
                                common = "Videos";
                            }

                            // info1 is shown even when no type matched, in which case it displays
                            // the empty label.
                            cardViewHolder.info1View.setVisibility(View.VISIBLE);
                            cardViewHolder.info1View.setText(common);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        //CWatching:End

        String subGenre = "";
        String title = "";
        String info1 = "";

        // Runs only with showDetails; title, info1 and info2 are rebuilt from the item type and
        // replace what earlier steps set.
        if (carouselItem != null && showDetails) {
            StringBuilder genreStringBuilder = new StringBuilder();
            String languages = "";
            StringBuilder languagesStringBuilder = new StringBuilder();
            // Genres are joined with ", ": genres Drama and Comedy give "Drama, Comedy". Languages
            // are joined the same way.
            if (carouselItem.content != null && carouselItem.content.genre != null && carouselItem.content.genre.size() > 0) {
                for (CardDataGenre genre : carouselItem.content.genre) {
                    if (genreStringBuilder.length() != 0) {
                        genreStringBuilder.append(", ");
                    }

                    genreStringBuilder.append(genre.name);
                }
            }
            if (carouselItem.content != null && carouselItem.content.language != null && carouselItem.content.language.size() > 0) {
                for (String language : carouselItem.content.language) {
                    if (languagesStringBuilder.length() != 0) {
                        languagesStringBuilder.append(", ");
                    }

                    languagesStringBuilder.append(language);
                }
            }
            languages = "genres & languages- " + genreStringBuilder + " & " + languagesStringBuilder;

            // A program matches none of the branches below, so it falls to the last else: its
            // channel name (or nothing) goes to info2, and info1 stays empty.
            if (carouselItem.generalInfo != null) {
                title = carouselItem.generalInfo.title;
                // channel name of a program, shown as the sub genre
                String channelName = null;
                if ("program".equalsIgnoreCase(carouselItem.generalInfo.type)) {
                    if (!TextUtils.isEmpty(carouselItem.globalServiceName)) {
                        channelName = carouselItem.globalServiceName;
                    }
                }
                if ("live".equalsIgnoreCase(carouselItem.generalInfo.type)) {
                    subGenre = genreStringBuilder.toString();
                    info1 = "Live TV";
                } else if ("vodchannel".equalsIgnoreCase(carouselItem.generalInfo.type)
                        || "tvepisode".equalsIgnoreCase(carouselItem.generalInfo.type)
                        || "tvseries".equalsIgnoreCase(carouselItem.generalInfo.type)
                        || "tvseason".equalsIgnoreCase(carouselItem.generalInfo.type)
                        || "vodcategory".equalsIgnoreCase(carouselItem.generalInfo.type)
                        || ("vod".equalsIgnoreCase(carouselItem.generalInfo.type) && isSonyLiv(carouselItem))) {
                    subGenre = genreStringBuilder.toString();
                    info1 = "TV Shows";
                } else if ("movie".equalsIgnoreCase(carouselItem.generalInfo.type)) {
                    subGenre = genreStringBuilder.toString();
                    info1 = "Movies";
                } else if ("youtube".equalsIgnoreCase(carouselItem.generalInfo.type)) {
                    // YouTube items put the category text in info2 and the formatted content
                    // duration in info1.
                    subGenre = "YouTube";
                    info1 = DateUtils.formatDuration(carouselItem.content.duration);
                } else if ("musicvideo".equalsIgnoreCase(carouselItem.generalInfo.type)) {
                    subGenre = "Music Videos";
                    // INVISIBLE instead of GONE keeps info1's space in the layout while hiding its
                    // text.
                    cardViewHolder.info1View.setVisibility(View.INVISIBLE);
                } else if ("trailer".equalsIgnoreCase(carouselItem.generalInfo.type)) {
                    subGenre = "Movie Trailer";
                    cardViewHolder.info1View.setVisibility(View.INVISIBLE);
                } else if ("vod".equalsIgnoreCase(carouselItem.generalInfo.type) && isEllavikVideo(carouselItem)) {
                    subGenre = "Videos";
                    info1 = "";
                    cardViewHolder.info1View.setVisibility(View.INVISIBLE);
                } else {
                    // channelName is non-null only for programs with a service name, so other
                    // unmatched types end with info2 hidden.
                    subGenre = channelName;
                }
            }

            if (TextUtils.isEmpty(title)) {
                cardViewHolder.titleView.setVisibility(View.GONE);
            } else {
                cardViewHolder.titleView.setText(title);
                cardViewHolder.titleView.setVisibility(View.VISIBLE);
            }

            // An empty info1 leaves info1View in whatever state earlier steps set.
            if (!TextUtils.isEmpty(info1)) {
                cardViewHolder.info1View.setText(info1);
                cardViewHolder.info1View.setVisibility(View.VISIBLE);
            }

            if (TextUtils.isEmpty(subGenre)) {
                cardViewHolder.info2View.setVisibility(View.GONE);
            } else {
                cardViewHolder.info2View.setText(subGenre);
                cardViewHolder.info2View.setVisibility(View.VISIBLE);
            }

        }
        // Whatever the steps above decided, the title ends hidden unless alwaysShowTitle is true.
        cardViewHolder.titleView.setVisibility(View.GONE);
        if (alwaysShowTitle) {
            cardViewHolder.titleView.setVisibility(View.VISIBLE);
        }

        // The partner logo is loaded centre-inside at the view's layout-param width and height,
        // with the default thumbnail as the error image; a null or empty link hides it.
        String partenrLogoLink = carouselItem != null ? carouselItem.getPartnerImageLink(context) : null;
        if (!TextUtils.isEmpty(partenrLogoLink)) {
            cardViewHolder.partnerLogoView.setVisibility(View.VISIBLE);
            ImageLoader.getInstance(context).loadCenterInsideImage(partenrLogoLink, cardViewHolder.partnerLogoView,
                    R.drawable.epg_thumbnail_default, cardViewHolder.partnerLogoView.getLayoutParams().width,
                    cardViewHolder.partnerLogoView.getLayoutParams().height);

        } else {
            cardViewHolder.partnerLogoView.setVisibility(View.GONE);
        }
        // The holder is marked non-recyclable, so RecyclerView will not return it to the pool for
        // reuse at other positions.
        cardViewHolder.setIsRecyclable(false);
    }

    /**
     * Tracks the browse, then picks a route in order: partner content for publishers with a fixed
     * name prefix, an in-app web view for sports cards with a deep link, otherwise a Bundle for
     * the context's CardNavigator. The selected card, and for some types the whole list, are
     * stored in SelectionHolder's static fields.
     */
    public final CardClickListener defaultClickListener
            = new CardClickListener() {

        @Override
        public void onCardClick(View view, int position, int mParentPosition, CardData data) {
            // Cards without data or _id are ignored entirely and not even tracked.
            if (data == null || data._id == null)
                return;
            AnalyticsTracker.trackCardBrowse((CardData) data);
            // A position of -222 stops after tracking, without navigating.
            if (position == -222) {
                return;
            }

            CardData carouselItem = data;
            String publisherName = null;
            if (carouselItem.publishingHouse != null && !TextUtils.isEmpty(carouselItem.publishingHouse.publishingHouseName)) {
                publisherName = carouselItem.publishingHouse.publishingHouseName;
            }
            // The name is lower-cased before the prefix test, so the match ignores case.
            if (!TextUtils.isEmpty(publisherName) && publisherName.toLowerCase().startsWith("hungama")) {
                PartnerContentLauncher.openSimilarContent((CardData) carouselItem, context, null, null);
                return;
            }
            // Sports cards open LiveScoreWebView only when their deep link is non-empty; without
            // one they continue to the normal path.
            if (carouselItem.generalInfo != null && "sports".equalsIgnoreCase(carouselItem.generalInfo.type) && !TextUtils.isEmpty(carouselItem.generalInfo.deepLink)) {
                CardDataGeneralInfo generalInfo = carouselItem.generalInfo;
                context.startActivity(LiveScoreWebView.createIntent(context, generalInfo.deepLink, "sports", carouselItem.generalInfo.title));
                return;
            }
            // Static shared state: this card stays in SelectionHolder.selectedCard after the
            // click.
            SelectionHolder.selectedCard = carouselItem;
            Bundle bundle = new Bundle();
            String cardId = carouselItem._id;

            // Programs open their channel: globalServiceId replaces the card id when present.
            if (carouselItem.generalInfo != null && "program".equalsIgnoreCase(carouselItem.generalInfo.type)) {
                if (carouselItem.globalServiceId != null) {
                    cardId = carouselItem.globalServiceId;
                }
            }
            // auto_play starts true for every card; the program time check below only adds
            // auto_play_minimized.
            bundle.putString("selected_card_id", cardId);
            bundle.putBoolean("auto_play", true);

            if (carouselItem.generalInfo != null) {
                bundle.putString("card_data_type", carouselItem.generalInfo.type);

                // Programs repeat the id and force the type to "program". If now is after the
                // start and before the end, or after the end, auto_play_minimized is set false; a
                // program not yet started gets no such key.
                if ("program".equalsIgnoreCase(carouselItem.generalInfo.type)) {
                    bundle.putString("selected_card_id", cardId);
                    bundle.putString("card_data_type", "program");

                    if (carouselItem.startDate != null && carouselItem.endDate != null) {
                        Date startDate = DateUtils.parseDate(carouselItem.startDate);
                        Date endDate = DateUtils.parseDate(carouselItem.endDate);
                        Date cur = new Date();

                        if ((cur.after(startDate) && cur.before(endDate)) || cur.after(endDate)) {
                            bundle.putBoolean("auto_play", true);
                            bundle.putBoolean("auto_play_minimized", false);
                        }
                    }
                }
            }
            // The value is 3 for cards matched by isSonyLiv and 1 for all others; putRelatedBundle
            // below receives this key name.
            bundle.putInt("partner_content_type", isSonyLiv(carouselItem) ? 3 : 1);
            // The adapter's list is stored in SelectionHolder.cardList only for types other than
            // movie, youtube, live and program that are also not series, channel, category or
            // season cards; otherwise cardList keeps its previous value.
            if ((carouselItem.generalInfo == null
                    || (!"movie".equalsIgnoreCase(carouselItem.generalInfo.type)
                    && !"youtube".equalsIgnoreCase(carouselItem.generalInfo.type)
                    && !"live".equalsIgnoreCase(carouselItem.generalInfo.type)
                    && !"program".equalsIgnoreCase(carouselItem.generalInfo.type)))
                    && !carouselItem.isTVSeries()
                    && !carouselItem.isVODChannel()
                    && !carouselItem.isVODYoutubeChannel()
                    && !carouselItem.isVODCategory()
                    && !carouselItem.isTVSeason()) {
                SelectionHolder.cardList = items;
            }
            String partnerId = (carouselItem.generalInfo != null && carouselItem.generalInfo.partnerId != null) ? carouselItem.generalInfo.partnerId : null;
            StringUtils.putRelatedBundle(bundle, "partner_content_id", partnerId, carouselItem, "partner_content_type");
            // Live and program cards also get the EPG date reset flag.
            if (carouselItem.generalInfo != null && ("program".equalsIgnoreCase(carouselItem.generalInfo.type)
                    || "live".equalsIgnoreCase(carouselItem.generalInfo.type))) {
                bundle.putBoolean("param_reset_epg_date_position_in_detail", true);
            }
            // The source keys tag this navigation as coming from this carousel. The context must
            // implement CardNavigator, or the cast on the next line throws ClassCastException.
            bundle.putString("source", "carousel");
            bundle.putString("source details", "similar content");
            ((CardNavigator) context).handleCardAction(bundle, (CardData) carouselItem);
        }
    };
}
