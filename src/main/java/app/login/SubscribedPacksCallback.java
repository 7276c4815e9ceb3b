package app.login;

import android.content.Context;

import com.obtevik.model.MySubscribedPacksResponseData;

import api.ApiResponse;
import api.ResponseCallback;
import app.media.util.MediaUtils;
import app.msisdn.AppConfig;

/**
 * The subscribed packs asked for before home opens: a pack in the answer marks the user
 * subscribed. Home opens whatever the answer.
 */
public class SubscribedPacksCallback implements ResponseCallback<MySubscribedPacksResponseData> {
    public final Context context;

    public SubscribedPacksCallback(Context context) {
        this.context = context;
    }

    @Override
    public void onResponse(ApiResponse<MySubscribedPacksResponseData> response) {
        if (response != null && response.body != null && response.body.results != null) {
            AppConfig.getInstance().setSubscribed(!response.body.results.isEmpty());
        }
        MediaUtils.loadMenu(context);
    }

    @Override
    public void onFailure(Throwable t, int errorCode) {
        MediaUtils.loadMenu(context);
    }
}
