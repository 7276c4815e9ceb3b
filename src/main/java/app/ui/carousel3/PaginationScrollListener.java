/*
 * Loads further pages of the PlayerFragment's card list as the user scrolls horizontally to its
 * end, using the fragment's page counter and castReady flag.
 */
package app.ui.carousel3;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class PaginationScrollListener extends RecyclerView.OnScrollListener {

    public final PlayerFragment carousel;

    public PaginationScrollListener(PlayerFragment carousel) {
        this.carousel = carousel;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // Only rightward scrolls of more than 1 pixel are considered, so vertical or leftward
        // movement never triggers a load.
        if (dx > 1) {
            if (carousel.recyclerView == null) {
                return;
            }
            LinearLayoutManager layoutManager = (LinearLayoutManager) carousel.recyclerView.getLayoutManager();

            int total = layoutManager.getItemCount();
            int lastVisible = layoutManager.findLastVisibleItemPosition();

            // Request the next page once the last item has become visible.
            if (carousel.isMuted && !carousel.castReady && total - 1 <= lastVisible) {
                // page and castReady are set before the request, so further scroll events don't
                // request again while castReady stays true. For example, with 10 items, reaching
                // position 9 moves page from 1 to 2 once.
                carousel.page++;
                carousel.castReady = true;

                // tvSeries cards are refreshed through refreshCardUi instead of a paged loadCards
                // call.
                if ("tvSeries".equalsIgnoreCase(carousel.currentCard.generalInfo.type)) {
                    carousel.refreshCardUi();
                    return;
                }
                carousel.apiClient.loadCards(carousel.currentCardId, carousel.page, true, null, carousel.requestLimit, carousel);
            }
        }
    }
}
