/*
 * Wraps one card lookup as an ApiRequest typed to CardResponseData: the caller packs the options
 * into a CardRequestParams and passes it with a callback to the constructor. The callback goes to
 * the base class, and call later builds a Retrofit Call on the given ApiService from clientKey()
 * and the stored options.
 */
package com.obtevik.api.request.content;

import com.obtevik.api.ApiCallback;
import com.obtevik.api.ApiManager;
import com.obtevik.api.ApiRequest;
import com.obtevik.model.CardResponseData;

import retrofit.Call;

/**
 * Fetches the card of one content with the fields asked for.
 */
public class CardRequest extends ApiRequest<CardResponseData> {

    /**
     * Immutable holder whose final fields are each set once in the constructor; no value is
     * checked here.
     */
    public static class CardRequestParams {
        public final String contentId;
        public final String imageProfile;
        public final String imageType;
        public final int count;
        public final String cacheControl;
        public final String fields;

        public CardRequestParams(String contentId, String imageProfile, String imageType, int count, String cacheControl, String fields) {
            this.contentId = contentId;
            this.imageProfile = imageProfile;
            this.imageType = imageType;
            this.count = count;
            this.cacheControl = cacheControl;
            this.fields = fields;
        }
    }

    private final CardRequestParams params;

    public CardRequest(CardRequestParams params, ApiCallback<CardResponseData> callback) {
        super(callback);
        this.params = params;
    }

    @Override
    protected Call<CardResponseData> call(ApiManager.ApiService service) {
        // The argument order follows fetchCardData, not the field order: fields comes right after
        // contentId, so reordering either side swaps strings of the same type without a compile
        // error.
        return service.fetchCardData(clientKey(), params.contentId, params.fields, params.imageProfile, params.imageType,
                params.count, params.cacheControl);
    }
}
