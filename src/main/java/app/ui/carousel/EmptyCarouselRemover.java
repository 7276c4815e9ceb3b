/*
 * Removes a carousel row from the host list once its data turns out to be empty. It notifies the
 * RecyclerView directly, or defers the removal when the view is in the middle of a layout pass.
 */
package app.ui.carousel;

import com.obtevik.model.CarouselInfoData;

public class EmptyCarouselRemover implements Runnable
{
    public final CarouselInfoData carouselInfo;
    public final BannerHost carouselAdapter;

    public EmptyCarouselRemover(BannerHost carouselAdapter, CarouselInfoData carouselInfo)
    {
        this.carouselAdapter = carouselAdapter;
        this.carouselInfo = carouselInfo;
    }

    @Override
    public void run() {
        String TAG = carouselInfo.title;
        // Carousels that still have data are left untouched.
        if ((carouselInfo.listCarouselData == null) || (carouselInfo.listCarouselData.isEmpty())) {
            // RecyclerView rejects adapter notifications while it computes layout, so in that case
            // the removal is handed to deferRemoval.
            if (!carouselAdapter.recyclerView.isComputingLayout()) {
                // The index is taken before removal so the notifications below point at the row
                // that was removed.
                int position = carouselAdapter.carousels.indexOf(carouselInfo);
                carouselAdapter.carousels.remove(carouselInfo);
                // Clearing the recycled pool stops views bound to the old positions from being
                // reused.
                carouselAdapter.recyclerView.getRecycledViewPool().clear();
                carouselAdapter.notifyItemRemoved(position);
                // Rebinds the rows from the removed index on, so later rows refresh their
                // positions.
                carouselAdapter.notifyItemRangeChanged(position, carouselAdapter.carousels.size());
            } else {
                BannerHost.deferRemoval(carouselAdapter, carouselInfo);
            }
        }
    }
}
