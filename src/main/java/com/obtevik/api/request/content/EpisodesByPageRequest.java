/*
 * Holds a globalId, a page number and a page size in an immutable Params and passes the callback
 * to ApiRequest. call builds the fetchTvShowsEpisodes Retrofit Call from clientKey() and those
 * three values.
 */
package com.obtevik.api.request.content;

import com.obtevik.api.ApiCallback;
import com.obtevik.api.ApiManager;
import com.obtevik.api.ApiRequest;
import com.obtevik.model.CardResponseData;

import retrofit.Call;

/**
 * Fetches one page of the episodes of a series or season, in the series' display order.
 */
public class EpisodesByPageRequest extends ApiRequest<CardResponseData> {

    public static class Params {
        public final String globalId;
        /** 1-based. */
        public final int pageNo;
        public final int pageSize;

        public Params(String globalId, int pageNo, int pageSize) {
            this.globalId = globalId;
            this.pageNo = pageNo;
            this.pageSize = pageSize;
        }
    }

    private final Params params;

    public EpisodesByPageRequest(Params params, ApiCallback<CardResponseData> callback) {
        super(callback);
        this.params = params;
    }

    @Override
    protected Call<CardResponseData> call(ApiManager.ApiService service) {
        // pageNo goes before pageSize and both are ints, so swapping them still compiles; with
        // pageNo 1 and pageSize 25 the first page of 25 is asked for.
        return service.fetchTvShowsEpisodes(clientKey(), params.globalId, params.pageNo, params.pageSize);
    }
}
