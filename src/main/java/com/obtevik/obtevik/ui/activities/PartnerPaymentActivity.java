package com.obtevik.obtevik.ui.activities;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import com.mmtv.manoramamax.android.R;

import api.ApiManager;
import app.network.request3.ApiRequest;
import app.ui.callbacks.PartnerOfferCallback;

/**
 * A partner's payment page: the partner's offer for a content item is asked for
 * (PartnerOfferCallback), and its redirect, else the page the caller gave ("url"), opens in the
 * page's web view. Without an offer to show the page closes with result 101.
 */
public class PartnerPaymentActivity extends AppCompatActivity {

    public Context context;
    public WebView webView;
    public ProgressBar progressBar;
    /** The page opened when the offer names none. */
    public String defaultUrl;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_partner_payment);
        context = this;
        webView = findViewById(R.id.partner_web_view);
        progressBar = findViewById(R.id.partner_progress);
        webView.setWebViewClient(new WebViewClient());
        defaultUrl = getIntent().getStringExtra("url");
        progressBar.setVisibility(View.VISIBLE);
        ApiManager.getInstance().performRequest(new ApiRequest(
                new ApiRequest.Params(1, "partner", getIntent().getStringExtra("contentId")), new PartnerOfferCallback(this)));
    }

    public void hideProgress() {
        progressBar.setVisibility(View.GONE);
    }

    public void finishWithResult(int resultCode) {
        setResult(resultCode);
        finish();
    }

    public static void openRedirect(PartnerPaymentActivity activity, String url) {
        activity.webView.loadUrl(url);
    }
}
