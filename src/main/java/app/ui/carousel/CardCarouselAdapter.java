/*
 * Shows cards as rows of an image and an optional title, and opens a tapped card by building an
 * argument bundle for MainActivity. Each holder remembers the card it was last bound to, so the
 * click listener set once in its constructor opens whichever card the row shows now. The items
 * list is kept as passed, not copied.
 */
package app.ui.carousel;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mmtv.manoramamax.android.R;
import com.obtevik.model.CardData;
import com.obtevik.model.CardDataImagesItem;
import com.obtevik.obtevik.ui.activities.MainActivity;

import java.util.List;

import app.login.DateUtils;
import app.login.ImageLoader;

/**
 * The cards of a menu group's page, one row each (image and title). A tap opens the card through
 * the home screen's card action; paging appends to items.
 */
public class CardCarouselAdapter extends RecyclerView.Adapter<CardCarouselAdapter.CardRowHolder> {

    public final Context context;
    public final List<CardData> items;
    public boolean showTitle = true;

    public CardCarouselAdapter(Context context, List<CardData> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows, so onBindViewHolder is never reached with a null list.
        return items == null ? 0 : items.size();
    }

    @Override
    public CardRowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CardRowHolder(LayoutInflater.from(context).inflate(R.layout.card_row_item, parent, false));
    }

    @Override
    public void onBindViewHolder(CardRowHolder holder, int position) {
        holder.bind(items.get(position));
    }

    /** The bundle MainActivity.handleCardAction reads for a tapped card. */
    public static void openCard(Context context, CardData card) {
        // Taps do nothing unless the adapter was built with a MainActivity context, or when the
        // holder has not been bound yet and its card is still null.
        if (card == null || !(context instanceof MainActivity)) {
            return;
        }
        Bundle args = new Bundle();
        args.putString("selected_card_id", card._id);
        args.putBoolean("auto_play", true);
        // The partner content type is worked out from the whole card, even when generalInfo is
        // null.
        args.putInt("partner_content_type", DateUtils.getPartnerContentType(card));
        // Without generalInfo, the partner id and card type keys are left out of the bundle rather
        // than stored as null.
        if (card.generalInfo != null) {
            args.putString("partner_content_id", card.generalInfo.partnerId);
            args.putString("card_data_type", card.generalInfo.type);
        }
        ((MainActivity) context).handleCardAction(args, card);
    }

    public class CardRowHolder extends RecyclerView.ViewHolder {
        public final ImageView image;
        public final TextView title;
        /**
         * Reassigned by every bind, so after recycling a tap opens the new card, not the old one.
         */
        public CardData card;

        public CardRowHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.card_row_image);
            title = itemView.findViewById(R.id.card_row_title);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openCard(context, card);
                }
            });
        }

        public void bind(CardData card) {
            this.card = card;
            // A null generalInfo clears the title text.
            title.setText(card.generalInfo != null ? card.generalInfo.title : null);
            title.setVisibility(showTitle ? View.VISIBLE : View.GONE);
            // The default image is set first, so a recycled row never keeps the previous card's
            // image when the new card has no usable link.
            image.setImageResource(R.drawable.epg_thumbnail_default);
            CardDataImagesItem imageItem = card.getImageItem();
            if (imageItem != null && !TextUtils.isEmpty(imageItem.link)) {
                // The same default drawable is also shown if the load fails.
                ImageLoader.getInstance(context).loadImageWithError(imageItem.link, image, R.drawable.epg_thumbnail_default);
            }
        }
    }
}
