/*
 * Fetches carousel metadata, optionally for one carousel id, tagged with the user's preferred
 * languages and language code. execute joins the stored preferred-language terms into one
 * comma-separated string. It passes "no-cache" only once the SDK reports ready, and it picks
 * between two service overloads depending on whether a carousel id is set. The reply or error
 * reaches the callback as in the sibling requests: a wrapped body with HTTP success, or -300 for
 * connection failures and -200 otherwise.
 */
package app.network.request2;

import api.ApiRequest;
import api.ApiResponse;
import api.ResponseCallback;
import api.SdkState;

import app.msisdn.AppConfig;

import com.obtevik.api.obtevikAPI;
import com.obtevik.model.CarouselInfoResponseData;
import com.obtevik.model.PreferredLanguageItem;

import java.net.ConnectException;
import java.net.UnknownHostException;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CarouselInfoRequest extends ApiRequest {

    public CarouselInfoParams params;

    public CarouselInfoRequest(CarouselInfoParams params, ResponseCallback<CarouselInfoResponseData> callback) {
        super(callback);
        this.params = params;
    }

    @Override
    public void execute(obtevikAPI loader) {
        String sessionToken = AppConfig.getInstance().getSessionToken();
        // languageTerm starts empty, so a null or empty language list sends an empty string.
        String languageCode,languageTerm = "";
        List<PreferredLanguageItem> dbLanguages = AppConfig.getInstance().getPreferredLanguages();
        if(dbLanguages!=null) {
            // comma-separated list of the preferred language terms
            for(int i=0;i<dbLanguages.size();i++){
                int len = dbLanguages.size()-1;
                // Example: the terms en, fr, de give "en,fr,de". The last item gets no trailing
                // comma, and a single item gives just "en".
                languageTerm = languageTerm +(i!=len?(dbLanguages.get(i).getTerm()+","):dbLanguages.get(i).getTerm());
            }
        }
        languageCode =AppConfig.getInstance().getLanguageCode();

        Call<CarouselInfoResponseData> call;
        // "no-cache" is sent only once SdkState.sdkReady is true; before that, null is passed in
        // its place.
        String cacheControl = SdkState.sdkReady ? "no-cache" : null;
        // Without a carouselId, the overload with no id argument is used, so the carousel type
        // alone selects the data.
        if (params != null && params.carouselId != null)
            call = obtevikAPI.getInstance().apiService.carouselInfoRequest(sessionToken, params.carouselType, params.carouselId,
                    cacheControl, languageTerm, languageCode);
        else
            call = obtevikAPI.getInstance().apiService.carouselInfoRequest(sessionToken, params.carouselType,
                    cacheControl, languageTerm, languageCode);

        call.enqueue(new Callback<CarouselInfoResponseData>() {
            @Override
            public void onResponse(Call<CarouselInfoResponseData> call, Response<CarouselInfoResponseData> response) {
                ApiResponse apiResponse = new ApiResponse(response.body(),null);
                if (response.body() != null) {
                    apiResponse.message = response.body().message;
                }
                apiResponse.success = response.isSuccessful();
                if(callback!=null)
                    callback.onResponse(apiResponse);
            }

            @Override
            public void onFailure(Call<CarouselInfoResponseData> call, Throwable t) {
                t.getMessage();
                t.printStackTrace();
                if (t instanceof UnknownHostException || t instanceof ConnectException) {
                    if(callback!=null)
                        callback.onFailure(t,-300);
                    return;
                }
                if(callback!=null)
                    callback.onFailure(t,-200);
            }
        });
    }

    /**
     * carouselId may be null to request by carousel type only.
     */
    public static class CarouselInfoParams {
        public String carouselId;
        public int carouselType;

        public CarouselInfoParams(String carouselId, int carouselType) {
            this.carouselId = carouselId;
            this.carouselType = carouselType;
        }
    }

}
