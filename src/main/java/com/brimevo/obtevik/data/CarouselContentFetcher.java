/*
 * Turns a carousel name into a lowercase language and asks the live TV channel endpoint for that
 * language, sending the session's client key. The call runs asynchronously through Retrofit's
 * enqueue, and its outcome reaches the caller only through the callback.
 */
package com.brimevo.obtevik.data;

import com.obtevik.api.ApiManager;
import com.obtevik.model.CardResponseData;
import com.obtevik.model.CarouselName;
import com.obtevik.utils.SessionManager;

import java.util.Locale;

import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

/**
 * Fetches the cards of a live TV row: the channels of one language, named by the row's carousel
 * name (TAMIL_CHANNELS gives the Tamil channels).
 */
public class CarouselContentFetcher {

    public interface CarouselContentCallback {
        void onSuccess(CardResponseData cardResponseData);

        void onError(Throwable e);
    }

    public void fetchLiveCarousel(CarouselName carouselName, final CarouselContentCallback callback) {
        // TAMIL_CHANNELS becomes "TAMIL" and then "tamil". A name without "_CHANNELS" is only
        // lowercased. Locale.ROOT keeps the result the same whatever the device locale is.
        String language = carouselName.name().replace("_CHANNELS", "").toLowerCase(Locale.ROOT);
        ApiManager.getInstance().service.fetchLiveTvChannels(SessionManager.getInstance().getClientKey(), language)
                .enqueue(new Callback<CardResponseData>() {
                    @Override
                    public void onResponse(Response<CardResponseData> response, Retrofit retrofit) {
                        // HTTP success alone is not enough: a null body or null results is
                        // reported as an error whose text is the status code and message, such as
                        // "500 Internal Server Error".
                        if (response.isSuccess() && response.body() != null && response.body().results != null) {
                            callback.onSuccess(response.body());
                        } else {
                            callback.onError(new Throwable(response.code() + " " + response.message()));
                        }
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        // Network and parsing failures reach the caller as they are.
                        callback.onError(t);
                    }
                });
    }
}
