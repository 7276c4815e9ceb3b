/*
 * Carries one contentId in VideoDataRequestParams and, in call, builds the fetchVideoData Retrofit
 * Call from clientKey() and that id. The base class is typed to CardVideoResponseContainer, so the
 * callback gets that type rather than CardResponseData.
 */
package com.obtevik.api.request.content;

import com.obtevik.api.ApiCallback;
import com.obtevik.api.ApiManager;
import com.obtevik.api.ApiRequest;
import com.obtevik.model.CardVideoResponseContainer;

import retrofit.Call;

/**
 * Fetches the video links (and elapsed time, licence data) of one content.
 */
public class VideoDataRequest extends ApiRequest<CardVideoResponseContainer> {

    public static class VideoDataRequestParams {
        /**
         * The id is not checked here and is sent as given.
         */
        public final String contentId;

        public VideoDataRequestParams(String contentId) {
            this.contentId = contentId;
        }
    }

    private final VideoDataRequestParams params;

    public VideoDataRequest(VideoDataRequestParams params, ApiCallback<CardVideoResponseContainer> callback) {
        super(callback);
        this.params = params;
    }

    @Override
    protected Call<CardVideoResponseContainer> call(ApiManager.ApiService service) {
        return service.fetchVideoData(clientKey(), params.contentId);
    }
}
