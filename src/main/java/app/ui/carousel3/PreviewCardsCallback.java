/*
 * Handles the network response for a preview carousel request and passes the result list to
 * PreviewCarouselHolder.onCardsLoaded unless the request has been cancelled.
 */
package app.ui.carousel3;

import com.obtevik.model.CardResponseData;

import api.ApiResponse;
import api.ResponseCallback;

public class PreviewCardsCallback implements ResponseCallback<CardResponseData> {

    public final PreviewCarouselHolder.PreviewRequestState holder;

    public PreviewCardsCallback(PreviewCarouselHolder.PreviewRequestState holder) {
        this.holder = holder;
    }

    @Override
    public void onFailure(Throwable t, int errorCode) {
        // Both callbacks check isCancelled first, so a late reply for an abandoned request never
        // reaches the holder.
        if (holder.isCancelled()) {
            return;
        }
        if (t != null) {
            String tag = PreviewCarouselHolder.TAG;
            String str = PreviewCarouselHolder.TAG;
            t.getMessage();
        }
    }

    @Override
    public void onResponse(ApiResponse<CardResponseData> response) {
        if (holder.isCancelled()) {
            return;
        }
        if (response != null) {
            CardResponseData model = response.body;
            if (model != null && model.results != null) {
                // The carousel info comes from holder.outer rather than from the request state,
                // and an empty results list is still forwarded.
                PreviewCarouselHolder.onCardsLoaded(holder.outer, model.results, holder.outer.carouselInfo);
            }
        }
    }
}
