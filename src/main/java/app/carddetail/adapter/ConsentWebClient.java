/*
 * WebView client for a consent page hosted by a LoginFragment. It shows the owner's progress bar
 * while a page loads. When a page finishes, it reads the status, token and close query parameters
 * of the URL. Accept stores the consent and the token and, with close=yes, hides the web view and
 * requests config; deny finishes the activity. Every link is routed through
 * shouldOverrideUrlLoading, which loads it in the same web view when the network is up and
 * otherwise shows a non-cancelable error dialog.
 */
package app.carddetail.adapter;

import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AlertDialog;

import com.mmtv.manoramamax.android.R;

import app.login.DateUtils;
import app.msisdn.AppConfig;

import java.util.Set;

public class ConsentWebClient extends WebViewClient {

    public final LoginFragment owner;

    public ConsentWebClient(LoginFragment loginFragment) {
        this.owner = loginFragment;
    }

    @Override
    public void onPageFinished(WebView webView, String url) {
        String tag = LoginFragment.TAG;
        String debugTag = LoginFragment.TAG;
        owner.progressBar.setVisibility(View.GONE);
        Uri uri = Uri.parse(url);
        uri.getEncodedPath();
        // A page that finishes loading hides any error web view left visible from earlier.
        if (owner.errorWebView != null && owner.errorWebView.getVisibility() == View.VISIBLE) {
            owner.errorWebView.setVisibility(View.GONE);
        }
        // Opaque URIs such as mailto: have no query to read, and getQueryParameterNames throws on
        // them, so they are skipped here.
        if (!uri.isHierarchical()) {
            return;
        }
        try {
            // The consent page reports the user's decision through its query parameters
            Set<String> queryParameterNames = uri.getQueryParameterNames();
            if (queryParameterNames.size() > 0 && queryParameterNames.contains("status")) {
                String status = uri.getQueryParameter("status");
                String token = uri.getQueryParameter("token");
                if (status != null) {
                    // Matching ignores case, and any status other than accept or deny does
                    // nothing. For example, ...?status=ACCEPT&token=abc&close=yes stores consent,
                    // saves abc, hides the web view and requests config.
                    if (status.equalsIgnoreCase("accept")) {
                        AppConfig.getInstance().setConsent(true);
                        AppConfig.getInstance();
                        // getQueryParameter returns null when the URL has no token parameter, and
                        // that null is stored as it is.
                        AppConfig.preferences.putString("user_consent_token", token);
                        if (queryParameterNames.contains("close")) {
                            String closeValue = uri.getQueryParameter("close");
                            // TextUtils.isEmpty also covers null. A close parameter with any value
                            // other than yes leaves the web view visible and requests nothing.
                            if (!TextUtils.isEmpty(closeValue) && closeValue.equalsIgnoreCase("yes")) {
                                owner.webView.setVisibility(View.GONE);
                                LoginFragment.requestConfig(owner);
                            }
                        }
                    } else if (status.equalsIgnoreCase("deny")) {
                        owner.getActivity().finish();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            LoginFragment.requestConfig(owner);
        }

    }

    @Override
    public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
        super.onPageStarted(webView, url, bitmap);
        // Paired with onPageFinished, which hides the bar again.
        owner.progressBar.setVisibility(View.VISIBLE);
        String tag = LoginFragment.TAG;
        String debugTag = LoginFragment.TAG;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        String tag = LoginFragment.TAG;
        String debugTag = LoginFragment.TAG;
        // When offline, the URL is not loaded at all; the dialog's OK button is handled by
        // DismissAndFinishListener.
        if (!DateUtils.isNetworkAvailable(owner.context)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(owner.context);
            builder.setTitle(owner.getResources().getString(R.string.app_name));
            builder.setMessage(owner.getResources().getString(R.string.network_error));
            builder.setPositiveButton("OK", new DismissAndFinishListener(owner));
            owner.errorDialog = builder.create();
            // The dialog is shown only while the activity is alive. setCancelable(false) after
            // show still stops a back press or outside tap from closing it.
            if (DateUtils.isActivityAlive(owner.context)) {
                owner.errorDialog.show();
                owner.errorDialog.setCancelable(false);
            }
            // Both branches return true, telling the WebView that the host handled the URL. When
            // online, the URL is loaded into the same view, so onPageStarted and onPageFinished
            // run for it.
            return true;
        } else {
            webView.loadUrl(url);
            return true;
        }
    }
}
