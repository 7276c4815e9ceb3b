/*
 * Feeds cached and online card batches into a CarouselGridFragment. A batch either extends the
 * adapter's existing items while paging or goes to the fragment's appendResults as a first page.
 * Both result methods share one rule set: the fragment's isLoadingMore flag picks the path and is
 * cleared once a batch arrives, and a batch shorter than pageSize clears hasMoreData. An empty
 * first page goes to handleEmptyResults, and so does an error other than status -300 when no
 * paging is under way.
 */
package app.carddetail.adapter;

import android.view.View;

import com.mmtv.manoramamax.android.R;
import com.obtevik.model.CardData;
import com.obtevik.model.MenuDataModel;

import app.msisdn.DialogUtils;

import java.util.List;

public class CarouselGridContentCallback implements MenuDataModel.CarouselContentListCallback {
    public final CarouselGridFragment fragment;
    /**
     * Batch size that results are compared against; with pageSize 20, a batch of 12 marks the end
     * of paging, while a batch of exactly 20 leaves hasMoreData unchanged.
     */
    public final int pageSize;

    public CarouselGridContentCallback(CarouselGridFragment fragment, int pageSize) {
        this.fragment = fragment;
        this.pageSize = pageSize;
    }

    @Override
    public void onCacheResults(List<CardData> results) {
        // Paging always enters this branch, even with a null or empty batch, so that isLoadingMore
        // gets cleared; outside paging, only a non-empty batch does.
        if (this.fragment.isLoadingMore || !(results == null || results.isEmpty())) {
            if (results != null && results.size() < this.pageSize) {
                this.fragment.hasMoreData = false;
            }
            if (this.fragment.isLoadingMore) {
                this.fragment.isLoadingMore = false;
                // Rows are added in place only when adapter, item list and batch all exist;
                // otherwise the batch is dropped, but the flag is still cleared.
                if (!(this.fragment.adapter == null || this.fragment.adapter.items == null || results == null)) {
                    this.fragment.adapter.items.addAll(results);
                    this.fragment.adapter.notifyDataSetChanged();
                }
                return;
            }
            CarouselGridFragment.appendResults(this.fragment, results);
            return;
        }
        this.fragment.handleEmptyResults();
    }

    @Override
    public void onOnlineResults(List<CardData> results) {
        if (this.fragment.isLoadingMore || !(results == null || results.isEmpty())) {
            if (results != null && results.size() < this.pageSize) {
                this.fragment.hasMoreData = false;
            }
            if (this.fragment.isLoadingMore) {
                this.fragment.isLoadingMore = false;
                if (!(this.fragment.adapter == null || this.fragment.adapter.items == null || results == null)) {
                    this.fragment.adapter.items.addAll(results);
                    this.fragment.adapter.notifyDataSetChanged();
                }
                return;
            }
            CarouselGridFragment.appendResults(this.fragment, results);
            return;
        }
        this.fragment.handleEmptyResults();
    }

    @Override
    public void onOnlineError(Throwable error, int statusCode) {
        String tag = CarouselGridFragment.TAG;
        String tag2 = CarouselGridFragment.TAG;
        if (this.fragment.progressBar != null) {
            this.fragment.progressBar.setVisibility(View.GONE);
        }
        // Status -300 shows a network-error alert whose retry button runs the fragment's
        // retryCallback, and isLoadingMore is left as it was on this path.
        if (statusCode == -300) {
            DialogUtils.showAlertWithCallback(this.fragment.context, this.fragment.context.getString(R.string.network_error), "", this.fragment.context.getString(R.string.play_button_retry), this.fragment.retryCallback);
        } else if (this.fragment.isLoadingMore) {
            this.fragment.isLoadingMore = false;
        } else {
            this.fragment.handleEmptyResults();
        }
    }
}
