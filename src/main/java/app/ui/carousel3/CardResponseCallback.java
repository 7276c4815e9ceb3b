/*
 * Relays a card request's outcome to ArtistProfileHolder.populateCarousel, using the holder, item
 * and layout type kept in the ContentLoadTask given at construction. Failure and success both end
 * in that one call, so populateCarousel alone decides how the carousel is drawn.
 */
package app.ui.carousel3;

import com.obtevik.model.CardResponseData;

import api.ApiResponse;
import api.ResponseCallback;

public class CardResponseCallback implements ResponseCallback<CardResponseData> {

    public final ArtistProfileHolder.ContentLoadTask task;

    public CardResponseCallback(ArtistProfileHolder.ContentLoadTask task) {
        this.task = task;
    }

    @Override
    public void onFailure(Throwable throwable, int errorType) {
        ArtistProfileHolder.populateCarousel(task.holder, null, task.item, task.layoutType);
    }

    @Override
    public void onResponse(ApiResponse<CardResponseData> apiResponse) {
        // A null response, a null body or null results are all passed on as null data, the same as
        // onFailure, so populateCarousel must handle null as the no-data case.
        if (apiResponse != null && apiResponse.body != null && apiResponse.body.results != null) {
            ArtistProfileHolder.populateCarousel(task.holder, apiResponse.body.results, task.item, task.layoutType);
        } else {
            ArtistProfileHolder.populateCarousel(task.holder, null, task.item, task.layoutType);
        }
    }
}
