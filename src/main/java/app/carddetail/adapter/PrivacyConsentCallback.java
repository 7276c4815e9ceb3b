package app.carddetail.adapter;

import android.text.TextUtils;
import android.view.View;

import com.mmtv.manoramamax.android.R;
import com.obtevik.model.PropertiesData;

import api.ApiResponse;
import api.ResponseCallback;
import app.msisdn.AppConfig;

/**
 * Handles the privacy-consent reply for a LoginFragment. When the server asks for consent the
 * consent page opens in the fragment's web view, where ConsentWebClient reads the user's answer;
 * otherwise the device config is loaded at once.
 */
public class PrivacyConsentCallback implements ResponseCallback<PropertiesData> {
    public final LoginFragment fragment;

    public PrivacyConsentCallback(LoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(ApiResponse<PropertiesData> response) {
        if (!fragment.isAdded()) {
            return;
        }
        fragment.progressBar.setVisibility(View.GONE);
        String consentUrl = AppConfig.getInstance().getPrivacyPolicyUrl();
        if (response != null && response.body != null && response.body.showPrivacy && !TextUtils.isEmpty(consentUrl)) {
            fragment.webView.setVisibility(View.VISIBLE);
            fragment.webView.getSettings().setJavaScriptEnabled(true);
            fragment.webView.setWebViewClient(new ConsentWebClient(fragment));
            fragment.webView.setWebChromeClient(new ConsoleLoggingChromeClient(fragment));
            fragment.webView.setOnKeyListener(new KeyEventListener(fragment));
            fragment.webView.loadUrl(consentUrl);
            return;
        }
        LoginFragment.requestConfig(fragment);
    }

    /**
     * -300 shows the network error text; any other failure shows the generic auth error.
     */
    @Override
    public void onFailure(Throwable t, int errorCode) {
        if (!fragment.isAdded()) {
            return;
        }
        fragment.progressBar.setVisibility(View.GONE);
        fragment.showAuthError(errorCode == -300 ? fragment.context.getString(R.string.network_error) : null);
    }
}
