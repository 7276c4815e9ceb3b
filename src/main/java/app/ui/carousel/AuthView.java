/*
 * Receives ad callbacks as an AdListener; when an ad request fails, it reads the shared ad and
 * date tags and the LoadAdError's domain, code, message, response info, cause and string form into
 * locals.
 */
package app.ui.carousel;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.ResponseInfo;

import app.login.DateUtils;

public class AuthView extends AdListener {
    public AuthView(AdController controller) {}

    /**
     * Called when an ad request failed.
     *
     */
    @Override
    public void onAdFailedToLoad(LoadAdError error) {
        String adTag = AdController.adTag;
        String dateTag = DateUtils.dateTag;

        // Each value comes from a plain getter on the LoadAdError that the ads SDK passes to this
        // callback.
        String errorDomain = error.getDomain();
        int errorCode = error.getCode();
        String errorMessage = error.getMessage();
        ResponseInfo responseInfo = error.getResponseInfo();
        AdError cause = error.getCause();
        String errorText = error.toString();
    }
}
