/*
 * Shows a list of CardData as small square tiles in a horizontal RecyclerView, each with a
 * thumbnail and an optional partner logo. setCards swaps the list and schedules a full refresh,
 * and onBindViewHolder loads both images and gives each holder a click listener. Taps go through
 * the holder to either the supplied CardClickListener or the built-in default. The default sends
 * the card to a browse list, a partner launcher, a web view or, through a Bundle, the card detail
 * flow. Long presses show the card title as a toast.
 */
package app.ui.carousel;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.mmtv.manoramamax.android.R;
import com.obtevik.model.CardData;
import com.obtevik.model.CardDataImagesItem;
import com.obtevik.obtevik.ui.activities.LiveScoreWebView;
import com.obtevik.obtevik.ui.activities.MainActivity;

import java.util.Date;
import java.util.List;

import app.analytics.AnalyticsTracker;
import app.carddetail.adapter.BrowseListFragment;
import app.content.cards.CardClickListener;
import app.content.cards.SelectionHolder;
import app.login.DateUtils;
import app.login.ImageLoader;
import app.msisdn.DialogUtils;
import app.partner.signup.PartnerContentLauncher;
import app.ui.callbacks.CardNavigator;
import app.util.StringUtils;

public class HorizontalCardAdapter extends RecyclerView.Adapter<HorizontalCardAdapter
        .CardViewHolder> {
    public static final String logTag = "b2";

    public final Context context;
    /**
     * May be null, which getItemCount treats as empty; holders read this field at click time, so
     * replacing it changes which card a pending click resolves to.
     */
    public List<CardData> cards;
    public RecyclerView recyclerView;
    /**
     * When true, the default listener never publishes this list to SelectionHolder.cardList.
     */
    public boolean partnerMode;
    public String sectionTitle;
    /**
     * Optional override; when null, holders bound from then on use defaultClickListener.
     */
    public CardClickListener clickListener;
    /**
     * Passed unchanged as the type argument of every onCardClick call made by a holder.
     */
    public int selectedType;
    public PositionListener footerHolder;

    public HorizontalCardAdapter(Context context, List<CardData> cards, RecyclerView recyclerView) {
        this.context = context;
        this.cards = cards;
        this.recyclerView = recyclerView;
    }

    /**
     * Null input or a missing RecyclerView is ignored and the old list is kept. The notify is
     * posted so it does not run during layout; if a layout is still being computed when the post
     * runs, setCards posts itself again and retries on a later message.
     */
    public void setCards(final List<CardData> cards) {
        if (cards != null && recyclerView != null) {
            this.cards = cards;
            recyclerView.post(new Runnable() {
                public void run() {
                    if (!recyclerView.isComputingLayout()) {
                        notifyDataSetChanged();
                    } else {
                        setCards(cards);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return (this.cards == null ? 0 : this.cards.size());
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }



    @Override
    public void onBindViewHolder(final CardViewHolder holder, int position) {
        final CardData card = this.cards.get(position);

        // A null card skips all image work, so a recycled holder keeps the images from its
        // previous binding.
        if (card != null) {
            String url = null;
            // Takes the link of the first image whose type is thumbnail and whose profile is mdpi,
            // both compared case-insensitively; the labelled break leaves both loops at that first
            // match, and with no match url stays null.
            if (card.images != null  && card.images.values != null && !card.images.values.isEmpty()) {
                String[] types = {"thumbnail", "thumbnail"};
                A:
                for (String type : types) {
                    for (CardDataImagesItem itemImage : card.images.values) {
                        if (type.equalsIgnoreCase(itemImage.type)
                                && "mdpi".equalsIgnoreCase(itemImage.profile)) {
                            url = itemImage.link;
                            break A;
                        }
                    }
                }
            }

            if (!TextUtils.isEmpty(url)) {
                String url_temp =  url;
                String replaceString = "epgimages/";
                // Rewrites every occurrence of the path segment, for example .../epgimages/x.jpg
                // becomes .../epgimagesV3/x.jpg, and the placeholder is shown if that load fails.
                String replaced_url = url_temp.replace(replaceString,"epgimagesV3/");
                ImageLoader.getInstance(this.context).loadImageWithError(replaced_url, holder.thumbnail, R.drawable.placeholder_live_channel);
            } else {
                holder.thumbnail.setImageResource(R.drawable.placeholder_live_channel);
            }
            // url is reused for the partner logo, whose absence hides the logo view instead of
            // showing a placeholder.
            url = card.getPartnerImageLink(context);
            if (!TextUtils.isEmpty(url)) {
                holder.partnerLogo.setVisibility(View.VISIBLE);
                // The logo is requested at the width and height taken from the view's layout
                // params.
                ImageLoader.getInstance(this.context).loadResizedImageWithError(url, holder.partnerLogo, R.drawable.epg_thumbnail_default, holder.partnerLogo.getLayoutParams().width, holder.partnerLogo.getLayoutParams().height);

            } else {
                holder.partnerLogo.setVisibility(View.GONE);
            }
        }
        // The listener is chosen at each bind, so a change to clickListener reaches only holders
        // bound after the change.
        if (this.clickListener != null) {
            holder.listener = this.clickListener;
        } else {
            holder.listener = defaultClickListener;
        }
    }

    @Override
    public CardViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        View layout = LayoutInflater.from(this.context).inflate(R.layout.listitem_small_square_horizontal_item, parent, false);

        final CardViewHolder holder = new CardViewHolder(layout);

        return holder;
    }

    /**
     * Every position returns the same view type, so any recycled holder can bind any card.
     */
    @Override
    public int getItemViewType(int position) {
        return 1;
    }

    /**
     * Inner class so its click handlers can read the adapter's current cards and selectedType.
     */
    public class CardViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public final ImageView thumbnail;
        public final ImageView partnerLogo;
        public CardClickListener listener;

        public CardViewHolder(View itemView) {

            super(itemView);

            this.thumbnail = (ImageView) itemView.findViewById(R.id.imageview_thumbnail_voditem);
            this.partnerLogo = (ImageView) itemView.findViewById(R.id.iv_partener_logo_right);


            itemView.setOnClickListener(this);
            itemView.setLongClickable(true);

            // Shows the title only when the list, position, card and title are all present; every
            // path returns false, so the long press is never reported as consumed.
            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (cards == null || cards.isEmpty()) {
                        return false;
                    }

                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return false;
                    }

                    final CardData cardData = cards.get(position);
                    if (cardData == null) {
                        return false;
                    }

                    final String title = cardData.getTitle();
                    if (TextUtils.isEmpty(title)) {
                        return false;
                    }

                    DialogUtils.showToast(title);

                    return false;
                }
            });
        }

        @Override
        public void onClick(View v) {
            // Guards run in order: no listener, no list, then a holder no longer tied to an
            // adapter position; only then is the card at the current position passed on.
            if (this.listener == null) {
                return;
            }

            if (cards == null) {
                return;
            }
            if (this.getAdapterPosition() == RecyclerView.NO_POSITION) {
                return;
            }
            this.listener.onCardClick(v, getAdapterPosition(), selectedType,
                    cards.get(getAdapterPosition()));
        }
    }

        /**
         * Checks routes in a fixed order, so a card that matches an earlier route never reaches a
         * later one. Cards without data or an _id are ignored.
         */
        public final CardClickListener defaultClickListener = new CardClickListener() {
            @Override
            public void onCardClick(View view, int position, int type, final CardData data) {
                if (data == null || data._id == null) {
                    return;
                }
                AnalyticsTracker.trackCardBrowse(data);
                // Browse-type cards need context to be a MainActivity, since it is cast to one to
                // show the fragment.
                if (data.generalInfo != null
                        && data.generalInfo.type != null
                        && ("vodcategory".equalsIgnoreCase(data.generalInfo.type)
                        || "vodchannel".equalsIgnoreCase(data.generalInfo.type)
                        || "vodyoutubechannel".equalsIgnoreCase(data.generalInfo.type)
                        || "tvseason".equalsIgnoreCase(data.generalInfo.type)
                        || "tvseries".equalsIgnoreCase(data.generalInfo.type))) {
                    Bundle args = new Bundle();
                    args.putSerializable("selectedVODCardData", data);
                    ((MainActivity) (context)).showFragment(BrowseListFragment.newInstance(args));

                } else if (position == -222) {
                    return;
                } else if (data.publishingHouse != null &&
                        !TextUtils.isEmpty(data.publishingHouse.publishingHouseName)
                        && data.publishingHouse.publishingHouseName.toLowerCase().startsWith("hungama")) {
                    PartnerContentLauncher.openSimilarContent(data, context, null, null);

                } else if (data.generalInfo != null && "sports".equalsIgnoreCase(data.generalInfo.type) &&
                        !TextUtils.isEmpty(data.generalInfo.deepLink)) {
                    context.startActivity(LiveScoreWebView.createIntent(context, data.generalInfo.deepLink, "sports", data.generalInfo.title));
                } else {
                    // selectedCard is set only on this final detail path.
                    SelectionHolder.selectedCard = data;
                    Bundle bundle = new Bundle();
                    String id = data._id;
                    // Programs use globalServiceId when present; for example _id "p1" and
                    // globalServiceId "g9" give selected_card_id "g9".
                    if (data.generalInfo != null && "program".equalsIgnoreCase(data.generalInfo.type)) {
                        if (data.globalServiceId != null) {
                            id = data.globalServiceId;
                        }
                    }
                    bundle.putString("selected_card_id", id);
                    bundle.putBoolean("auto_play", true);
                    if (data.generalInfo != null) {
                        bundle.putString("card_data_type", data.generalInfo.type);
                        if ("program".equalsIgnoreCase(data.generalInfo.type)) {
                            // For programs, this sets the id chosen above again.
                            bundle.putString("selected_card_id", id);
                            bundle.putString("card_data_type", "program");
                            // When now falls between start and end, or is after end, auto_play
                            // stays true and auto_play_minimized is set to false; a program that
                            // has not started yet gets no minimized flag.
                            if (data.startDate != null && data.endDate != null) {
                                Date startDate = DateUtils.parseDate(data.startDate);
                                Date endDate = DateUtils.parseDate(data.endDate);
                                Date currentDate = new Date();
                                if ((currentDate.after(startDate) && currentDate.before(endDate))
                                        || currentDate.after(endDate)) {
                                    bundle.putBoolean("auto_play", true);
                                    bundle.putBoolean("auto_play_minimized", false);
                                }
                            }
                        }
                    }
                    // An exact, case-sensitive match on one publishing house name gives partner
                    // type 3; any other card, including one without a publishing house, gives 1.
                    if (data.publishingHouse != null && "SONYLIV".equals(data.publishingHouse
                            .publishingHouseName)) {
                        bundle.putInt("partner_content_type", 3);
                    } else {
                        bundle.putInt("partner_content_type", 1);
                    }
                    // The list is shared only for cards outside these types and outside partner
                    // mode; a card with null generalInfo passes the type check and needs only the
                    // other two conditions.
                    if ((data.generalInfo == null || (!"movie".equalsIgnoreCase(data.generalInfo.type) && !"youtube".equalsIgnoreCase(data.generalInfo.type)
                            && !"live".equalsIgnoreCase(data.generalInfo.type) && !"program".equalsIgnoreCase(data.generalInfo.type)))
                            && !partnerMode &&
                            !(data.isTVSeries() || data.isVODChannel() || data.isVODYoutubeChannel() || data.isVODCategory() || data.isTVSeason())) {
                        SelectionHolder.cardList = cards;
                    }
                    // Only program and live cards ask the detail screen to reset its EPG date
                    // position.
                    if (data.generalInfo != null && ("program".equalsIgnoreCase(data.generalInfo.type) || "live".equalsIgnoreCase(data.generalInfo.type) )) {
                        bundle.putBoolean("param_reset_epg_date_position_in_detail", true);
                    }
                    // Passes the partner id, or null when generalInfo or partnerId is missing,
                    // with the card and the partner type key.
                    StringUtils.putRelatedBundle(
                            bundle,
                            "partner_content_id",
                            data.generalInfo != null && data.generalInfo.partnerId != null ? data.generalInfo.partnerId : null,
                            data,
                            "partner_content_type");
                    // Tags the request as coming from the carousel, then hands it off through
                    // context, which must implement CardNavigator for the cast to succeed.
                    bundle.putString("source", "carousel");
                    bundle.putString("source details", "similar content");
                    ((CardNavigator) context).handleCardAction(bundle, data);
                }

            }
        };

}
