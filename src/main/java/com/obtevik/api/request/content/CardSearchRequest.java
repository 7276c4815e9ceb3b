/*
 * Wraps a paged content search as an ApiRequest: a Params holder fixes the query, type, filter,
 * count and page, and the constructor stores it beside the callback it gives the base class. call
 * then builds the searchContent Retrofit Call from clientKey() and those values.
 */
package com.obtevik.api.request.content;

import com.obtevik.api.ApiCallback;
import com.obtevik.api.ApiManager;
import com.obtevik.api.ApiRequest;
import com.obtevik.model.CardResponseData;

import retrofit.Call;

/**
 * Searches the contents of one type (movie, person, ...) for a query, a page at a time.
 */
public class CardSearchRequest extends ApiRequest<CardResponseData> {

    public static class Params {
        public final String query;
        public final String type;
        public final String filter;
        public final int count;
        /** 1-based page number. */
        public final int startIndex;

        public Params(String query, String type, String filter, int count, int startIndex) {
            this.query = query;
            this.type = type;
            this.filter = filter;
            this.count = count;
            this.startIndex = startIndex;
        }
    }

    private final Params params;

    public CardSearchRequest(Params params, ApiCallback<CardResponseData> callback) {
        super(callback);
        this.params = params;
    }

    @Override
    protected Call<CardResponseData> call(ApiManager.ApiService service) {
        // count and startIndex go last, in that order, and are both ints, so swapping them still
        // compiles but asks for the wrong page.
        return service.searchContent(clientKey(), params.query, params.type, params.filter, params.count, params.startIndex);
    }
}
