package com.obtevik.api;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.obtevik.utils.SessionManager;

import java.net.ConnectException;
import java.net.UnknownHostException;

import retrofit.Call;
import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

/**
 * One call of the TV API. A subclass builds its call on the service; {@link RequestManager} sends
 * it, and the outcome goes to the callback given at construction.
 */
public abstract class ApiRequest<T> {

    protected ApiCallback<T> callback;

    protected ApiRequest(ApiCallback<T> callback) {
        this.callback = callback;
    }

    /** Builds the call on the service. */
    protected abstract Call<T> call(ApiManager.ApiService service);

    /** The device's client key, sent with every call. */
    protected static String clientKey() {
        return SessionManager.getInstance().getClientKey();
    }

    /** Called with the body of a 2xx reply before the callback gets it. */
    protected void onSuccess(T body) {
    }

    void execute(ApiManager.ApiService service) {
        call(service).enqueue(new Callback<T>() {
            @Override
            public void onResponse(Response<T> response, Retrofit retrofit) {
                if (response.isSuccess()) {
                    onSuccess(response.body());
                    if (callback != null) {
                        callback.onResponse(new ApiResponse<>(response.body()));
                    }
                } else if (callback != null) {
                    callback.onFailure(new Throwable(errorMessage(response)), response.code());
                }
            }

            @Override
            public void onFailure(Throwable t) {
                if (callback != null) {
                    boolean unreachable = t instanceof UnknownHostException || t instanceof ConnectException;
                    callback.onFailure(t, unreachable ? -300 : -200);
                }
            }
        });
    }

    /** The "message" of a JSON error body, else the HTTP status line. */
    private static String errorMessage(Response<?> response) {
        try {
            JsonObject error = JsonParser.parseString(response.errorBody().string()).getAsJsonObject();
            if (error.has("message")) {
                return error.get("message").getAsString();
            }
        } catch (Exception ignored) {
            // not a JSON body
        }
        return response.code() + " " + response.message();
    }
}
