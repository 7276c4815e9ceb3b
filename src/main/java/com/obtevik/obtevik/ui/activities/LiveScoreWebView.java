package com.obtevik.obtevik.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import app.msisdn.DialogUtils;
import app.ui.callbacks.CardNavigator;
import app.ui.callbacks.LiveScoreCancelListener;

import com.mmtv.manoramamax.android.R;

/**
 * Shows one web page (a live score, the terms, help or privacy pages) under a toolbar titled by the
 * "toolbar_title" extra; the page is the "url" extra. A progress dialog shows while a page loads;
 * cancelling it before the first page has loaded closes the screen (closeOnCancel).
 */
public class LiveScoreWebView extends CardNavigator {

    public Toolbar toolbar;
    public TextView titleText;
    public WebView webView;
    /** True until the first page has loaded: cancelling the loading dialog then leaves the screen. */
    public boolean closeOnCancel = true;

    /** The page at url titled title; source names where it was opened from (e.g. "sports"). */
    public static Intent createIntent(Context context, String url, String source, String title) {
        Intent intent = new Intent(context, LiveScoreWebView.class);
        intent.putExtra("url", url);
        intent.putExtra("source", source);
        intent.putExtra("toolbar_title", title);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_score_web_view);
        toolbar = findViewById(R.id.toolbar);
        toolbar.setContentInsetsAbsolute(0, 0);
        View customToolbar = LayoutInflater.from(this).inflate(R.layout.custom_toolbar, null, false);
        titleText = customToolbar.findViewById(R.id.toolbar_header_title);
        customToolbar.findViewById(R.id.toolbar_tv_channel_Img).setVisibility(View.GONE);
        ImageView backButton = customToolbar.findViewById(R.id.toolbar_settings_button);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        customToolbar.setLayoutParams(new Toolbar.LayoutParams(Toolbar.LayoutParams.MATCH_PARENT,
                Toolbar.LayoutParams.WRAP_CONTENT));
        toolbar.addView(customToolbar);
        titleText.setText(getIntent().getStringExtra("toolbar_title"));

        webView = findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                DialogUtils.showProgressWithMessage(LiveScoreWebView.this, "", getString(R.string.loading_txt),
                        true, true, new LiveScoreCancelListener(LiveScoreWebView.this));
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                closeOnCancel = false;
                DialogUtils.dismissProgress();
            }
        });
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    public void onDestroy() {
        DialogUtils.dismissProgress();
        super.onDestroy();
    }

    @Override
    public void setOrientation(int orientation) {
        setRequestedOrientation(orientation);
    }

    @Override
    public void showActionBar() {
        toolbar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideActionBar() {
        toolbar.setVisibility(View.GONE);
    }
}
