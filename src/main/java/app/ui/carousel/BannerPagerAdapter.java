/*
 * Builds the pages of a banner pager, one banner image per card. getCount reports itemCount pages,
 * or a hundred times that when isInfinite is set. getView maps each page back onto the cards by
 * taking the position modulo itemCount. A tap notifies the optional listener, stores the card in a
 * static field and passes a bundle to the context, which must implement CardNavigator.
 */
package app.ui.carousel;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.mmtv.manoramamax.android.R;
import com.obtevik.model.CardData;

import java.util.List;

import app.content.cards.SelectionHolder;
import app.login.ImageLoader;
import app.ui.callbacks.CardNavigator;
import app.util.StringUtils;

import slider.SliderAdapterBase;

/**
 * The pages of a banner row (BannerPagerHolder): one banner image per card, each with a play
 * mark. With isInfinite the pager gets a hundred rounds of the cards; otherwise itemCount pages.
 * A tap on a page tells the listener and hands the card to the screen's card routing.
 */
public class BannerPagerAdapter extends SliderAdapterBase {

    /**
     * With isInfinite, e.g. 5 cards give 500 pages, so the cards repeat in rounds.
     */
    public static final int ROUNDS = 100;

    public final Context context;
    public List<CardData> items;
    public int itemCount;
    public boolean isInfinite;
    public String texture;
    public BannerPagerListener listener;

    public interface BannerPagerListener {
        void onViewPagerItemChanged(int itemCount);

        void onCarouselPlay(CardData cardData);
    }

    public BannerPagerAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        // itemCount is set separately from items and must be kept in step with it.
        return isInfinite ? itemCount * ROUNDS : itemCount;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup container) {
        // A reused page keeps its old view, but its image, description and click listener are all
        // overwritten below.
        View page = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.view_ottapp_slider, container, false);
        // Wraps the page onto the cards, e.g. page 12 with 5 cards shows card 2. itemCount must be
        // above zero and no larger than items.size().
        final CardData card = items.get(position % itemCount);
        ImageView image = page.findViewById(R.id.slider_image);
        // The Androidbanner image is preferred, then coverposter, then the local placeholder.
        String link = card.getImageLink("Androidbanner");
        if (link == null) {
            link = card.getImageLink("coverposter");
        }
        if (link != null) {
            ImageLoader.getInstance(context).loadImageWithError(link, image, R.drawable.banner_placeholder);
        } else {
            image.setImageResource(R.drawable.banner_placeholder);
        }
        page.setContentDescription(card.getTitle());
        page.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCarouselPlay(card);
                }
                // The card is stored statically before navigation, so it is already set when the
                // navigator runs.
                SelectionHolder.selectedCard = card;
                Bundle bundle = new Bundle();
                bundle.putString("selected_card_id", card._id);
                bundle.putBoolean("auto_play", true);
                bundle.putString("source", "banner");
                StringUtils.putDataBundle(card, bundle, "partner_content_type", "carousel position", -1);
                ((CardNavigator) context).handleCardAction(bundle, card);
            }
        });
        return page;
    }
}
