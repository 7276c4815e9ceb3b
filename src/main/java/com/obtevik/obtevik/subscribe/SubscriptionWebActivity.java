package com.obtevik.obtevik.subscribe;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import com.mmtv.manoramamax.android.R;

/**
 * The payment page: the offer or subscription page the server names (its redirect URL), opened in
 * a WebView. The screen that opens it waits for its result (request code 100); leaving the page
 * answers RESULT_CANCELED.
 */
public class SubscriptionWebActivity extends AppCompatActivity {

    public WebView webView;

    /** The page at url; mode tells where it was opened from (11 from the start, 12 from home). */
    public static Intent createIntent(Context context, String url, int mode) {
        Intent intent = new Intent(context, SubscriptionWebActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("mode", mode);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subscription_web);
        webView = (WebView) findViewById(R.id.subscription_web_view);
        webView.setWebViewClient(new WebViewClient());
        String url = getIntent().getStringExtra("url");
        if (url != null) {
            webView.loadUrl(url);
        }
    }
}
