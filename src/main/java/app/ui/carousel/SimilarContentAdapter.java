/*
 * Binds a list of CardData into horizontal card views for a RecyclerView and turns a tapped card
 * into a navigation request. onBindViewHolder fills each ContentViewHolder's title, info lines,
 * thumbnail, play icon, view count, delete controls and partner logo from one item. The holder
 * forwards taps to externalClickListener or defaultClickListener, which builds a Bundle and hands
 * it to the context, so the context must implement CardNavigator. The items list is read by
 * binding, the delete listener and the holders' click handlers, all indexed by adapter position,
 * and the public flags are read at bind time.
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
import com.obtevik.model.CardDataGenre;
import com.obtevik.model.CardDataImagesItem;
import com.obtevik.obtevik.ui.activities.LiveScoreWebView;

import java.util.Date;
import java.util.List;

import app.analytics.AnalyticsTracker;
import app.content.cards.CardClickListener;
import app.content.cards.SelectionHolder;
import app.login.DateUtils;
import app.login.ImageLoader;
import app.partner.signup.PartnerContentLauncher;
import app.ui.callbacks.CardNavigator;
import app.msisdn.DialogUtils;
import app.util.StringUtils;

/**
 * Adapter to display similar content list .
 */
public class SimilarContentAdapter extends RecyclerView.Adapter {
    public final static String logTag = MediumCardAdapter.class.getSimpleName();
    public final Context context;
    public List<CardData> items;
    public RecyclerView recyclerView;
    /**
     * Index of this carousel within its parent; the adapter never sets it, but passes it as the
     * position argument of onCardClick and to onItemRemovedListener after a delete tap.
     */
    public int parentPosition;
    public String sourceId;
    /**
     * Told about a delete tap with parentPosition, even when the tapped view carried no Integer
     * tag and nothing was removed.
     */
    public PositionListener onItemRemovedListener;
    /**
     * When true, binding recomputes title, info1 and info2 from the item's type, genres and
     * channel name, overriding what the earlier sections set.
     */
    public boolean showGenresAndLanguages;
    @Override
    public int getItemViewType(int position) {
        // A single view type, so onCreateViewHolder ignores viewType and always inflates the same
        // layout.
        return 1;
    }
    /**
     * On external click Listener.
     */

    public CardClickListener externalClickListener;
    /**
     * Decides the title's final visibility, because it is applied after every other section of
     * onBindViewHolder.
     */
    public boolean showTitle;

    /**
     * The RecyclerView passed here is the one updateItems posts to; if it is null, updateItems
     * does nothing.
     */
    public SimilarContentAdapter(Context context, List<CardData> items, RecyclerView recyclerView) {
        this.context = context;
        this.items = items;
        this.recyclerView = recyclerView;

    }

    /**
     * True only when the publishing house name matches case-insensitively; with type "vod" it
     * gives the "Videos" label.
     */
    public final boolean isEllavikVideos(CardData it) {
        return (it.publishingHouse != null && "EllavikVideos".equalsIgnoreCase(it.publishingHouse.publishingHouseName));
    }

    /**
     * Swaps in the new list at once, then posts notifyDataSetChanged to the view's message queue.
     * A null list or null recyclerView leaves the old list in place and posts nothing.
     */
    public void updateItems(final List<CardData> items) {
        if (items != null && recyclerView != null) {
            this.items = items;
            recyclerView.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        // RecyclerView throws IllegalStateException on notifyDataSetChanged during
                        // layout, so if the runnable runs mid-layout it calls updateItems again,
                        // which posts a fresh runnable, repeating until a frame where no layout is
                        // in progress.
                        if (!recyclerView.isComputingLayout()) {
                            notifyDataSetChanged();
                        } else {
                            updateItems(items);
                        }
                    } catch (Exception e) {
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return items == null ? 0 : items.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against parent with attachToRoot false, so the parent's layout params apply but
        // RecyclerView does the attaching itself.
        View itemView = LayoutInflater.from(context).inflate(R.layout.listitem_rounded_artist_horizontal_item, parent, false);
        return new ContentViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates ContentViewHolder.
        ContentViewHolder contentHolder = (ContentViewHolder) holder;
        // Entries may be null; each section below checks item before reading it.
        CardData item = items.get(position);
        if (item != null) {
            // Starting state for the info lines: info1 INVISIBLE keeps its space in the layout,
            // info2 GONE collapses it.
            contentHolder.info1View.setVisibility(View.INVISIBLE);
            contentHolder.info2View.setVisibility(View.GONE);

            // The provider logo is hidden only for the "musicvideo" type from one publishing house
            // name; every other item shows it.
            if (item.generalInfo != null && "musicvideo".equalsIgnoreCase(item.generalInfo.type) && item.publishingHouse != null
                && "erosnow".equalsIgnoreCase(item.publishingHouse.publishingHouseName)) {
                contentHolder.providerLogo.setVisibility(View.GONE);
            } else {
                contentHolder.providerLogo.setVisibility(View.VISIBLE);
            }

            StringBuilder sbGenre = new StringBuilder();

            if (item.content != null && item.content.genre != null && item.content.genre.size() > 0) {
                for (CardDataGenre genre : item.content.genre) {
                    if (sbGenre.length() != 0) {
                        sbGenre.append(", ");
                    }
                    sbGenre.append(genre.name);
                }
            }

            if (item.generalInfo != null) {
                if (item.generalInfo.title != null) {
                    contentHolder.titleView.setVisibility(View.VISIBLE);
                    contentHolder.titleView.setText(item.generalInfo.title);
                }
                // Movies never get the brief description in info1.
                if (item.generalInfo.briefDescription != null && !item.isMovie()) {
                    contentHolder.info1View.setVisibility(View.VISIBLE);
                    contentHolder.info1View.setText(item.generalInfo.briefDescription);
                }

                // For "program" items the channel name replaces the title text when it is
                // non-empty.
                if ("program".equalsIgnoreCase(item.generalInfo.type) && !TextUtils.isEmpty(item.globalServiceName)) {
                    contentHolder.titleView.setText(item.globalServiceName);
                }

            }
            // Example: values [squareimage/mdpi, thumbnail/hdpi, thumbnail/mdpi] give the
            // thumbnail/mdpi link, because the outer loop scans the whole list for "thumbnail"
            // before trying "squareimage"; no match leaves imgUrl null.
            String imgUrl = null;
            if (item.images != null && item.images.values != null && !item.images.values.isEmpty()) {
                String[] imgTypes = {"thumbnail", "squareimage"};
                // first mdpi image of the preferred type wins
                search:
                for (String imgType : imgTypes) {
                    for (CardDataImagesItem imgItem : item.images.values) {
                        if (imgType.equalsIgnoreCase(imgItem.type) && "mdpi".equalsIgnoreCase(imgItem.profile)) {
                            imgUrl = imgItem.link;
                            break search;
                        }
                    }
                }
            }
            // The placeholder path counts as no image, so the default drawable is set directly; it
            // is also the error drawable if loading fails.
            if (!TextUtils.isEmpty(imgUrl) && !"Images/NoImage.jpg".equals(imgUrl) ) {
                ImageLoader.getInstance(context)
                    .loadImageWithError(imgUrl, contentHolder.thumbnailView, R.drawable.epg_thumbnail_default);
            } else {
                contentHolder.thumbnailView.setImageResource(R.drawable.epg_thumbnail_default);
            }


        }

        if (item == null) {
            contentHolder.playIcon.setVisibility(View.GONE);
        } else {
            // The icon stays hidden for every item; only its drawable depends on
            // DateUtils.isPlayable, with the pay icon when not playable.
            contentHolder.playIcon.setVisibility(View.GONE);
            if (!DateUtils.isPlayable(item)) {
                contentHolder.playIcon.setImageResource(R.drawable.thumbnail_pay_icon);
            } else {
                contentHolder.playIcon.setImageResource(R.drawable.thumbnail_play_icon);
            }
        }

        if (item != null && item.generalInfo != null) {
            // The view count shows only when stats exist, the item's displayStatistics flag is set
            // and the item is not a youtube item; an empty count hides both views.
            if (item.stats != null && item.generalInfo.displayStatistics && !item.isYoutube()) {
                if (TextUtils.isEmpty(item.stats.getViewCount())) {
                    contentHolder.viewsIcon.setVisibility(View.GONE);
                    contentHolder.viewCountText.setVisibility(View.GONE);
                } else {
                    // ratingParent is only ever made visible here, never hidden.
                    contentHolder.ratingParent.setVisibility(View.VISIBLE);
                    contentHolder.viewsIcon.setVisibility(View.VISIBLE);
                    contentHolder.viewCountText.setVisibility(View.VISIBLE);
                    contentHolder.viewCountText.setText(item.stats.getViewCount());
                }
            } else {
                contentHolder.viewsIcon.setVisibility(View.GONE);
                contentHolder.viewCountText.setVisibility(View.GONE);
            }
        }

        // An external listener, when set, takes precedence over the default navigation.
        contentHolder.clickListener = externalClickListener == null ? defaultClickListener : externalClickListener;

        // Delete icon and progress bar start hidden on every bind, and only deleteMode turns them
        // on.
        contentHolder.deleteIcon.setVisibility(View.GONE);
        contentHolder.progressBar.setVisibility(View.GONE);

        if (deleteMode) {
            contentHolder.deleteIcon.setVisibility(View.VISIBLE);
            // deleteClickListener reads this tag back as an Integer index into items, so the tag
            // must hold the item's current position.
            StringUtils.setTagIndexOf(items, item, contentHolder.deleteIcon);
            contentHolder.deleteIcon.setOnClickListener(deleteClickListener);
            contentHolder.progressBar.setVisibility(View.GONE);
            // Progress is shown only for items already partly watched, that is elapsedTime above
            // zero.
            if (item != null && item.elapsedTime > 0) {
                int progress = 0;
                String title = item.generalInfo != null ? item.generalInfo.title : null;
                int totalTime = 0;
                // A failure here, such as a null content or generalInfo or an unparsable duration,
                // is printed and swallowed, leaving whatever visibility was already set.
                try {
                    totalTime = DateUtils.parseDuration(item.content.duration);
                    if (totalTime > 0) {
                        // The 100L makes the product a long so large elapsed values do not
                        // overflow int; example: elapsedTime 1800 and totalTime 3600 give 180000 /
                        // 3600 = 50. When totalTime is 0 the bar is still shown at 0.
                        progress = (int) (item.elapsedTime * 100L / totalTime);
                    }
                    contentHolder.progressBar.setVisibility(View.VISIBLE);
                    contentHolder.progressBar.setProgress(progress);
                    contentHolder.info1View.setVisibility(View.INVISIBLE);

                    // Maps the type to a section label for info1; a type matching no branch leaves
                    // header empty, yet info1 is still made visible with empty text.
                    String header = "";
                    if (item.generalInfo.type != null) {

                        if ("live".equalsIgnoreCase(item.generalInfo.type) || "program".equalsIgnoreCase(item.generalInfo.type)) {
                            header = "Live TV";
                        } else if ("vodchannel".equalsIgnoreCase(item.generalInfo.type)
                            || "tvepisode".equalsIgnoreCase(item.generalInfo.type)
                            || "tvseries".equalsIgnoreCase(item.generalInfo.type)
                            || "tvseason".equalsIgnoreCase(item.generalInfo.type)
                            || "vodcategory".equalsIgnoreCase(item.generalInfo.type)
                            || ("vod".equalsIgnoreCase(item.generalInfo.type) && isSonyLiv(item))) {
                            header = "TV Shows";
                        } else if ("movie".equalsIgnoreCase(item.generalInfo.type)) {
                            header = "Movies";
                        } else if ("youtube".equalsIgnoreCase(item.generalInfo.type)) {
                            header = "YouTube";
                        } else if ("musicvideo".equalsIgnoreCase(item.generalInfo.type)) {
                            header = "Music Videos";
                        } else if ("trailer".equalsIgnoreCase(item.generalInfo.type)) {
                            header = "Movie Trailer";
                        } else if ("vod".equalsIgnoreCase(item.generalInfo.type) && isEllavikVideos(item)) {
                            header = "Videos";
                        }
                        contentHolder.info1View.setVisibility(View.VISIBLE);
                        contentHolder.info1View.setText(header);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // Runs after the delete-mode section, so its info1 and info2 values replace any header set
        // there.
        if (item != null && showGenresAndLanguages) {
            StringBuilder sbGenre = new StringBuilder();
            StringBuilder sbLanguage = new StringBuilder();
            if (item.content != null && item.content.genre != null && item.content.genre.size() > 0) {
                for (CardDataGenre genre : item.content.genre) {
                    if (sbGenre.length() != 0) {
                        sbGenre.append(", ");
                    }
                    sbGenre.append(genre.name);

                }
            }

            if (item.content != null && item.content.language != null && item.content.language.size() > 0) {
                for (String lang : item.content.language) {
                    if (sbLanguage.length() != 0) {
                        sbLanguage.append(", ");
                    }
                    sbLanguage.append(lang);

                }
            }
            String title = null;
            String info1 = "";
            String info2 = null;
            String genresAndLanguages = "genres & languages- "+sbGenre+" & "+sbLanguage;
            if (item.generalInfo != null) {
                title = item.generalInfo.title;

                // A "program" keeps the channel name in info2 and an empty info1, since no branch
                // below matches that type.
                if ("program".equalsIgnoreCase(item.generalInfo.type) && !TextUtils.isEmpty(item.globalServiceName)) {
                    info2 = item.globalServiceName;
                }

                // Example: a "movie" with genres Drama and Thriller gives info1 "Movies" and info2
                // "Drama, Thriller"; a "live" item with no genres gives info2 empty, which hides
                // info2.
                if ("live".equalsIgnoreCase(item.generalInfo.type)) {
                    info1 = "Live TV";
                    info2 = String.valueOf(sbGenre);
                } else if ("vodchannel".equalsIgnoreCase(item.generalInfo.type)
                    || "tvepisode".equalsIgnoreCase(item.generalInfo.type)
                    || "tvseries".equalsIgnoreCase(item.generalInfo.type)
                    || "tvseason".equalsIgnoreCase(item.generalInfo.type)
                    || "vodcategory".equalsIgnoreCase(item.generalInfo.type)
                    || ("vod".equalsIgnoreCase(item.generalInfo.type) && isSonyLiv(item))) {
                    info1 = "TV Shows";
                    info2 = String.valueOf(sbGenre);
                } else if ("movie".equalsIgnoreCase(item.generalInfo.type)) {
                    info1 = "Movies";
                    info2 = String.valueOf(sbGenre);
                } else if ("youtube".equalsIgnoreCase(item.generalInfo.type)) {
                    // Youtube items put the formatted duration in info1 and the label in info2,
                    // the reverse of the branches above.
                    info1 = item.content != null ? DateUtils.formatDuration(item.content.duration) : "";
                    info2 = "YouTube";
                } else if ("musicvideo".equalsIgnoreCase(item.generalInfo.type)) {
                    info2 = "Music Videos";
                    contentHolder.info1View.setVisibility(View.INVISIBLE);
                } else if ("trailer".equalsIgnoreCase(item.generalInfo.type)) {
                    info2 = "Movie Trailer";
                    contentHolder.info1View.setVisibility(View.INVISIBLE);
                } else if ("vod".equalsIgnoreCase(item.generalInfo.type) && isEllavikVideos(item)) {
                    info2 = "Videos";
                    contentHolder.info1View.setVisibility(View.INVISIBLE);
                }

            }

            if (TextUtils.isEmpty(title)) {
                contentHolder.titleView.setVisibility(View.GONE);
            } else {
                contentHolder.titleView.setText(title);
                contentHolder.titleView.setVisibility(View.VISIBLE);
            }
            // An empty info1 leaves info1 with the visibility set earlier; it is not hidden here.
            if (!TextUtils.isEmpty(info1)) {
                contentHolder.info1View.setText(info1);
                contentHolder.info1View.setVisibility(View.VISIBLE);
            }
            if (TextUtils.isEmpty(info2)) {
                contentHolder.info2View.setVisibility(View.GONE);
            } else {
                contentHolder.info2View.setText(info2);
                contentHolder.info2View.setVisibility(View.VISIBLE);
            }

        }

        // Whatever text and visibility were set above, the title ends up visible only when
        // showTitle is true.
        contentHolder.titleView.setVisibility(View.GONE);
        if (showTitle) {
            contentHolder.titleView.setVisibility(View.VISIBLE);
        }

        // The logo is loaded at the size of the partnerLogo view's layout params; no link hides
        // the view.
        String url = item != null ? item.getPartnerImageLink(context) : null;
        if (!TextUtils.isEmpty(url)) {
            contentHolder.partnerLogo.setVisibility(View.VISIBLE);
            ImageLoader imageLoader = ImageLoader.getInstance(context);
            imageLoader.loadCenterInsideImage(url, contentHolder.partnerLogo, R.drawable.epg_thumbnail_default,
                contentHolder.partnerLogo.getLayoutParams().width,
                contentHolder.partnerLogo.getLayoutParams().height);
        } else {
            contentHolder.partnerLogo.setVisibility(View.GONE);
        }

        // Holders are never returned to RecyclerView's pool, so each newly shown position gets a
        // holder from onCreateViewHolder instead of a reused one.
        contentHolder.setIsRecyclable(false);
    }

    /**
     * Removes the tapped item from the list.
     */
    public View.OnClickListener deleteClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            StringUtils.appendPositionAndView(new StringBuilder().append("removeItem view data mParentPosition- "), parentPosition, " getTag- ", view);
            int position = -1;
            try {
                // The tag is the index stored at bind time; notifyDataSetChanged below rebinds the
                // visible holders, which refreshes each delete icon's tag to its new index.
                if (view.getTag() != null && view.getTag() instanceof Integer) {
                    position = ((Integer) view.getTag()).intValue();
                    CardData card = items.get(position);
                    // The delete is tracked with the card's id before removal; a null card makes
                    // this throw, which the catch below absorbs.
                    DateUtils.trackItemAction(0, AnalyticsTracker.TrackAction.delete.name(), card._id);
                    // Removes from the same list object the adapter was given, so the caller's
                    // list shrinks too.
                    items.remove(position);
                    notifyDataSetChanged();
                }

                // Called even when no item was removed, so listeners must not assume the list
                // changed.
                if (onItemRemovedListener != null) {
                    onItemRemovedListener.onPositionChanged(parentPosition);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Setting delete mode for this layout.
     */

    public boolean deleteMode;
    /**
     * True only for one publishing house name; such "vod" items count as TV shows and get partner
     * content type 3 instead of 1.
     */
    public final boolean isSonyLiv(CardData it) {
        return (it.publishingHouse != null && "SONYLIV".equalsIgnoreCase(it.publishingHouse.publishingHouseName));
    }

    public final CardClickListener defaultClickListener = new CardClickListener() {
        @Override
        public void onCardClick(View v, int internalPosition, int position, CardData cardData) {
            // Cards without an id are neither tracked nor opened.
            if (cardData == null || cardData._id == null) {
                return;
            }
            // Tracking comes before the check below, so ignored events are still tracked; holders
            // here pass a real adapter position, so only other callers can send the ignore value.
            AnalyticsTracker.trackCardBrowse(cardData);
            if (internalPosition == -222) {
                // in case ignore event
                return;
            }


            // The publisher's name is lowercased before the prefix test, so the match is
            // case-insensitive; matching cards leave through the partner launcher before any
            // selection state is set.
            String publisher = null;
            if (cardData.publishingHouse != null && !TextUtils.isEmpty(cardData.publishingHouse.publishingHouseName)) {
                publisher = cardData.publishingHouse.publishingHouseName;
            }

            // Hungama content opens through the partner launcher
            if (!TextUtils.isEmpty(publisher) && ((publisher.toLowerCase()).startsWith("hungama"))) {
                PartnerContentLauncher.openSimilarContent(cardData, context, null, null);
                return;
            }

            // Sports cards with a deep link open the web view directly, bypassing the Bundle and
            // SelectionHolder.
            if (cardData.generalInfo != null && "sports".equalsIgnoreCase(cardData.generalInfo.type) && !TextUtils
                .isEmpty(cardData.generalInfo.deepLink)) {
                context.startActivity(LiveScoreWebView.createIntent(context,
                    cardData.generalInfo.deepLink, "sports",
                    cardData.generalInfo.title));
                return;
            }

            // Remember the tapped card
            SelectionHolder.selected = cardData;
            // The keys put into this Bundle are consumed by CardNavigator.handleCardAction at the
            // end.
            final Bundle bundle = new Bundle();
            String cardId = cardData._id;
            // A "program" card is opened by its channel's globalServiceId when present; otherwise
            // its own id is used.
            if (cardData.generalInfo != null
                && cardData.generalInfo.type != null
                && "program".equalsIgnoreCase(cardData.generalInfo.type)
                && cardData.globalServiceId != null) {
                cardId = cardData.globalServiceId;
            }
            bundle.putString("selected_card_id", cardId);
            bundle.putBoolean("auto_play", true);
            if (cardData.generalInfo != null) {
                bundle.putString("card_data_type", cardData.generalInfo.type);
                if ("program".equalsIgnoreCase(cardData.generalInfo.type)) {
                    // For programs, the id chosen above (the channel's globalServiceId when
                    // present) is put again, and the type is stored as "program".
                    bundle.putString("selected_card_id", cardId);
                    bundle.putString("card_data_type", "program");
                    // Example: start 10:00, end 11:00. At 10:30 or 11:30, auto_play is set true
                    // and auto_play_minimized false; at 9:00 only the earlier auto_play true
                    // remains and no minimized key is put.
                    String startDate = cardData.startDate;
                    String endDate = cardData.endDate;
                    Date startDate_ = null;
                    Date endDate_ = null;
                    if (startDate != null && endDate != null) {
                        startDate_ = DateUtils.parseDate(startDate);
                        endDate_ = DateUtils.parseDate(endDate);
                        Date current = new Date();
                        if ((current.after(startDate_) && current.before(endDate_)) || (current.after(endDate_))) {
                            bundle.putBoolean("auto_play", true);
                            bundle.putBoolean("auto_play_minimized", false);
                        }
                    }
                }
            }
            // Type 3 for one publishing house name, 1 for all others; putRelatedBundle below
            // receives the same key name.
            bundle.putInt("partner_content_type", isSonyLiv(cardData)?3:1);
            // Only types outside this list, such as episodes or music videos, share the adapter's
            // list as SelectionHolder.selectedItems; containers, movies, live and program items
            // leave it untouched.
            if (cardData.generalInfo != null
                && !"movie".equalsIgnoreCase(cardData.generalInfo.type)
                && !"youtube".equalsIgnoreCase(cardData.generalInfo.type)
                && !"live".equalsIgnoreCase(cardData.generalInfo.type)
                && !"program".equalsIgnoreCase(cardData.generalInfo.type)
                && !cardData.isTVSeries()
                && !cardData.isVODChannel()
                && !cardData.isVODYoutubeChannel()
                && !cardData.isVODCategory()
                && !cardData.isTVSeason()
            ) {
                SelectionHolder.selectedItems = items;
            }

            String identifier = cardData.generalInfo != null ?
                cardData.generalInfo.partnerId : null;
            StringUtils.putRelatedBundle(bundle, "partner_content_id", identifier, cardData, "partner_content_type");

            if (cardData.generalInfo != null &&
                ("program".equalsIgnoreCase(cardData.generalInfo.type) ||
                    "live".equalsIgnoreCase(cardData.generalInfo.type))) {
                // Live and program cards ask the detail screen to reset its programme-guide date
                // position.
                bundle.putBoolean("param_reset_epg_date_position_in_detail", true);
            }
            // Fixed source labels identify this carousel as the origin of the navigation.
            bundle.putString("source","carousel");
            bundle.putString("source details","similar content");

            ((CardNavigator) context).handleCardAction(bundle, cardData);

        }
    };

    /**
     * Looks views up once at creation and routes taps on the item, thumbnail, title and play icon
     * to the clickListener set at each bind; a long press toasts the card's title.
     */
    public class ContentViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public final ImageView playIcon;
        public final TextView info1View;
        public final TextView info2View;
        public final ImageView providerLogo;
        public final TextView titleView;
        public final ImageView thumbnailView;
        public final ImageView deleteIcon;
        /**
         * Null until the first bind, so taps before then do nothing.
         */
        public CardClickListener clickListener;
        public ProgressBar progressBar;
        public ImageView partnerLogo;
        public ImageView ratingIcon;
        public TextView viewCountText;
        public ImageView viewsIcon;
        public RelativeLayout ratingParent;

        public ContentViewHolder(View itemView) {
            super(itemView);

            titleView = itemView.findViewById(R.id.textview_title_show);
            thumbnailView = itemView.findViewById(R.id.imageview_thumbnail_voditem);
            playIcon = itemView.findViewById(R.id.thumbnail_movie_play);
            info1View = itemView.findViewById(R.id.vod_info1);
            info2View = itemView.findViewById(R.id.vod_info2);
            providerLogo = itemView.findViewById(R.id.thumbnail_provider_app);
            deleteIcon = itemView.findViewById(R.id.thumbnail_movie_delete_icon);
            progressBar = itemView.findViewById(R.id.continue_watching_progress);
            partnerLogo = itemView.findViewById(R.id.iv_partener_logo_right);
            TextView textView = itemView.findViewById(R.id.rating_count_text);
            ratingIcon = itemView.findViewById(R.id.rating_icon);
            viewCountText = itemView.findViewById(R.id.views_count_text);
            viewsIcon = itemView.findViewById(R.id.views_icon);
            ratingParent = itemView.findViewById(R.id.view_rating_parent);

            itemView.setOnClickListener(this);
            itemView.setLongClickable(true);
            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // RecyclerView.NO_POSITION appears while an update is pending; every path
                    // returns false, so the long press is never reported as consumed, even after
                    // the toast.
                    if (items == null || items.isEmpty() || getAdapterPosition() == RecyclerView.NO_POSITION) {
                        return false;
                    }
                    CardData cardData = items.get(getAdapterPosition());
                    if (cardData == null) {
                        return false;
                    }
                    String title = cardData.getTitle();
                    if (TextUtils.isEmpty(title)) {
                        return false;
                    }
                    DialogUtils.showToast(title);
                    return false;
                }
            });

            // findViewById returns null when the layout lacks an id, so the extra click wiring is
            // skipped for views that are absent.
            if (thumbnailView != null) {
                thumbnailView.setOnClickListener(this);
            }

            if (titleView != null) {
                titleView.setOnClickListener(this);
            }

            if (playIcon != null) {
                playIcon.setOnClickListener(this);
            }

        }

        @Override
        public void onClick(View v) {
            // Passes the adapter position as internalPosition and parentPosition as position, the
            // order defaultClickListener's -222 check relies on.
            if (clickListener != null && items != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                clickListener.onCardClick(v, getAdapterPosition(), parentPosition, items.get(getAdapterPosition()));
            }
        }
    }

}
