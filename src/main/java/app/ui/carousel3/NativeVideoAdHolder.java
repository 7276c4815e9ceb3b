/*
 * Shows a carousel row as a single picture ad, drawn from cards that are stored on the shared
 * CarouselInfoData objects. bindPosition swaps in a fresh TabChangeReceiver on the app's local
 * broadcast manager and then calls restoreTab for the same position. restoreTab either fills the
 * frame from the row's first card, or hides the box and starts a one-time fetch of the cards. The
 * fetch is guarded by the carousel's requestState, and on success it posts dispatchClick to the
 * item view.
 */
package app.ui.carousel3;

import android.content.Context;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.mmtv.manoramamax.android.R;
import com.obtevik.model.CardData;
import com.obtevik.model.CarouselInfoData;
import com.obtevik.model.MenuDataModel;
import com.obtevik.model.RequestState;
import com.obtevik.obtevik.ApplicationController;

import java.util.List;

import app.login.ImageLoader;

/**
 * A native video ad row. No ad network serves it here: the row shows its carousel's first card as
 * the ad's picture in the ad frame, and a tap hands that card to the player screen. The row
 * listens for tab changes (TabChangeReceiver): when its own tab comes back the frame is built
 * again.
 */
public class NativeVideoAdHolder extends CarouselRowHolder {

    /** The ad's outer box and the frame the ad view goes into. */
    public static class AdContainers {
        public final RelativeLayout relativeContainer;
        public final FrameLayout frameContainer;

        public AdContainers(RelativeLayout relativeContainer, FrameLayout frameContainer) {
            this.relativeContainer = relativeContainer;
            this.frameContainer = frameContainer;
        }
    }

    public final Context context;
    public final CarouselInfoData selectedCarousel;
    public final List<CarouselInfoData> carousels;
    public final String tabName;
    public final AdContainers containers;
    public TabChangeReceiver tabReceiver;

    public NativeVideoAdHolder(Context context, View itemView, CarouselInfoData selectedCarousel,
                               List<CarouselInfoData> carousels, String tabName) {
        super(itemView);
        this.context = context;
        this.selectedCarousel = selectedCarousel;
        this.carousels = carousels;
        this.tabName = tabName;
        // The base holder's adBannerContainer and adImageView serve as the ad's outer box and its
        // frame.
        this.containers = new AdContainers(adBannerContainer, adImageView);
    }

    @Override
    public void bindPosition(int position) {
        this.position = position;
        // Holders are recycled across positions, so the receiver registered for the old position
        // is dropped first; otherwise it would stay registered and keep answering with a stale
        // position.
        if (tabReceiver != null) {
            ApplicationController.getLocalBroadcastManager().unregisterReceiver(tabReceiver);
        }
        tabReceiver = new TabChangeReceiver(this, position);
        // One receiver handles both the page-change and the mini-player-disabled broadcasts.
        IntentFilter filter = new IntentFilter("page_change_broadcast");
        filter.addAction("mini_player_disabled_broadcast");
        ApplicationController.getLocalBroadcastManager().registerReceiver(tabReceiver, filter);
        restoreTab(position);
    }

    /** Builds the ad frame for the row at position, asking for the row's cards first if needed. */
    public void restoreTab(final int position) {
        // With no list, or a position past its end, nothing is drawn and the box keeps whatever
        // visibility it last had.
        if (carousels == null || position >= carousels.size()) {
            return;
        }
        final CarouselInfoData carouselInfo = carousels.get(position);
        List<CardData> cards = carouselInfo.listCarouselData;
        if (cards == null || cards.isEmpty()) {
            // The box stays hidden until the carousel has cards.
            containers.relativeContainer.setVisibility(View.GONE);
            // Only named carousels in NOT_LOADED are fetched. The state moves to IN_PROGRESS
            // before the call, so a rebind during the request, or after an ERROR, asks for
            // nothing.
            if (!TextUtils.isEmpty(carouselInfo.name) && carouselInfo.requestState == RequestState.NOT_LOADED) {
                carouselInfo.requestState = RequestState.IN_PROGRESS;
                // Asks for page 1. The page size falls back to 10 when pageSize is zero or
                // negative: pageSize 0 gives 10, and 24 stays 24.
                new MenuDataModel().fetchCarouseldata(context, carouselInfo.name, 1,
                        carouselInfo.pageSize > 0 ? carouselInfo.pageSize : 10, true, carouselInfo.modified_on,
                        new MenuDataModel.CarouselContentListCallback() {
                            @Override
                            public void onCacheResults(List<CardData> results) {
                                // Cached and online results take the same path, so whichever
                                // arrives later sets the state and the list.
                                onOnlineResults(results);
                            }

                            @Override
                            public void onOnlineResults(List<CardData> results) {
                                // A null or empty answer leaves the carousel in ERROR, which the
                                // guard above never fetches again.
                                carouselInfo.requestState = results == null || results.isEmpty() ? RequestState.ERROR : RequestState.SUCCESS;
                                carouselInfo.listCarouselData = results;
                                if (carouselInfo.requestState == RequestState.SUCCESS) {
                                    // The row is bound again once the list is out of its layout pass.
                                    itemView.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            dispatchClick();
                                        }
                                    });
                                }
                            }

                            @Override
                            public void onOnlineError(Throwable t, int errorCode) {
                                carouselInfo.requestState = RequestState.ERROR;
                            }
                        });
            }
            // The frame is not built on this call; a later bind finds the cards and draws them.
            return;
        }
        final CardData card = cards.get(0);
        // The frame is cleared first so that repeated binds do not stack images.
        containers.frameContainer.removeAllViews();
        ImageView creative = new ImageView(context);
        creative.setScaleType(ImageView.ScaleType.CENTER_CROP);
        creative.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        creative.setContentDescription(card.getTitle());
        String link = card.getImageLink("coverposter");
        // Without a coverposter link the image stays blank, but the box is still shown.
        if (link != null) {
            ImageLoader.getInstance(context).loadImageWithError(link, creative, R.drawable.banner_placeholder);
        }
        creative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row's position, not a card index, is handed on with the first card.
                SingleBannerHolder.openCard(context, card, carouselInfo, position);
            }
        });
        containers.frameContainer.addView(creative);
        containers.relativeContainer.setVisibility(View.VISIBLE);
    }
}
