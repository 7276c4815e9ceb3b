/*
 * Holds a globalId and a date range in an immutable Params, stores it next to the callback passed
 * to ApiRequest, and in call builds the fetchEpisodesByDate Retrofit Call from clientKey() and the
 * three strings.
 */
package com.obtevik.api.request.content;

import com.obtevik.api.ApiCallback;
import com.obtevik.api.ApiManager;
import com.obtevik.api.ApiRequest;
import com.obtevik.model.CardResponseData;

import retrofit.Call;

/**
 * Fetches the episodes of a series or season released between two dates (yyyy-MM-dd, both included).
 */
public class EpisodesByDateRequest extends ApiRequest<CardResponseData> {

    public static class Params {
        public final String globalId;
        /**
         * The dates are plain strings sent as given; nothing here checks their format or that
         * startDate is not after endDate.
         */
        public final String startDate;
        public final String endDate;

        public Params(String globalId, String startDate, String endDate) {
            this.globalId = globalId;
            this.startDate = startDate;
            this.endDate = endDate;
        }
    }

    private final Params params;

    public EpisodesByDateRequest(Params params, ApiCallback<CardResponseData> callback) {
        super(callback);
        this.params = params;
    }

    @Override
    protected Call<CardResponseData> call(ApiManager.ApiService service) {
        return service.fetchEpisodesByDate(clientKey(), params.globalId, params.startDate, params.endDate);
    }
}
