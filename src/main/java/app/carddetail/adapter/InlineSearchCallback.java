/*
 * Applies a card search response to a CarouselGridFragment. It uses the same paging rules as the
 * carousel content callback, with a fixed page size of 10. A non-empty batch is added to the
 * adapter while paging, or handed to appendResults otherwise. An empty first page goes to
 * handleEmptyResults, and a failure hides the progress bar and ends paging.
 */
package app.carddetail.adapter;

import android.view.View;

import com.obtevik.model.CardData;
import com.obtevik.model.CardResponseData;

import api.ApiResponse;
import api.ResponseCallback;
import app.util.StringUtils;

import java.util.List;

public class InlineSearchCallback implements ResponseCallback<CardResponseData> {
    public final CarouselGridFragment fragment;

    public InlineSearchCallback(CarouselGridFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(ApiResponse<CardResponseData> msg) {
        // A null message or body is ignored, so progress and paging state stay as they were.
        if (msg != null && msg.body != null) {
            String tag = CarouselGridFragment.TAG;
            String tag2 = CarouselGridFragment.TAG;
            String userMessage = msg.body.message;
            List<CardData> results = msg.body.results;
            // While paging, a null or empty batch does nothing at all: isLoadingMore stays true
            // and hasMoreData is unchanged, unlike in CarouselGridContentCallback, which clears
            // the flag.
            if (this.fragment.isLoadingMore || !(results == null || results.isEmpty())) {
                if (!(results == null || results.isEmpty())) {
                    if (results.size() < 10) {
                        this.fragment.hasMoreData = false;
                    }
                    if (this.fragment.isLoadingMore) {
                        this.fragment.isLoadingMore = false;
                        if (!(this.fragment.adapter == null || this.fragment.adapter.items == null)) {
                            this.fragment.adapter.items.addAll(results);
                            this.fragment.adapter.notifyDataSetChanged();
                        }
                    } else {
                        CarouselGridFragment.appendResults(this.fragment, results);
                    }
                }
            } else {
                this.fragment.handleEmptyResults();
            }
        }
    }

    @Override
    public void onFailure(Throwable t, int code) {
        String tag = CarouselGridFragment.TAG;
        String tag2 = CarouselGridFragment.TAG;
        StringUtils.buildThrowableMessage("fetchFilterDataWithLanguageAndGenre: onResponse: t- ", t);
        if (this.fragment.progressBar != null) {
            this.fragment.progressBar.setVisibility(View.GONE);
        }
        // Paging stops on any failure, but hasMoreData is not touched, so paging is not marked
        // finished.
        this.fragment.isLoadingMore = false;
    }
}
