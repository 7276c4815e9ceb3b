/*
 * Binds a list of CardData into a carousel of big-banner cards and routes taps on them.
 * onBindViewHolder decides each card's titles, colours, icons, images and info rows from the
 * card's type and publisher and from the adapter's public flag fields, so those fields must be set
 * before binding. setItems swaps the list and posts a refresh that retries while the RecyclerView
 * is computing layout. Each holder sends clicks to clickListener, or to itemClickListener when
 * that is null; itemClickListener fills a Bundle and hands it to the hosting context as a
 * CardNavigator. The delete icon carries its item's position as a tag, and removeClickListener
 * uses that tag to remove the item and then notifies removeCallback.
 */
package app.ui.carousel;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.mmtv.manoramamax.android.R;
import com.obtevik.model.CardData;
import com.obtevik.model.CardDataGenre;
import com.obtevik.obtevik.ui.activities.LiveScoreWebView;

import app.analytics.AnalyticsTracker;
import app.content.cards.CardClickListener;
import app.content.cards.SelectionHolder;
import app.login.DateUtils;
import app.login.ImageLoader;
import app.msisdn.DialogUtils;
import app.partner.signup.PartnerContentLauncher;
import app.ui.callbacks.CardNavigator;
import app.util.StringUtils;

import java.util.Date;
import java.util.List;

public class SimilarCardAdapter extends RecyclerView.Adapter {

    public static final int INITIAL_POSITION = 0;
    public final Context context;
    /**
     * Read on every bind and by the click and long-press handlers through the adapter position,
     * and changed in place by removeClickListener, so a removal also changes the list object the
     * caller passed in.
     */
    public List<CardData> items;
    /**
     * Used only by setItems to post the deferred refresh; while it is null, setItems ignores every
     * call.
     */
    public RecyclerView recyclerView;

    /**
     * Called with parentPosition after every delete click, whether or not the tapped view carried
     * a usable position tag.
     */
    public PositionListener removeCallback;
    /**
     * Passed unchanged as the parent position to onCardClick and to removeCallback.
     */
    public int parentPosition;

    /**
     * A positive value caps getItemCount; zero or a negative value shows the whole list.
     */
    public int maxItems;
    /**
     * When null, each holder falls back to itemClickListener at bind time.
     */
    public CardClickListener clickListener;

    /**
     * Decides the final visibility of showTitleView, overriding every earlier step of
     * onBindViewHolder.
     */
    public boolean showTitle;
    /**
     * Null selects the first titles layout; the two recognised styles pick one layout or the
     * other; any other value leaves both layouts untouched.
     */
    public String layoutStyle;
    public String label;
    public String carouselName;
    public int pageSize;
    /**
     * Only null versus non-null matters: any non-null value selects the light-theme colour set.
     */
    public String themeVariant;
    /**
     * Enables the delete icon and the watch-progress bar with its category label.
     */
    public boolean showDeleteIcon;
    /**
     * Enables the block that rebuilds title, info rows and content badge from genres, languages
     * and the card type.
     */
    public boolean showGenresAndLanguages;

    /**
     * The list is stored as given and may be null, in which case getItemCount returns 0;
     * parentRecycler is needed for setItems to do anything.
     */
    public SimilarCardAdapter(Context context, List<CardData> items,  RecyclerView parentRecycler) {
        this.context = context;
        this.items = items;
        this.recyclerView = parentRecycler;
    }

    /**
     * Case-insensitive publisher-name match; a missing publishing house gives false, and a null
     * name also gives false because equalsIgnoreCase returns false for null.
     */
    public final boolean isEllavikVideos(CardData cardData) {
        return cardData.publishingHouse != null && "EllavikVideos".equalsIgnoreCase(cardData.publishingHouse.publishingHouseName);
    }
    /**
     * Same publisher-name match against a different name; it decides whether "vod" counts as TV
     * Shows and whether partner_content_type is 3.
     */
    public final boolean isSonyLiv(CardData cardData) {
        return cardData.publishingHouse != null && "SONYLIV".equalsIgnoreCase(cardData.publishingHouse.publishingHouseName);
    }

    /**
     * A null list is ignored. The field is replaced at once, but notifyDataSetChanged is posted,
     * because RecyclerView throws an IllegalStateException when notified during layout. If layout
     * is still being computed when the Runnable runs, setItems calls itself, which posts again
     * until a pass finds layout finished. Any exception from the refresh is swallowed.
     */
    public void setItems(List<CardData> list) {
        if (list != null && recyclerView != null) {
            this.items = list;
            recyclerView.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (!recyclerView.isComputingLayout()) { //Recycler view is not crunching numbers
                            SimilarCardAdapter.this.notifyDataSetChanged();
                        } else { //Recycler view is still computing layout, try again later
                            setItems(list);
                        }
                    } catch (Exception e) {
                        //Exception while refreshing adapter
                    }
                }
            });
        }
    }

    /**
     * Example: with 12 items and maxItems 5 this returns 5; with maxItems 0 it returns 12; a null
     * list gives 0.
     */
    @Override
    public int getItemCount() {
        if (items == null) {
            return 0;
        }

        if (maxItems > 0)
            return Math.min(items.size(), maxItems);
        else
            return items.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    /**
     * Steps run in a fixed order, and later ones override earlier ones: the titles layout,
     * colours, provider icon, basic texts and image, the play icon, view counts, delete and
     * progress, then genres and languages, and finally the title visibility and the partner logo.
     * Because the holder's views keep whatever a step does not reset, changing one step may
     * require matching resets in the others.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder1, int position) {
        CardViewHolder holder = (CardViewHolder) holder1;
        CardData cardData = this.items.get(position);
        if (cardData != null) {
            // Both info rows start hidden on every bind; in this method only the rating step can
            // make infoView2 visible again, and infoView1 is only ever set to GONE or INVISIBLE
            // while its text is updated.
            holder.infoView1.setVisibility(View.GONE);
            holder.infoView2.setVisibility(View.GONE);

            if (layoutStyle != null) {
                if (layoutStyle.equalsIgnoreCase("weeklyTrendingBigItem")) {
                    holder.firstTitlesLayout.setVisibility(View.VISIBLE);
                    holder.secondTitlesLayout.setVisibility(View.GONE);
                } else if (layoutStyle.equalsIgnoreCase("bigbannerVerticalLayoutDoubleTitle")) {
                    holder.firstTitlesLayout.setVisibility(View.GONE);
                    holder.secondTitlesLayout.setVisibility(View.VISIBLE);
                }
            } else {
                holder.firstTitlesLayout.setVisibility(View.VISIBLE);
                holder.secondTitlesLayout.setVisibility(View.GONE);
            }

            // Each theme sets the same five views, so switching themes never leaves a view in the
            // other theme's colour.
            if (themeVariant != null) {
                StringUtils.setTextColorRes(context, R.color.medium_small_content_light_theme_text_color, holder.showTitleView);
                StringUtils.setTextColorRes(context, R.color.bd_description_light_theme_color, holder.infoView1);
                holder.infoView2.setTextColor(context.getResources().getColor(R.color.bd_description_light_theme_color));
                holder.titleView.setTextColor(context.getResources().getColor(R.color.medium_small_content_light_theme_text_color));
                StringUtils.setTextColorRes(context, R.color.bd_description_light_theme_color, holder.subtitleView);
            } else {
                StringUtils.setTextColorRes(context, R.color.title_text_color, holder.showTitleView);
                StringUtils.setTextColorRes(context, R.color.color_cccccc, holder.infoView1);
                holder.infoView2.setTextColor(context.getResources().getColor(R.color.color_cccccc));
                holder.titleView.setTextColor(context.getResources().getColor(R.color.title_text_color));
                StringUtils.setTextColorRes(context, R.color.color_cccccc, holder.subtitleView);
            }

            // The provider icon is hidden only when the type is "musicvideo" and the publisher
            // name matches the listed publisher case-insensitively; any other card shows it.
            if (cardData.generalInfo != null &&
                    "musicvideo".equalsIgnoreCase(cardData.generalInfo.type) &&
                    cardData.publishingHouse != null &&
                    "erosnow".equalsIgnoreCase(cardData.publishingHouse.publishingHouseName)) {
                holder.providerIcon.setVisibility(View.GONE);
            }
            else {
                holder.providerIcon.setVisibility(View.VISIBLE);
            }
            StringBuilder genresString = new StringBuilder();
            if (cardData.content != null) {
                if (cardData.content.genre != null && cardData.content.genre.size() > 0) {
                    for (CardDataGenre genre : cardData.content.genre) {
                        if (genresString.length() != 0) {
                            genresString.append(", ");
                        }
                        genresString.append(genre.name);
                    }
                }
            }

            // The title goes to both title views; for a "program" with a non-empty
            // globalServiceName, the service name then replaces the text of showTitleView and goes
            // to subtitleView.
            if (cardData.generalInfo != null) {
                if (cardData.generalInfo.title != null) {
                    holder.showTitleView.setVisibility(View.VISIBLE);
                    holder.showTitleView.setText(cardData.generalInfo.title);
                    holder.titleView.setText(cardData.generalInfo.title);
                }

                // For non-movie cards the brief description is written into infoView1 while that
                // view stays GONE.
                if (cardData.generalInfo.briefDescription != null) {
                    if (!cardData.isMovie()) {
                        holder.infoView1.setVisibility(View.GONE);
                        holder.infoView1.setText(cardData.generalInfo.briefDescription);
                    }
                }

                if ("program".equalsIgnoreCase(cardData.generalInfo.type) &&
                        !TextUtils.isEmpty(cardData.globalServiceName)) {
                    holder.showTitleView.setText(cardData.globalServiceName);
                    holder.subtitleView.setText(cardData.globalServiceName);
                }
            }

            // A missing cover-poster link, or the literal "Images/NoImage.jpg" path, loads the
            // default drawable instead of a URL; any other link loads with that drawable as its
            // error image.
            String imageUrl = cardData.getImageLink("coverposter");
            if (imageUrl != null && imageUrl.compareTo("Images/NoImage.jpg") != 0) {
                ImageLoader.getInstance(context).loadImageWithError(imageUrl, holder.thumbnailView, R.drawable.epg_thumbnail_default);
            } else {
                ImageLoader.getInstance(context).loadImage(R.drawable.epg_thumbnail_default, holder.thumbnailView, R.drawable.epg_thumbnail_default);
            }
        }

        // The play icon is hidden in both branches here; only its drawable is chosen, the pay icon
        // when DateUtils.isPlayable returns false and the play icon otherwise.
        if (cardData == null) {
            holder.moviePlayIcon.setVisibility(View.GONE);
        } else {
            holder.moviePlayIcon.setVisibility(View.GONE);
            if (!DateUtils.isPlayable(cardData)) {
                holder.moviePlayIcon.setImageResource(R.drawable.thumbnail_pay_icon);
            } else {
                holder.moviePlayIcon.setImageResource(R.drawable.thumbnail_play_icon);
            }
        }

        // View counts appear only when stats exist, displayStatistics is true, isYoutube is false
        // and the count is non-empty; ratingParent is made visible in that case but is never
        // hidden here.
        if (cardData != null && cardData.generalInfo != null) {
            if (cardData.stats != null && cardData.generalInfo.displayStatistics && !cardData.isYoutube()) {
                if (TextUtils.isEmpty(cardData.stats.getViewCount())) {
                    holder.viewsIcon.setVisibility(View.GONE);
                    holder.viewsCountView.setVisibility(View.GONE);
                } else {
                    holder.ratingParent.setVisibility(View.VISIBLE);
                    holder.viewsIcon.setVisibility(View.VISIBLE);
                    holder.viewsCountView.setVisibility(View.VISIBLE);
                    holder.viewsCountView.setText(cardData.stats.getViewCount());
                }
            } else {
                holder.viewsIcon.setVisibility(View.GONE);
                holder.viewsCountView.setVisibility(View.GONE);
            }
        }

        // Chosen again on every bind, so changing clickListener takes effect for cards bound
        // afterwards.
        holder.clickListener = this.clickListener;
        if (holder.clickListener == null) {
            holder.clickListener = itemClickListener;
        }

        // Delete icon and progress bar are reset on each bind so that only the showDeleteIcon path
        // can reveal them.
        holder.deleteIcon.setVisibility(View.GONE);
        holder.progressBar.setVisibility(View.GONE);
        // The position tag set here is the Integer that removeClickListener reads to find the item
        // to remove.
        if (showDeleteIcon) {
            holder.deleteIcon.setVisibility(View.VISIBLE);
            StringUtils.setPositionTag(items, cardData, holder.deleteIcon);
            holder.deleteIcon.setOnClickListener(removeClickListener);
            holder.progressBar.setVisibility(View.GONE);

            // Percentage is elapsedTime * 100 / parsed duration, computed in long to avoid int
            // overflow; for example, elapsed 300 and duration 1200 give 25. It is meaningful only
            // when both values are in the same unit. A duration of 0 leaves 0% but still shows the
            // bar. A null content or generalInfo throws inside the try, so the exception is
            // printed and the bar stays hidden or the label stays unset.
            if (cardData != null && cardData.elapsedTime > 0) {
                int completionPercentage = 0;
                String title = null;
                title = cardData.generalInfo != null ? cardData.generalInfo.title : null;
                try {
                    int duration = DateUtils.parseDuration(cardData.content.duration);
                    if (duration > 0) {
                        long progress = cardData.elapsedTime * 100L / duration;
                        completionPercentage = (int) progress;
                    }

                    holder.progressBar.setVisibility(View.VISIBLE);
                    holder.progressBar.setProgress(completionPercentage);

                    holder.infoView1.setVisibility(View.GONE);
                    if(cardData.generalInfo.type != null){
                        String subLabel = "";
                        // "vod" counts as TV Shows only for SonyLiv and as Videos only for
                        // EllavikVideos; any other type leaves the label empty.
                        if ("live".equalsIgnoreCase(cardData.generalInfo.type) || "program".equalsIgnoreCase(cardData.generalInfo.type)) {
                            subLabel = "Live TV";
                        } else if("vodchannel".equalsIgnoreCase(cardData.generalInfo.type)
                                || "tvepisode".equalsIgnoreCase(cardData.generalInfo.type)
                                || "tvseries".equalsIgnoreCase(cardData.generalInfo.type)
                                || "tvseason".equalsIgnoreCase(cardData.generalInfo.type)
                                || "vodcategory".equalsIgnoreCase(cardData.generalInfo.type)
                                || ("vod".equalsIgnoreCase(cardData.generalInfo.type) && isSonyLiv(cardData) )) {
                            subLabel = "TV Shows";
                        } else if ("movie".equalsIgnoreCase(cardData.generalInfo.type)) {
                            subLabel = "Movies";
                        } else if ("youtube".equalsIgnoreCase(cardData.generalInfo.type)) {
                            subLabel = "YouTube";
                        } else if("musicvideo".equalsIgnoreCase(cardData.generalInfo.type)){
                            subLabel = "Music Videos";
                        } else if("trailer".equalsIgnoreCase(cardData.generalInfo.type)){
                            subLabel = "Movie Trailer";
                        } else if ("vod".equalsIgnoreCase(cardData.generalInfo.type) && isEllavikVideos(cardData)) {
                            subLabel = "Videos";
                        }

                        // The mapped label, or "" for an unmatched type, becomes infoView1's text
                        // while the view stays GONE.
                        holder.infoView1.setVisibility(View.GONE);
                        holder.infoView1.setText(subLabel);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // Genres and languages are each joined with ", " in list order; for example, genres
        // [Drama, Thriller] give "Drama, Thriller", and a null or empty list gives "".
        if (cardData != null && showGenresAndLanguages) {
            StringBuilder genresString = new StringBuilder();
            StringBuilder languagesString = new StringBuilder();
            if (cardData.content != null) {
                if (cardData.content.genre != null && cardData.content.genre.size() > 0) {
                    for (CardDataGenre genre : cardData.content.genre) {
                        if (genresString.length() != 0) {
                            genresString.append(", ");
                        }
                        genresString.append(genre.name);
                    }
                }
            }
            if (cardData.content != null) {
                if (cardData.content.language != null && cardData.content.language.size() > 0) {
                    for (String language : cardData.content.language) {
                        if (languagesString.length() != 0) {
                            languagesString.append(", ");
                        }
                        languagesString.append(language);
                    }
                }
            }
            String infoLabel = "genres & languages- " + genresString + " & " + languagesString;
            String vod_title = null;
            String vod_subtitle = null;
            // defaults kept for the types that do not set their own labels
            String vod_year = "Movies";
            String rating = "YouTube";
            String typeLabel = "Videos";
            // Type decides the labels. "live" and the TV types give year "Live TV" or "TV Shows"
            // with the genres as rating; "movie" keeps year "Movies" with the genres; the youtube
            // type takes year from the formatted duration and keeps rating "YouTube". Every other
            // type clears year and uses typeLabel as rating. For example, "trailer" gives rating
            // "Movie Trailer", and "program" with service name "X" gives rating "X".
            if (cardData.generalInfo != null) {
                vod_title = cardData.generalInfo.title;
                if ("program".equalsIgnoreCase(cardData.generalInfo.type) &&
                        !TextUtils.isEmpty(cardData.globalServiceName)) {
                    vod_subtitle = cardData.globalServiceName;
                }

                if("live".equalsIgnoreCase(cardData.generalInfo.type)) {
                    vod_year = "Live TV";
                    rating = String.valueOf(genresString);
                }else if("vodchannel".equalsIgnoreCase(cardData.generalInfo.type)
                        || "tvepisode".equalsIgnoreCase(cardData.generalInfo.type)
                        || "tvseries".equalsIgnoreCase(cardData.generalInfo.type)
                        || "tvseason".equalsIgnoreCase(cardData.generalInfo.type)
                        || "vodcategory".equalsIgnoreCase(cardData.generalInfo.type)
                        || ("vod".equalsIgnoreCase(cardData.generalInfo.type) && isSonyLiv(cardData) )) {
                    vod_year = "TV Shows";
                    rating = String.valueOf(genresString);
                }else if("movie".equalsIgnoreCase(cardData.generalInfo.type)) {
                    rating = String.valueOf(genresString);
                }else if("youtube".equalsIgnoreCase(cardData.generalInfo.type)) {
                    vod_year = DateUtils.formatDuration(cardData.content.duration);
                }
                else {
                    if("musicvideo".equalsIgnoreCase(cardData.generalInfo.type)){
                        typeLabel = "Music Videos";
                        holder.infoView1.setVisibility(View.INVISIBLE);
                    } else if("trailer".equalsIgnoreCase(cardData.generalInfo.type)){
                        typeLabel = "Movie Trailer";
                        holder.infoView1.setVisibility(View.INVISIBLE);
                    }else if("vod".equalsIgnoreCase(cardData.generalInfo.type) && isEllavikVideos(cardData)){
                        // For "vod" from the matched publisher, typeLabel keeps its default
                        // "Videos", which then becomes the rating.
                        holder.infoView1.setVisibility(View.INVISIBLE);
                    } else {
                        // Falls back to the program service name, which is null for most types, so
                        // the rating row ends up hidden for them.
                        typeLabel = vod_subtitle;
                    }
                    vod_subtitle = typeLabel;
                    rating = vod_subtitle;
                    vod_year = "";
                }
            } else {
                rating = vod_subtitle;
                vod_year = "";
            }
            // The null check covers layouts without a badge view; the badge is loaded only when
            // accessLabelImage is non-empty and DateUtils.isAccessLabelHidden returns false. With
            // no generalInfo, the badge is left as it was.
            if (cardData.generalInfo != null && holder.contentBadgeView != null) {
                if (!TextUtils.isEmpty(cardData.generalInfo.accessLabelImage) && !DateUtils.isAccessLabelHidden()) {
                    holder.contentBadgeView.setVisibility(View.VISIBLE);
                    ImageLoader.getInstance(context).loadImage(cardData.generalInfo.accessLabelImage, holder.contentBadgeView);
                } else {
                    holder.contentBadgeView.setVisibility(View.GONE);
                }
            }

            // This visibility is overridden a few steps later by the showTitle decision; only the
            // text set here lasts.
            if (TextUtils.isEmpty(vod_title)) {
                holder.showTitleView.setVisibility(View.GONE);
            } else {
                holder.showTitleView.setText(vod_title);
                holder.showTitleView.setVisibility(View.VISIBLE);
            }

            // Only the text changes; infoView1 stays hidden.
            if (!TextUtils.isEmpty(vod_year)) {
                holder.infoView1.setText(vod_year);
                holder.infoView1.setVisibility(View.GONE);


            }

            // A null or empty rating hides infoView2; otherwise this is the step that shows it.
            if (TextUtils.isEmpty(rating)) {
                holder.infoView2.setVisibility(View.GONE);


            } else {
                holder.infoView2.setText(rating);
                holder.infoView2.setVisibility(View.VISIBLE);
            }
        }

        // Runs last for every card, null or not, so showTitle alone decides whether the title is
        // seen.
        holder.showTitleView.setVisibility(View.GONE);
        if (showTitle) {
            holder.showTitleView.setVisibility(View.VISIBLE);
        }

        // Loaded center-inside at the size declared in the view's layout params, with the default
        // thumbnail as fallback; the logo is hidden for a null card or an empty link.
        String partnerImageLink = cardData != null ? cardData.getPartnerImageLink(context) : null;
        if (!TextUtils.isEmpty(partnerImageLink)) {
            holder.partnerLogoView.setVisibility(View.VISIBLE);
            ImageLoader.getInstance(context).loadCenterInsideImage(partnerImageLink, holder.partnerLogoView,
                    R.drawable.epg_thumbnail_default, holder.partnerLogoView.getLayoutParams().width,
                    holder.partnerLogoView.getLayoutParams().height);
        } else {
            holder.partnerLogoView.setVisibility(View.GONE);
        }
        // Marks every bound holder as non-recyclable, so RecyclerView does not hand these holders
        // to other positions from its pool.
        holder.setIsRecyclable(false);
    }

    /**
     * getItemViewType always returns 1, so every position shares this single inflated layout and
     * holder type.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        View view = LayoutInflater.from(context).inflate(R.layout.listitem_big_banner_vertical_carousel, parent, false);
        return new CardViewHolder(view);
    }

    @Override
    public int getItemViewType(int position) {
        return 1;
    }

    /**
     * Finds the card's views once and routes taps on the root, thumbnail, title and play icon to
     * onClick; the null checks allow layouts that omit those optional views.
     */
    public class CardViewHolder extends RecyclerView.ViewHolder  implements View.OnClickListener{
        public final TextView showTitleView;
        public final ImageView thumbnailView;
        public final ImageView moviePlayIcon;
        public final TextView infoView1;
        public final TextView infoView2;
        public final ImageView providerIcon;
        public CardClickListener clickListener;
        public final ImageView deleteIcon;
        public ProgressBar progressBar;
        public ImageView partnerLogoView;
        public ImageView contentBadgeView;
        public TextView viewsCountView;
        public ImageView viewsIcon;
        public RelativeLayout ratingParent;
        public ImageView ratingIcon;
        public LinearLayout firstTitlesLayout;
        public LinearLayout secondTitlesLayout;
        public TextView titleView;
        public TextView subtitleView;

        public CardViewHolder(View view) {
            super(view);
            showTitleView = view.findViewById(R.id.textview_title_show);
            thumbnailView = view.findViewById(R.id.imageview_thumbnail_voditem);
            moviePlayIcon = view.findViewById(R.id.thumbnail_movie_play);
            infoView1 = view.findViewById(R.id.vod_info1);
            infoView2 = view.findViewById(R.id.vod_info2);
            providerIcon = view.findViewById(R.id.thumbnail_provider_app);
            deleteIcon = view.findViewById(R.id.thumbnail_movie_delete_icon);
            progressBar = view.findViewById(R.id.continue_watching_progress);
            partnerLogoView = view.findViewById(R.id.iv_partener_logo_right);
            contentBadgeView = view.findViewById(R.id.content_badge);
            TextView viewsCountText = view.findViewById(R.id.rating_count_text);
            ratingIcon = view.findViewById(R.id.rating_icon);
            viewsCountView = view.findViewById(R.id.views_count_text);
            viewsIcon = view.findViewById(R.id.views_icon);
            ratingParent = view.findViewById(R.id.view_rating_parent);
            firstTitlesLayout = view.findViewById(R.id.first_titles_layout);
            secondTitlesLayout = view.findViewById(R.id.secondtitlesLayout);
            titleView = view.findViewById(R.id.title_tv);
            subtitleView = view.findViewById(R.id.subtitle_tv);
            MaterialCardView thumbnails = view.findViewById(R.id.imageview_thumbnail_layout);

            view.setOnClickListener(this);

            view.setLongClickable(true);
            // Shows the card's title as a toast when the position is valid and the title is
            // non-empty; it returns false in every branch, so the long press is reported as
            // unconsumed.
            view.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    String title = null;
                    if (items != null && !items.isEmpty() && getAdapterPosition() != RecyclerView.NO_POSITION) {
                        CardData cardData = items.get(getAdapterPosition());
                        if (cardData == null) {
                            return false;
                        }
                        title = cardData.getTitle();
                        if (TextUtils.isEmpty(title)) {
                            return false;
                        }
                        DialogUtils.showToast(title);
                    }
                    return false;
                }
            });

            if (thumbnailView != null) {
                thumbnailView.setOnClickListener(this);
            }

            if (showTitleView != null) {
                showTitleView.setOnClickListener(this);
            }
            if (moviePlayIcon != null) {
                moviePlayIcon.setOnClickListener(this);
            }
        }

        /**
         * Uses the listener chosen at the last bind and skips NO_POSITION, which occurs while the
         * adapter is being refreshed or the item is being removed.
         */
        @Override
        public void onClick(View v) {
            if (this.clickListener != null && items != null && getAdapterPosition() != RecyclerView.NO_POSITION){
                clickListener.onCardClick(v, getAdapterPosition(), parentPosition, SimilarCardAdapter.this.items.get(getAdapterPosition()));
            }
        }
    }

    /**
     * Reads the Integer position tag, logs a delete action with that item's _id, removes the item
     * and refreshes the whole list, which rebinds the cards and re-tags their positions. If the
     * tag is out of range, items.get throws before removal; the exception is caught and printed,
     * and removeCallback is then skipped.
     */
    public View.OnClickListener removeClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            StringUtils.appendValues(new StringBuilder().append("removeItem view data mParentPosition- "),
                    parentPosition, " getTag- ", v);
            try {
                if (v.getTag() != null && v.getTag() instanceof Integer) {
                    int itemPosition = (Integer) v.getTag();
                    DateUtils.logAction(0, AnalyticsTracker.TrackAction.delete.name(), items.get(itemPosition)._id);
                    items.remove(itemPosition);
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
     * Default click routing. A null card or null _id is ignored. The browse event is tracked
     * before the -222 check, so that element is tracked too. Publishers whose name starts with the
     * listed prefix go to PartnerContentLauncher, "sports" cards with a deep link open the score
     * web view, and all other cards go to CardNavigator with a Bundle.
     */
    public final CardClickListener itemClickListener = new CardClickListener() {

        @Override
        public void onCardClick(View view, int elementPosition, int parentPosition, CardData cardData) {

            if (cardData == null || cardData._id == null) {
                return;
            }

            AnalyticsTracker.trackCardBrowse(cardData);

            // click on the "see all" element
            if (elementPosition == -222) {
                return;
            }
            String partnerName = null;
            if (cardData.publishingHouse != null && !TextUtils.isEmpty(cardData.publishingHouse.publishingHouseName)) {
                partnerName = cardData.publishingHouse.publishingHouseName;
            }
            if (!TextUtils.isEmpty(partnerName) &&
                    partnerName.toLowerCase().startsWith("hungama")) {
                PartnerContentLauncher.openSimilarContent(cardData, context, null, null);

            }
            else if (cardData.generalInfo != null && "sports".equalsIgnoreCase(cardData.generalInfo.type) &&
                    !TextUtils.isEmpty(cardData.generalInfo.deepLink)){
                context.startActivity(LiveScoreWebView.createIntent(context, cardData.generalInfo.deepLink, "sports", cardData.generalInfo.title));

            }
            else {
                // Static shared state that the receiving screen can read after the navigation
                // below.
                SelectionHolder.selectedCard = cardData;
                Bundle bundle = new Bundle();
                String cardId = cardData._id;
                // For programs, globalServiceId replaces _id when present, and both puts of
                // selected_card_id use this value.
                if (cardData.generalInfo != null && "program".equalsIgnoreCase(cardData.generalInfo.type)) {
                    if (cardData.globalServiceId != null) {
                        cardId = cardData.globalServiceId;
                    }
                }
                bundle.putString("selected_card_id", cardId);
                bundle.putBoolean("auto_play", true);
                if (cardData.generalInfo != null) {
                    bundle.putString("card_data_type", cardData.generalInfo.type);
                    if ("program".equalsIgnoreCase(cardData.generalInfo.type)) {
                        bundle.putString("selected_card_id", cardId);
                        bundle.putString("card_data_type",
                                "program");
                        // Because && binds tighter than ||, the test means "now is inside the
                        // window, or the window has ended"; for example, a program that ended an
                        // hour ago sets auto_play_minimized false, while a future one leaves that
                        // key unset.
                        if (cardData.startDate != null && cardData.endDate != null) {
                            Date startDate = DateUtils.parseDate(cardData.startDate);
                            Date endDate = DateUtils.parseDate(cardData.endDate);
                            Date today = new Date();
                            if (today.after(startDate) && today.before(endDate) || today.after(endDate)) {
                                bundle.putBoolean("auto_play", true);
                                bundle.putBoolean("auto_play_minimized", false);
                            }
                        }
                    }
                }
                // The value is 3 for the publisher matched by the second check and 1 otherwise;
                // the key name is passed to putRelatedBundle along with the card.
                bundle.putInt("partner_content_type",
                        (isSonyLiv(cardData) ? 3 :
                                1));
                // The whole item list is shared only for types outside the excluded set; for
                // example, a "trailer" or "musicvideo" card sets it, while a "movie", "live" or
                // series card leaves the previous value.
                if (cardData.generalInfo != null &&
                        !"movie".equalsIgnoreCase(cardData.generalInfo.type) &&
                        !"youtube".equalsIgnoreCase(cardData.generalInfo.type) &&
                        !"live".equalsIgnoreCase(cardData.generalInfo.type) &&
                        !"program".equalsIgnoreCase(cardData.generalInfo.type) &&
                        !cardData.isTVSeries() && !cardData.isVODChannel() && !cardData.isVODYoutubeChannel() &&
                        !cardData.isVODCategory() && !cardData.isTVSeason()) {
                    SelectionHolder.cards = items;
                }
                String partnerContentId = null;
                if (cardData.generalInfo != null && cardData.generalInfo.partnerId != null) {
                    partnerContentId = cardData.generalInfo.partnerId;
                }
                StringUtils.putRelatedBundle(bundle, "partner_content_id", partnerContentId, cardData,
                        "partner_content_type");

                // Only "program" and "live" cards carry the flag that resets the EPG date position
                // on the detail screen.
                if (cardData.generalInfo != null &&
                        ("program".equalsIgnoreCase(cardData.generalInfo.type) ||
                                "live".equalsIgnoreCase(cardData.generalInfo.type))) {
                    bundle.putBoolean("param_reset_epg_date_position_in_detail", true);
                }
                // The hosting context must implement CardNavigator, or the cast that follows
                // throws ClassCastException.
                bundle.putString("source", "carousel");
                bundle.putString("source details", "similar content");
                ((CardNavigator) context).handleCardAction(bundle, cardData);
            }
        }

    };

}
