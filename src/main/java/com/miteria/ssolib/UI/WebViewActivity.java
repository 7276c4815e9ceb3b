/*
 * Shows one page in a WebView under a toolbar titled from the launching intent. It first wipes the
 * cache, form data, history and all cookies, so no earlier session carries over. PageClient hides
 * the progress bar when a page finishes and decides each navigation. Unless the intent's "from"
 * extra is "verify", every link navigation is blocked. In verify mode, URLs that end a flow finish
 * with RESULT_OK and the rest load normally. The verified flag is the only state kept between
 * navigations.
 */
package com.miteria.ssolib.UI;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import app.resources.LayoutResources;
import app.resources.ResourceIds;

import sso.ui.UrlConfig;

public class WebViewActivity extends AppCompatActivity {
    /**
     * Both stay empty unless the intent has a "url" extra; title is read only along with it.
     */
    public String url = "", title = "";
    public Toolbar toolbar;
    public ProgressBar progressBar;
    public WebView webView;
    /**
     * Set by a login or verification URL and never reset, so the portal root URL can end the
     * activity only after one of them.
     */
    public boolean verified = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutResources.sso_activity_webview_sign_up);


        if (getIntent().getExtras().containsKey("continue_id")) {
            getIntent().getStringExtra("continue_id");
        }
        if (getIntent().getExtras().containsKey("url")) {
            url = getIntent().getExtras().getString("url");
            title = getIntent().getExtras().getString("title");
        }

        toolbar = findViewById(ResourceIds.toolbar2);
        webView = findViewById(ResourceIds.webView);
        progressBar = findViewById(ResourceIds.progressBar2);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        WebSettings webSettings = this.webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.setWebViewClient(new PageClient());
        webView.clearCache(true);
        webView.clearFormData();
        webView.clearHistory();
        webSettings.setAppCacheEnabled(false);

        // API 22 and later clear cookies asynchronously and flush them; older versions use
        // CookieSyncManager. An exception is only printed, and the page still loads.
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                CookieManager.getInstance().removeAllCookies(null);
                CookieManager.getInstance().flush();
            } else {
                CookieSyncManager cookieSyncMngr = CookieSyncManager.createInstance(getApplicationContext());
                cookieSyncMngr.startSync();
                CookieManager cookieManager = CookieManager.getInstance();
                cookieManager.removeAllCookie();
                cookieManager.removeSessionCookie();
                cookieSyncMngr.stopSync();
                cookieSyncMngr.sync();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        getSupportActionBar().setTitle(title);
        // A loadUrl call does not pass through shouldOverrideUrlLoading, so this first page loads
        // even outside verify mode.
        webView.loadUrl(url);
    }

    public class PageClient extends WebViewClient {

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Nothing shows the bar again, so it disappears after the first page. The cache is
            // cleared after every page.
            progressBar.setVisibility(View.GONE);
            view.clearCache(true);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Uri.parse(url);

            // Returning true stops the WebView from loading the URL; returning false lets it load.
            if (getIntent().getStringExtra("from").equals("verify")) {
                if(url.equalsIgnoreCase(UrlConfig.loginUrl) || url.equalsIgnoreCase("https://id.portal.example/verification/email") || url.equalsIgnoreCase("https://id.portal.example/verification/mobile")
                        || url.equalsIgnoreCase("https://id.portal.example/verification/email?") || url.equalsIgnoreCase("https://id.portal.example/verification/mobile?")) {
                    verified = true;
                }
                // Example: a verification page followed by the portal root finishes with
                // RESULT_OK. If the root comes first, it falls through to the checks below.
                if (url.equalsIgnoreCase("https://id.portal.example/") && verified) {
                    Intent intent = new Intent();
                    setResult(RESULT_OK, intent);
                    finish();
                }
                else if (url.contains("skip")) {
                    Intent intent = new Intent();
                    setResult(RESULT_OK, intent);
                    finish();
                } else if (url.contains("cancelled")) {
                    Intent intent = new Intent();
                    setResult(RESULT_OK, intent);
                    finish();
                }else if (url.startsWith(UrlConfig.facebookUrl)) {
                    setResult(RESULT_OK, new Intent());
                    finish();
                }else if (url.startsWith(UrlConfig.googleUrl)) {
                    setResult(RESULT_OK, new Intent());
                    finish();
                }else if (url.startsWith(UrlConfig.activateUrl)) {
                    Intent intent = new Intent();
                    // Only activation returns data, passing the full URL back under the "Url"
                    // extra.
                    intent.putExtra("Url",url);
                    setResult(RESULT_OK, intent);
                   finish();
                    Toast.makeText(getApplicationContext(),"Account Activated",Toast.LENGTH_LONG).show();
                } else {
                    return false;
                }
                return true;
            }
            return true;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow enabled in onCreate behaves like Back.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
