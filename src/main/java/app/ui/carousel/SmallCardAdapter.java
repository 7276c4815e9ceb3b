/*
 * Shows a horizontal list of content cards, each with a thumbnail, title, optional subtitle, view
 * count, play or pay icon and, in delete mode, a delete icon and a watch-progress bar. Binding
 * reads each CardData from cardList, and CarouselViewHolder forwards taps to either an injected
 * CardClickListener or defaultClickListener. defaultClickListener routes the card by its type and
 * publisher to a browse list, a partner launcher, a web view or the host's card action. Deletes
 * and list swaps share cardList and notify the RecyclerView, deferring the notification while it
 * is computing layout.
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
import com.obtevik.model.PublishingHouse;
import com.obtevik.obtevik.ui.activities.LiveScoreWebView;
import com.obtevik.obtevik.ui.activities.MainActivity;

import app.analytics.AnalyticsTracker;
import app.msisdn.DialogUtils;
import app.content.cards.CardClickListener;
import app.content.cards.SelectionHolder;
import app.login.DateUtils;
import app.login.ImageLoader;
import app.partner.signup.PartnerContentLauncher;
import app.ui.callbacks.CardNavigator;
import app.carddetail.adapter.BrowseListFragment;
import app.util.StringUtils;

import java.util.Date;
import java.util.List;
import java.util.regex.Pattern;

public class SmallCardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final String TAG = "z1";
    public final Context context;
    /**
     * Shared by binding, the click and long-press handlers and the delete handler; it may be null,
     * which getItemCount reports as zero items.
     */
    public List<CardData> cardList;
    /**
     * Optional listener for card taps; when null, each bind falls back to defaultClickListener.
     */
    public CardClickListener clickListener;
    /**
     * When true, binding shows the delete icon and watch progress, and the default click handler
     * does not publish cardList as the selected list.
     */
    public boolean deleteMode;
    public PositionListener removeListener;
    /**
     * Index of this carousel in its parent; sent to removeListener after a delete and passed to
     * the click listener with each tap.
     */
    public int parentPosition;
    /**
     * Needed to defer notifications during layout; with the two-argument constructor it stays
     * null, so updateList does nothing and deletes skip the notify.
     */
    public RecyclerView recyclerView;
    public String filterText;
    /**
     * Any non-empty value switches title and subtitle text to the light-theme colors.
     */
    public String highlightText;
    /**
     * Removes the card whose index is stored as an Integer tag on the tapped delete icon, then
     * tells removeListener; the listener is told even when the tag is missing or not an Integer.
     */
    public View.OnClickListener deleteClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            StringUtils.appendValues(new StringBuilder().append("removeItem view data mParentPosition- "),
                    parentPosition, " getTag- ", view);
            try {
                if (view.getTag() != null) {
                    if (view.getTag() instanceof Integer) {
                        int position = (int) view.getTag();
                        DateUtils.logEvent(0, AnalyticsTracker.TrackAction.delete.name(), cardList.get(position)._id);
                        // Removing shifts every later card down by one, so the whole set is
                        // refreshed instead of one row.
                        cardList.remove(position);
                        if (recyclerView != null) {
                            // Notifying while the RecyclerView is computing layout is not allowed,
                            // so the refresh is posted to run after the current pass.
                            if (!recyclerView.isComputingLayout()) {
                                notifyDataSetChanged();
                            } else {
                                recyclerView.post(new NotifyDataSetChangedRunnable(SmallCardAdapter.this));
                            }
                        }
                    }
                }
                final PositionListener listener = removeListener;
                if (listener != null) {
                    listener.onPositionChanged(parentPosition);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    };
    public boolean showTitle = true;

    /**
     * Used when no clickListener is set. Each check returns after handing the card off, so earlier
     * routes win: grouping types, then the -222 click type, then the prefixed publisher, then
     * sports deep links, and last the generic card action.
     */
    public final CardClickListener defaultClickListener = new CardClickListener() {

        @Override
        public void onCardClick(View v, int cardClickType, int position, CardData data) {
            // A card without an id cannot be opened, so the tap is ignored before any tracking.
            if (data == null || data._id == null) return;
            AnalyticsTracker.trackCardBrowse(data);
            if (data.generalInfo != null && data.generalInfo.type != null) {
                // Grouping types open a browse list of their contents; the cast requires the
                // context to be a MainActivity.
                if ("vodcategory".equalsIgnoreCase(data.generalInfo.type) ||
                        "vodchannel".equalsIgnoreCase(data.generalInfo.type)
                        || "vodyoutubechannel".equalsIgnoreCase(data.generalInfo.type) ||
                        "tvseason".equalsIgnoreCase(data.generalInfo.type) ||
                        "tvseries".equalsIgnoreCase(data.generalInfo.type)) {
                    Bundle arguments = new Bundle();
                    arguments.putSerializable("selectedVODCardData", data);
                    ((MainActivity) context).showFragment(BrowseListFragment.newInstance(arguments));
                    return;
                }
            }

            if (cardClickType == -222) {
                return;
            }

            String publishingHouseName = null;
            if (data.publishingHouse != null && !TextUtils.isEmpty(data.publishingHouse.publishingHouseName)) {
                publishingHouseName = data.publishingHouse.publishingHouseName;
            }

            // The publisher check is case-insensitive because the name is lowercased before the
            // prefix test.
            if (!TextUtils.isEmpty(publishingHouseName) && publishingHouseName.toLowerCase().startsWith("hungama")) {
                PartnerContentLauncher.openSimilarContent(data, context, null, null);
                return;
            }

            if (data.generalInfo != null && "sports".equalsIgnoreCase(data.generalInfo.type) && !TextUtils.isEmpty(data.generalInfo.deepLink)) {
                context.startActivity(LiveScoreWebView.createIntent(context, data.generalInfo.deepLink, "sports", data.generalInfo.title));
                return;
            }
            // Stored before the bundle is built so the screen that handles the card action can
            // read the tapped card.
            SelectionHolder.selectedCard = data;

            Bundle bundle = new Bundle();
            String selectedCardId = data._id;
            // Program cards are opened by their global service id when it exists; otherwise the
            // card's own id is used.
            if (data.generalInfo != null && "program".equalsIgnoreCase(data.generalInfo.type) && data.globalServiceId != null) {
                selectedCardId = data.globalServiceId;
            }
            bundle.putString("selected_card_id", selectedCardId);
            bundle.putBoolean("auto_play", true);
            if (data.generalInfo != null) {
                bundle.putString("card_data_type", data.generalInfo.type);
                if ("program".equalsIgnoreCase(data.generalInfo.type)) {
                    bundle.putString("selected_card_id", selectedCardId);
                    bundle.putString("card_data_type", "program");
                    if (data.startDate != null && data.endDate != null) {
                        Date startTime = DateUtils.parseDate(data.startDate);
                        Date endTime = DateUtils.parseDate(data.endDate);
                        Date currentTime = new Date();
                        // auto_play is already true; this only adds auto_play_minimized=false when
                        // the program is running or over. For a program that has not started, the
                        // minimized flag is left out of the bundle.
                        if ((currentTime.after(startTime) && currentTime.before(endTime)) || currentTime.after(endTime)) {
                            bundle.putBoolean("auto_play", true);
                            bundle.putBoolean("auto_play_minimized", false);
                        }
                    }
                }
            }
            boolean sonyContent = false;
            if (data.publishingHouse != null && "SONYLIV".equals(data.publishingHouse
                    .publishingHouseName)) {
                sonyContent = true;
            }
            // The fixed publisher name is matched case-sensitively, unlike the other type checks:
            // a match gives 3, anything else 1.
            bundle.putInt("partner_content_type", sonyContent ?
                    3 : 1);

            // Only plain playable items outside delete mode publish cardList as the selected list;
            // movies, youtube, live, program and every grouping type are left out.
            if (data.generalInfo != null && !"movie".equalsIgnoreCase(data.generalInfo.type) && !"youtube".equalsIgnoreCase(data.generalInfo.type) && !"live".equalsIgnoreCase(data.generalInfo.type) && !"program".equalsIgnoreCase(data.generalInfo.type) && !deleteMode && !data.isTVSeries() && !data.isVODChannel()
                    && !data.isVODYoutubeChannel() && !data.isVODCategory() && !data.isTVSeason()) {
                SelectionHolder.selectedList = cardList;
            }

            if (data.generalInfo != null && ("program".equalsIgnoreCase(data.generalInfo.type) ||
                    "live".equalsIgnoreCase(data.generalInfo.type))) {
                bundle.putBoolean("param_reset_epg_date_position_in_detail", true);
            }
            String partnerId = null;
            if (data.generalInfo != null && data.generalInfo.partnerId != null) {
                partnerId = data.generalInfo.partnerId;
            }
            StringUtils.putRelatedBundle(bundle, "partner_content_id",
                    partnerId,
                    data,
                    "partner_content_type");

            bundle.putString("source", "carousel");
            bundle.putString("source details", "similar content");
            ((CardNavigator) context).handleCardAction(bundle, data);
        }
    };

    public SmallCardAdapter(Context context, List<CardData> cardData) {
        this.context = context;
        cardList = cardData;
    }

    public SmallCardAdapter(Context context, List<CardData> cardData, RecyclerView recycler) {
        this.context = context;
        cardList = cardData;
        this.recyclerView = recycler;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    /**
     * Replaces the list and refreshes on the next main-loop pass. If layout is still being
     * computed then, it calls itself again, which posts a new attempt, until the refresh can run.
     */
    public void updateList(final List<CardData> cardList) {
        // A null list is ignored, and without a RecyclerView there is nowhere to post, so the old
        // list is kept in both cases.
        if (cardList == null || recyclerView == null) return;
        this.cardList = cardList;
        recyclerView.post(new Runnable() {
            public void run() {
                try {
                    if (!recyclerView.isComputingLayout()) {
                        notifyDataSetChanged();
                    } else {
                        updateList(cardList);
                    }
                } catch (Exception ex) {

                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return cardList == null ? 0 : cardList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Every card uses the same layout, so one view type is enough.
        return 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.listitem_carousel_grid_recycler, parent, false);
        return new CarouselViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder1, int position) {
        // The cast is safe because onCreateViewHolder only ever creates CarouselViewHolder.
        CarouselViewHolder holder = (CarouselViewHolder) holder1;

        CardData data = cardList.get(position);
        if (data != null) {
            // Each optional view is reset first so that only what this card's data enables ends up
            // visible.
            holder.info1Text.setVisibility(View.GONE);
            holder.info2Text.setVisibility(View.GONE);
            holder.titleText.setVisibility(View.VISIBLE);
            holder.deleteIcon.setVisibility(View.GONE);
            holder.progressBar.setVisibility(View.GONE);
            // Icon and Data text updation.
            if (data.generalInfo != null) {
                // Erosnow check
                if ("musicvideo".equalsIgnoreCase(data.generalInfo.type)
                        && data.publishingHouse != null &&
                        "erosnow".equalsIgnoreCase(data.publishingHouse.publishingHouseName)) {
                    holder.providerIcon.setVisibility(View.GONE);
                    if (!TextUtils.isEmpty(data.globalServiceName)) {
                        holder.info1Text.setVisibility(View.VISIBLE);
                        holder.info1Text.setText(data.globalServiceName);
                    }

                } else {
                    holder.providerIcon.setVisibility(View.GONE);
                }
                // Category and channel groupings show their brief description instead of a title,
                // and a program with a service name shows that name instead.
                if (("vodcategory".equalsIgnoreCase(data.generalInfo.type)
                        || "vodyoutubechannel".equalsIgnoreCase(data.generalInfo.type))) {
                    holder.titleText.setText(data.generalInfo.briefDescription);
                } else {
                    holder.titleText.setText(data.generalInfo.title);
                }
                if ("program".equalsIgnoreCase(data.generalInfo.type) && !TextUtils.isEmpty(data.globalServiceName)) {
                    holder.titleText.setText(data.globalServiceName);
                }
                if (highlightText != null && !TextUtils.isEmpty(highlightText)) {
                    StringUtils.setTextColorRes(context, R.color.medium_small_content_light_theme_text_color, holder.titleText);
                    StringUtils.setTextColorRes(context, R.color.medium_small_content_light_theme_sub_title_text_color, holder.info1Text);
                    StringUtils.setTextColorRes(context, R.color.medium_small_content_light_theme_sub_title_text_color, holder.info2Text);
                }
            }
            if (deleteMode) {
                // Show the delete icon...
                holder.deleteIcon.setVisibility(View.VISIBLE);
                // Stores the card's index on the delete icon, which deleteClickListener reads back
                // as an Integer tag.
                StringUtils.setTagIndexOf(cardList, data, holder.deleteIcon);
                holder.deleteIcon.setOnClickListener(deleteClickListener);

                // Hide the progress bar.
                holder.progressBar.setVisibility(View.GONE);

                // Progress is computed only once something has been watched. Example: elapsedTime
                // 1800 and duration 3600 give 1800*100/3600 = 50 percent and 60 - 30 = 30 minutes
                // left.
                if (data.elapsedTime > 0) {
                    holder.continueWatchingPlayIcon.setVisibility(View.VISIBLE);
                    holder.continueWatchingPlayIcon.setImageResource(R.drawable.thumbnail_play_icon);
                    int currentTime = data.elapsedTime;
                    int percentage, minLeft;
                    String generalTitle = data.generalInfo != null ? data.generalInfo.title : null;
                    try {
                        // If parsing fails or the card has no content, the outer catch skips the
                        // rest, so the progress bar stays hidden and the title keeps its earlier
                        // text.
                        int totalDuration = DateUtils.parseDuration(data.content.duration);
                        if (totalDuration > 0) {
                            // The long multiply keeps elapsedTime*100 from overflowing int before
                            // the division; a zero duration gives 0 percent and avoids dividing by
                            // zero.
                            percentage = (int) (currentTime * 100L / totalDuration);
                        } else {
                            percentage = 0;
                        }

                        // Each value is truncated to whole minutes before subtracting, so 119 and
                        // 61 both become 1 and leave 0 minutes, which falls back to the title.
                        int currentTime1 = currentTime / 60;
                        int totalDuration1 = totalDuration / 60;
                        minLeft = totalDuration1 - currentTime1;

                        holder.progressBar.setVisibility(View.VISIBLE);
                        holder.progressBar.setProgress(percentage);
                        if (data.isMovie()) {
                            if (minLeft > 0) {
                                holder.titleText.setText(minLeft + " mins to go");
                            } else {
                                holder.titleText.setText(data.getTitle());
                            }
                        } else {
                            String titleGet = data.getTitle();
                            holder.titleText.setText(titleGet);
                            if (data.isTVEpisode()) {
                                try {
                                    // Splits on a pipe with a space on each side: "A | B | C"
                                    // gives "A | B" as the subtitle, and a title with no separator
                                    // leaves the subtitle hidden.
                                    String regex = " " + Pattern.quote("|") + " ";
                                    String[] strings = titleGet.split(regex);
                                    if (strings.length >= 2) {
                                        String splitText = "splitText- " + strings + "\n1. " + strings[0] + " \n2. " + strings[1];
                                        holder.info1Text.setText(strings[0] + " | " + strings[1]);
                                        holder.info1Text.setVisibility(View.VISIBLE);
                                    }
                                    if (!TextUtils.isEmpty(data.globalServiceName)) {
                                        holder.titleText.setText(data.globalServiceName);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    e.getMessage();
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            String imgUrls = data.getImageLink("coverposter");
            // An empty link or the fixed no-image path uses the bundled default thumbnail; a real
            // link uses the same default if loading fails.
            if (!TextUtils.isEmpty(imgUrls) && "Images/NoImage.jpg".compareTo(imgUrls) != 0) {
                // assign default images also
                ImageLoader.getInstance(context).loadImageWithError(imgUrls, holder.thumbnail, R.drawable.epg_thumbnail_default);
            } else {
                holder.thumbnail.setImageResource(R.drawable.epg_thumbnail_default);
            }

            if (data.generalInfo != null) {
                // View counts appear only when stats exist, the card allows statistics and it is
                // not a youtube item; an empty count also hides them.
                if (data.stats == null || !data.generalInfo.displayStatistics || data.isYoutube()) {
                    holder.viewsIcon.setVisibility(View.GONE);
                    holder.viewsCountText.setVisibility(View.GONE);
                } else {
                    if (TextUtils.isEmpty(data.stats.getViewCount())) {
                        holder.viewsIcon.setVisibility(View.GONE);
                        holder.viewsCountText.setVisibility(View.GONE);
                    } else {
                        // ratingParent is only ever made visible here, never hidden.
                        holder.ratingParent.setVisibility(View.VISIBLE);
                        holder.viewsIcon.setVisibility(View.VISIBLE);
                        holder.viewsCountText.setVisibility(View.VISIBLE);
                        holder.viewsCountText.setText(data.stats.getViewCount());
                    }
                }
            }
            // Shows the pay icon for cards DateUtils does not consider playable and the play icon
            // otherwise.
            if (!DateUtils.isPlayable(data)) {
                holder.playIcon.setImageResource(R.drawable.thumbnail_pay_icon);
            } else {
                holder.playIcon.setImageResource(R.drawable.thumbnail_play_icon);
            }
        }

        // Resolved on each bind, so setting clickListener later applies to the cards bound after
        // it.
        holder.itemClickListener = clickListener;
        if (holder.itemClickListener == null)
            holder.itemClickListener = defaultClickListener;
        // Applied last, so showTitle overrides every title visibility set above, including in
        // delete mode.
        holder.titleText.setVisibility(View.GONE);
        if (showTitle)
            holder.titleText.setVisibility(View.VISIBLE);
        if (data != null)
            data.getPartnerImageLink(context);


        // Holders are not reused, so each bind starts from a freshly inflated layout.
        holder.setIsRecyclable(false);
    }

    /**
     * Holds the views of one card and sends taps on the card, thumbnail, title or play icon to
     * itemClickListener.
     */
    public class CarouselViewHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener {
        public final ImageView playIcon;
        public final ImageView providerIcon;
        public final TextView titleText, info1Text, info2Text;
        public final ImageView thumbnail;
        public ImageView deleteIcon, partnerLogo, ratingIcon, viewsIcon;
        public ProgressBar progressBar;
        public final ImageView continueWatchingPlayIcon;

        public TextView viewsCountText;
        public RelativeLayout ratingParent;

        public CarouselViewHolder(View convertView) {
            super(convertView);
            titleText = convertView.findViewById(R.id.textview_title_show);
            thumbnail = convertView.findViewById(R.id.imageview_thumbnail_voditem);
            playIcon = convertView.findViewById(R.id.thumbnail_movie_play);
            info1Text = convertView.findViewById(R.id.vod_info1);
            info2Text = convertView.findViewById(R.id.vod_info2);
            providerIcon = convertView.findViewById(R.id.thumbnail_provider_app);
            deleteIcon = convertView.findViewById(R.id.thumbnail_movie_delete_icon);
            progressBar = convertView.findViewById(R.id.continue_watching_progress);
            continueWatchingPlayIcon =  convertView.findViewById(R.id.thumbnail_movie_play_continue_watching);
            partnerLogo = convertView.findViewById(R.id.iv_partener_logo_right);
            TextView ratingCountText = convertView.findViewById(R.id.rating_count_text);
            ratingIcon = convertView.findViewById(R.id.rating_icon);
            viewsCountText = convertView.findViewById(R.id.views_count_text);
            viewsIcon = convertView.findViewById(R.id.views_icon);
            ratingParent = convertView.findViewById(R.id.view_rating_parent);
            convertView.setOnClickListener(this);
            convertView.setLongClickable(true);
            // A long press shows the card's title as a toast. It returns false in every case, so
            // the press is always reported as not handled.
            convertView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    if (cardList == null || cardList.isEmpty())
                        return false;
                    CardData data = null;
                    // NO_POSITION means the holder is no longer bound to an item, so no card is
                    // looked up.
                    if (getAdapterPosition() != RecyclerView.NO_POSITION)
                        data = cardList.get(getAdapterPosition());
                    if (data == null)
                        return false;
                    String toastText = data.getTitle();
                    if (TextUtils.isEmpty(toastText))
                        return false;
                    DialogUtils.showToast(toastText);
                    return false;
                }
            });
            // These child views consume their own taps, so each is wired to the same handler as
            // the whole card.
            if (thumbnail != null)
                thumbnail.setOnClickListener(this);
            if (titleText != null)
                titleText.setOnClickListener(this);
            if (playIcon != null) {
                playIcon.setOnClickListener(this);
            }
        }

        @Override
        public void onClick(View v) {
            // Taps are ignored until a bind has set itemClickListener, and when there is no list.
            if (itemClickListener == null || cardList == null)
                return;
            // Passes the card's adapter position as the second argument and parentPosition as the
            // third.
            if (getAdapterPosition() != RecyclerView.NO_POSITION)
                this.itemClickListener.onCardClick(v, getAdapterPosition(), parentPosition, cardList.get(getAdapterPosition()));
        }

        /**
         * Set in onBindViewHolder to clickListener or, when that is null, to defaultClickListener.
         */
        public CardClickListener itemClickListener;
    }

}
