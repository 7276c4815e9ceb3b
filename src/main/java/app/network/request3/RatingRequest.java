/*
 * Posts a comment or review on one content item and reports the server's BaseResponseData. execute
 * sends the client key, the content id and the whole CommentBody. The reply is wrapped with its
 * message and HTTP success flag, and transport errors reach the callback as a code.
 */
package app.network.request3;

import com.obtevik.api.obtevikAPI;
import com.obtevik.model.BaseResponseData;

import java.net.ConnectException;
import java.net.UnknownHostException;

import api.ApiRequest;
import api.ApiResponse;
import api.ResponseCallback;
import app.msisdn.AppConfig;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Posts a user's comment or review on a content item.
 */
public class RatingRequest extends ApiRequest {

    public final CommentBody body;

    public RatingRequest(CommentBody body, ResponseCallback<BaseResponseData> callback) {
        super(callback);
        this.body = body;
    }

    @Override
    public void execute(obtevikAPI api) {
        String clientKey = AppConfig.getInstance().getClientKey();
        // contentId goes both as its own argument and inside the body object, so the two always
        // match.
        obtevikAPI.getInstance().apiService.commentRequest(clientKey, body.contentId, body).enqueue(new Callback<BaseResponseData>() {
            @Override
            public void onResponse(Call<BaseResponseData> call, Response<BaseResponseData> response) {
                // For a non-2xx reply Retrofit leaves the body null, so data and message stay
                // null.
                ApiResponse<BaseResponseData> apiResponse = new ApiResponse<BaseResponseData>(response.body(), null);
                if (response.body() != null) {
                    apiResponse.message = response.body().message;
                }
                // Reflects only the HTTP status code.
                apiResponse.success = response.isSuccessful();
                if (callback != null)
                    callback.onResponse(apiResponse);
            }

            @Override
            public void onFailure(Call<BaseResponseData> call, Throwable t) {
                t.printStackTrace();
                // Example: with no DNS resolution, an UnknownHostException gives -300. A read
                // timeout gives -200.
                if (t instanceof UnknownHostException || t instanceof ConnectException) {
                    if (callback != null)
                        callback.onFailure(t, -300);
                    return;
                }
                if (callback != null)
                    callback.onFailure(t, -200);
            }
        });
    }

    /** The posted JSON: the content id, the kind of post ("comment") and its text. */
    public static class CommentBody {
        /**
         * All three fields are final and set only by the constructor, so a body cannot change
         * after the request is built.
         */
        public final String contentId;
        public final String type;
        public final String comment;

        public CommentBody(String contentId, String type, String comment) {
            this.contentId = contentId;
            this.type = type;
            this.comment = comment;
        }
    }
}
