package app.ui.carousel3;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.mmtv.manoramamax.android.R;
import com.obtevik.model.CardData;
import com.obtevik.model.CarouselInfoData;
import com.obtevik.model.MenuDataModel;
import com.obtevik.model.RequestState;

import java.util.List;

import api.ApiUrls;
import app.content.cards.SelectionHolder;
import app.login.ImageLoader;
import app.ui.callbacks.CardNavigator;
import app.util.StringUtils;

/**
 * A single-banner row: the row's title and its first card as one wide banner. The cards are asked
 * for once, on the first bind of a row not loaded yet; a tap on the banner opens the card.
 */
public class SingleBannerHolder extends CarouselRowHolder {

    public static final String TAG = SingleBannerHolder.class.getSimpleName();

    public final Context context;
    public final List<CarouselInfoData> carousels;
    public final String pageName;

    public SingleBannerHolder(Context context, View itemView, List<CarouselInfoData> carousels, String pageName) {
        super(itemView);
        this.context = context;
        this.carousels = carousels;
        this.pageName = pageName;
    }

    @Override
    public void bindPosition(int position) {
        this.position = position;
        if (carousels == null || position >= carousels.size()) {
            return;
        }
        final CarouselInfoData carouselInfo = carousels.get(position);
        genreTitle.setText(carouselInfo.title != null ? carouselInfo.title : "");
        genreTitle.setVisibility(carouselInfo.showTitle ? View.VISIBLE : View.GONE);
        if (carouselInfo.listCarouselData == null || carouselInfo.listCarouselData.isEmpty()) {
            thumbnailImage.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(carouselInfo.name) && carouselInfo.requestState == RequestState.NOT_LOADED) {
                carouselInfo.requestState = RequestState.IN_PROGRESS;
                new BannerLoadTask(carouselInfo).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
            return;
        }
        final CardData card = carouselInfo.listCarouselData.get(0);
        thumbnailImage.setVisibility(View.VISIBLE);
        thumbnailImage.setContentDescription(card.getTitle());
        String link = card.getImageLink("coverposter");
        if (link != null) {
            ImageLoader.getInstance(context).loadImageWithError(link, thumbnailImage, R.drawable.banner_placeholder);
        } else {
            thumbnailImage.setImageResource(R.drawable.banner_placeholder);
        }
        thumbnailImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openCard(context, card, carouselInfo, SingleBannerHolder.this.position);
            }
        });
    }

    /**
     * Hands a card of a row to the screen's card routing, reported as opened from that carousel
     * at that position.
     */
    public static void openCard(Context context, CardData card, CarouselInfoData carouselInfo, int carouselPosition) {
        SelectionHolder.selectedCard = card;
        Bundle bundle = new Bundle();
        bundle.putString("selected_card_id", card._id);
        bundle.putBoolean("auto_play", true);
        if (card.generalInfo != null) {
            bundle.putString("card_data_type", card.generalInfo.type);
        }
        bundle.putString("source", "carousel");
        bundle.putString("source details", carouselInfo.title);
        StringUtils.putDataBundle(card, bundle, "partner_content_type", "carousel position", carouselPosition);
        ((CardNavigator) context).handleCardAction(bundle, card);
    }

    /**
     * A non-empty result is kept on the row and the row is bound again; a null or empty one marks
     * the row ERROR and leaves it without a banner.
     */
    public static void onCarouselLoaded(SingleBannerHolder holder, List<CardData> cards, CarouselInfoData carouselInfo) {
        if (cards == null || cards.isEmpty()) {
            carouselInfo.requestState = RequestState.ERROR;
            return;
        }
        carouselInfo.requestState = RequestState.SUCCESS;
        carouselInfo.listCarouselData = cards;
        try {
            holder.dispatchClick();
        } catch (IllegalStateException e) {
            holder.itemView.post(new UpdateRunnable(holder));
        }
    }

    /** Fetches page 1 of the row's cards (pageSize, or 10 when it is 0 or less). */
    public class BannerLoadTask extends AsyncTask<Void, Void, Void> {
        public final SingleBannerHolder holder = SingleBannerHolder.this;
        public final CarouselInfoData carouselInfo;

        public BannerLoadTask(CarouselInfoData carouselInfo) {
            this.carouselInfo = carouselInfo;
        }

        @Override
        public Void doInBackground(Void... params) {
            new MenuDataModel().setPortraitBannerRequest(ApiUrls.isBannerLayout(carouselInfo)).fetchCarouseldata(context,
                    carouselInfo.name, 1, carouselInfo.pageSize > 0 ? carouselInfo.pageSize : 10, true,
                    carouselInfo.modified_on, new ShelfResultListener(this));
            return null;
        }
    }
}
