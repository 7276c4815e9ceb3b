package com.obtevik.obtevik.ui.activities;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import com.mmtv.manoramamax.android.R;

import app.ui.callbacks.PlayerCancelListener;

/**
 * Plays a content item whose player is a web page ("url"). While the page loads a progress dialog
 * shows; cancelling it leaves the page (PlayerCancelListener), as finishOnDialogCancel asks until
 * the page has loaded.
 */
public class PlayerViewWebActivity extends AppCompatActivity {

    public boolean finishOnDialogCancel = true;
    public WebView webView;
    public ProgressDialog progressDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_player_view_web);
        webView = findViewById(R.id.player_web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.player_web_loading));
        progressDialog.setCancelable(true);
        progressDialog.setOnCancelListener(new PlayerCancelListener(this));
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                finishOnDialogCancel = false;
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        });
        progressDialog.show();
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
