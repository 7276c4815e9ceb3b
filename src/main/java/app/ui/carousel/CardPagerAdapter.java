/*
 * Feeds a horizontal card carousel from a list of CardData: each bound item shows one image picked
 * from the card's images, an optional access-label badge, and reports clicks. The owner must set
 * cards (and optionally listener and pageIndicator) before the RecyclerView asks for the item
 * count, because getItemCount reads cards directly. Every bind copies the current listener into
 * the holder and moves the page indicator to the bound position, so the indicator follows
 * whichever item was bound last.
 */
package app.ui.carousel;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.mmtv.manoramamax.android.R;
import com.obtevik.model.CardData;
import com.obtevik.model.CardDataImagesItem;
import com.rd.PageIndicatorView;

import app.login.DateUtils;
import app.login.ImageLoader;
import app.media.util.MediaUtils;

import java.util.List;

public class CardPagerAdapter extends RecyclerView.Adapter {
    /**
     * Must be non-null once the adapter is attached; its size is the item count.
     */
    public List<CardData> cards;
    public Context context;
    public LayoutInflater inflater;
    public int position;
    public OnCardClickListener listener;
    public PageIndicatorView pageIndicator;

    public CardPagerAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return cards.size();
    }

    /**
     * Holds one carousel page; a click on the whole item is forwarded as the card at the holder's
     * current adapter position.
     */
    public class CardViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public ImageView thumbnail, badge;
        public OnCardClickListener listener;

        public CardViewHolder(View itemView) {
            super(itemView);
            thumbnail = (ImageView) itemView.findViewById(R.id.thumbnail_movie);
            badge = (ImageView) itemView.findViewById(R.id.content_badge);
            RelativeLayout viewPagerAnimRootLayout = (RelativeLayout) itemView.findViewById(R.id.viewPagerAnimRootLayout);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // NO_POSITION is skipped so a click on a holder being removed or not yet laid out
            // never reaches the listener.
            if (listener != null && cards != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                listener.onCardClick(cards.get(getAdapterPosition()), getAdapterPosition());
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.view_item_pager_anim, parent, false);
        return new CardViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The context must be an Activity here, since the window manager is read from it.
        CardViewHolder card_holder = (CardViewHolder) holder;
        DisplayMetrics displaymetrics = new DisplayMetrics();
        ((Activity)context).getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);

        // A position past the end of cards gives a null card and so no image, leaving the black
        // fill.
        CardData cardData = position < cards.size() ? cards.get(position) : null;
        if (pageIndicator != null) {
            pageIndicator.setSelection(position);
        }
        String image = null;
        // The thumbnail carries its card and position as tags and gets a
        // CardPagerImageClickListener built around this adapter, separate from the item-level
        // click.
        card_holder.thumbnail.setTag(cardData);
        card_holder.thumbnail.setTag(R.string.position, position);
        card_holder.thumbnail.setOnClickListener(new CardPagerImageClickListener(this));
        card_holder.listener = listener;
        if (cardData != null && cardData.images != null
                && cardData.images.values != null && !cardData.images.values.isEmpty()) {
            // The outer loop walks the preferences, so an earlier type wins even if a later one
            // comes first in the values; only mdpi entries count. Example: values [thumbnail/mdpi,
            // portraitbanner/mdpi] yield the portraitbanner link. The labelled break leaves both
            // loops at the first hit.
            String[] imagePreference = {"portraitbanner", "portraitcoverposter", "thumbnail", "ThumbnailBanner"};
            searchimages:
            {
                for (String img : imagePreference) {
                    for (CardDataImagesItem item : cardData.images.values) {
                        if (MediaUtils.isTablet(context)) {
                            if (img.equalsIgnoreCase(item.type) && "mdpi".equalsIgnoreCase(item.profile)) {
                                image = item.link;
                                break searchimages;
                            }
                        } else {
                            if (img.equalsIgnoreCase(item.type) && "mdpi".equalsIgnoreCase(item.profile)) {
                                image = item.link;
                                break searchimages;
                            }
                        }
                    }
                }
            }
        }
        // An empty link or exactly Images/NoImage.jpg (case-sensitive) gives a black fill;
        // otherwise the image is loaded with black as the error fallback.
        if (TextUtils.isEmpty(image) || "Images/NoImage.jpg".compareTo(image) == 0) {
            card_holder.thumbnail.setImageResource(R.color.black);
        } else {
            if( !TextUtils.isEmpty(image)) {
                int orientation = context.getResources().getConfiguration().orientation;
                if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    ImageLoader.getInstance(context).loadImageWithError(image, card_holder.thumbnail, R.color.black);
                } else {
                    ImageLoader.getInstance(context).loadImageWithError(image, card_holder.thumbnail, R.color.black);
                }
            }
        }
        try {
            // The badge is hidden first so a recycled holder does not keep the previous card's
            // badge; it is shown only when an access-label image exists and access labels are not
            // hidden.
            if (card_holder.badge != null) {
                card_holder.badge.setVisibility(View.GONE);
            }
            if (cardData.generalInfo != null) {
                if (!TextUtils.isEmpty(cardData.generalInfo.accessLabelImage) && !DateUtils.hideAccessLabels()) {
                    card_holder.badge.setVisibility(View.VISIBLE);
                    ImageLoader.getInstance(context).loadImage(cardData.generalInfo.accessLabelImage, card_holder.badge);
                } else {
                    card_holder.badge.setVisibility(View.GONE);
                }
            }
            if (cardData.generalInfo != null && card_holder.badge != null) {
                if (!TextUtils.isEmpty(cardData.generalInfo.accessLabelImage) && !DateUtils.hideAccessLabels()) {
                    card_holder.badge.setVisibility(View.VISIBLE);
                    ImageLoader.getInstance(context).loadImage(cardData.generalInfo.accessLabelImage, card_holder.badge);
                } else {
                    card_holder.badge.setVisibility(View.GONE);
                }
            }
        } catch (Throwable e) {
            // Any failure while setting the badge is reported to Crashlytics and swallowed, so the
            // bind still completes.
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Implemented by the owner to receive the clicked card and its adapter position.
     */
    public interface OnCardClickListener {
        void onCardClick(CardData item, int position);
    }
}
