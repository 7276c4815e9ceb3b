/*
 * Binds a list of cards to large horizontal thumbnails in a RecyclerView. Each bind picks the
 * card's mdpi cover poster, loads it or falls back to black, and shows an access badge when one
 * applies. The card and its position are stored as tags on the thumbnail, and a
 * BigHorizontalCardClickListener attached to it reads them back on tap and dispatches through the
 * adapter's callback. The cards list is assigned after construction, and it must be set before the
 * adapter is counted or bound.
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

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.login.DateUtils;
import app.login.ImageLoader;
import app.media.util.MediaUtils;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.mmtv.manoramamax.android.R;
import com.obtevik.model.CardData;
import com.obtevik.model.CardDataImagesItem;

import java.util.List;

public class BigHorizontalCardAdapter extends RecyclerView.Adapter{

    public Context context;
    public LayoutInflater inflater;
    /**
     * Cards to show. It is assigned from outside after construction and is read by getItemCount
     * and onBindViewHolder.
     */
    public List<CardData> cards;
    public int itemMode;
    /**
     * Set by the owner. The click listener casts it to the carousel card callback, and taps do
     * nothing while it is null.
     */
    public CardClickCallback callback;

    public interface CardClickCallback {
    }

    public BigHorizontalCardAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.view_item_pager_anim_big_horizontal, parent, false);
        return new CardViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        CardViewHolder cardViewHolder = (CardViewHolder) holder;
        DisplayMetrics displaymetrics = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        CardData cardData = null;
        // A position past the end of the list leaves cardData null. The thumbnail then carries a
        // null tag, so the click listener takes no action.
        if (position < cards.size()) {
            cardData = cards.get(position);
        }

        // A card titled "No info", in any case, keeps its space in the layout but hides its
        // thumbnail.
        if (cardData != null && cardData.generalInfo != null && cardData.generalInfo.title.equalsIgnoreCase("No info")) {
            cardViewHolder.thumbnail.setVisibility(View.INVISIBLE);
        } else {
            cardViewHolder.thumbnail.setVisibility(View.VISIBLE);
        }
        // BigHorizontalCardClickListener reads these two tags. R.string.position serves only as
        // the key for the position tag.
        cardViewHolder.thumbnail.setTag(cardData);
        cardViewHolder.thumbnail.setTag(R.string.position, position);
        // The listener holds the adapter rather than the card, so on each tap it reads whatever
        // tags the view carries at that moment.
        cardViewHolder.thumbnail.setOnClickListener(new BigHorizontalCardClickListener(this));
        String imageUrl = null;
        if (cardData != null
                && cardData.images != null
                && cardData.images.values != null
                && !cardData.images.values.isEmpty()) {
            // Both entries name the same type, so only coverposter can match. The first image with
            // that type and the mdpi profile wins.
            String[] types = new String[]{
                    "coverposter",
                    "coverposter"
            };

            for (String type : types) {
                if (imageUrl != null) {
                    break;
                }
                for (CardDataImagesItem image : cardData.images.values) {
                    // The tablet and phone branches apply the same test, so the device type does
                    // not change which image is chosen.
                    if (MediaUtils.isTablet(context)) {
                        if (type.equalsIgnoreCase(image.type)
                                && ("mdpi".equalsIgnoreCase(image.profile))) {
                            imageUrl = image.link;
                            break;
                        }
                    } else {
                        if (type.equalsIgnoreCase(image.type)
                                && ("mdpi".equalsIgnoreCase(image.profile))) {
                            imageUrl = image.link;
                            break;
                        }
                    }
                }
            }
        }
        // If nothing matched, the link is empty, or the link is the literal "Images/NoImage.jpg",
        // the thumbnail is painted black without loading anything.
        if (TextUtils.isEmpty(imageUrl) || "Images/NoImage.jpg".compareTo(imageUrl) == 0) {
            cardViewHolder.thumbnail.setImageResource(R.color.black);
        } else {
            if (!TextUtils.isEmpty(imageUrl)) {
                // Both orientations load the same URL, with black as the error image.
                if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    ImageLoader.getInstance(context).loadImageWithError(imageUrl, cardViewHolder.thumbnail, R.color.black);
                } else {
                    ImageLoader.getInstance(context).loadImageWithError(imageUrl, cardViewHolder.thumbnail, R.color.black);
                }
            }
        }

        // Any failure in badge handling is reported to Crashlytics and does not break the bind.
        // This includes a null card at an out-of-range position, which throws on the generalInfo
        // access.
        try {
            if (cardData.generalInfo != null) {
                // The badge shows only when the card has an access-label image and DateUtils does
                // not report labels as hidden. In every other case the badge is removed from
                // layout.
                if (!TextUtils.isEmpty(cardData.generalInfo.accessLabelImage) && !DateUtils.isAccessLabelHidden()) {
                    cardViewHolder.badge.setVisibility(View.VISIBLE);
                    ImageLoader.getInstance(context).loadImage(cardData.generalInfo.accessLabelImage, cardViewHolder.badge);
                } else {
                    cardViewHolder.badge.setVisibility(View.GONE);

                }
            }
        } catch (Throwable e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }

    }

    @Override
    public int getItemCount() {
        return cards.size();
    }

    /**
     * Holds the thumbnail and badge views from view_item_pager_anim_big_horizontal.
     */
    public class CardViewHolder extends RecyclerView.ViewHolder {
        public ImageView thumbnail;
        public ImageView badge;

        public CardViewHolder(View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.thumbnail_movie);
            badge = itemView.findViewById(R.id.content_badge);

            RelativeLayout viewPagerBigHorizontalRootLayoutView = (RelativeLayout) itemView.findViewById(R.id.viewPagerAnimRootLayout);

        }

    }
}
