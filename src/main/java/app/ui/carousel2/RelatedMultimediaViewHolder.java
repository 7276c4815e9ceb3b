/*
 * Row of the card-detail list that shows the card's related multimedia items in a horizontal
 * RecyclerView. bind adds spacing, sets a placeholder SmallCardAdapter, then replaces it with a
 * GridCarouselAdapter over cardData.relatedMultimedia.values. Clicks on that adapter go to
 * relatedClickListener. That listener reaches the player through the constructor's listener, cast
 * to CardDetailFragment, and starts a trailer in the embedded player.
 */
package app.ui.carousel2;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.carddetail.adapter.model.CarouselItem;
import app.carddetail.adapter.CardDetailFragment;
import app.content.cards.ItemClickListener;
import app.msisdn.DialogUtils;
import app.ui.carousel.SmallCardAdapter;
import app.ui.carousel.GridCarouselAdapter;
import app.ui.carousel3.CardDownloadCallback;
import app.ui.carousel3.PlayerFragment;
import app.ui.carousel3.SideSpacingItemDecoration;

import com.mmtv.manoramamax.android.R;
import com.obtevik.model.CardData;
import com.obtevik.model.CardDataRelatedMultimediaItem;

import java.util.List;

/**
 * ViewHolder for card details
 * ViewHolder pattern
 */
public class RelatedMultimediaViewHolder extends BindableViewHolder {

    public final RecyclerView recyclerView;
    public final CardDownloadCallback.DownloadListener listener;
    public CardData cardData;
    public final static int defaultIndex = 0;
    public Context context;
    public final List<CarouselItem> items;
    public RelatedMultimediaViewHolder(Context context, List<CarouselItem> items, View itemView, CardDownloadCallback.DownloadListener listener) {
        super(itemView);
        this.context = context;
        this.items = items;
        this.listener = listener;
        recyclerView = itemView.findViewById(R.id.recyclerview);
    }

    @Override
    public void bind(int position) {
        // The card and its relatedMultimedia must be non-null, since both are dereferenced when
        // the grid adapter is built.
        cardData = items.get(position).cardData;
        int spacing = (int)context.getResources().getDimension(R.dimen.margin_gap_2);
        SideSpacingItemDecoration sideSpacingItemDecoration = new SideSpacingItemDecoration(spacing);
        // bind runs on every reuse of the holder, so the spacing decoration is added only once.
        if (recyclerView.getItemDecorationCount() == 0) {
            recyclerView.addItemDecoration(sideSpacingItemDecoration);
        }
        recyclerView.setItemAnimator(null);
        SmallCardAdapter adapter = new SmallCardAdapter(context, CardData.DUMMY_LIST);
        recyclerView.setAdapter(adapter);

        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        // The items shown come from the bound row's card. Clicks, however, index into the player
        // fragment's card in the listener below.
        GridCarouselAdapter adapter2 = new GridCarouselAdapter(context, cardData.relatedMultimedia.values);
        recyclerView.setAdapter(adapter2);
        adapter2.clickListener = relatedClickListener;
    }

    /**
     * Plays a related trailer inside the player fragment. The listener given to the constructor
     * must be a CardDetailFragment, or the cast throws ClassCastException.
     */
    public ItemClickListener relatedClickListener = new ItemClickListener() {
        @Override
        public void onItemClick(View view, int position, int offset, CardDataRelatedMultimediaItem item) {


            CardDetailFragment callback = (CardDetailFragment) listener;
            PlayerFragment fragment = callback.playerFragment;
            // Without a player fragment the click is ignored.
            if(fragment!=null){
                CardData cardData = fragment.cardData;
                // Nothing happens while a trailer is already playing or when the player's card has
                // no related items.
                if (cardData != null && cardData.relatedMultimedia != null && !cardData.relatedMultimedia.values.isEmpty() && !fragment.isPlayingTrailer) {
                    // A position of -1 shows a toast instead of playing.
                    if (position != -1) {
                        CardData cardToPlay = fragment.cardData;
                        // The item is taken from the player's card at the clicked position, not
                        // from the item argument.
                        CardDataRelatedMultimediaItem relatedItem = cardToPlay.relatedMultimedia.values.get(position);
                        // Only items whose general type is "trailer" in any case are played;
                        // others are ignored.
                        if (relatedItem.generalInfo != null && "trailer".equalsIgnoreCase(relatedItem.generalInfo.type)) {
                            // If main playback has started, its current position is saved in
                            // pausedPosition before the player is reset.
                            if (fragment.isPlaybackStarted()) {
                                fragment.pausedPosition = fragment.player.getCurrentPosition();
                                fragment.reset();
                            }
                            // The id and both flags are set before loadContent is called.
                            fragment.cacheKey = relatedItem._id;
                            fragment.isPlayingTrailer = true;
                            fragment.isEmbedded = true;
                            fragment.loadContent();
                        }
                    } else {
                        DialogUtils.showToast("Unable to play selected content");
                    }
                }
            }

        }
    };
}
