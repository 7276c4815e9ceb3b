package app.carddetail.adapter;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.obtevik.model.PromoAdData;

import api.ApiManager;
import app.network.request2.FavouriteCheckRequest;

/**
 * The page FullscreenWebViewActivity shows: the bundle's param_url in a web view that plays media
 * with or without a gesture as param_media_playback_require_gesture says. Back goes back in the
 * page's history first. A promo (promo_ad_data) shows its page here, and the page's favourite
 * button adds its content to the user's watchlist (addToWatchlist).
 */
public class WatchlistFragment extends BaseFragment {

    public WebView webView;
    /** The promo this page shows, or null; its favourites are tracked under its id. */
    public PromoAdData promoAdData;
    /** True while the page loads, with the progress shown meanwhile. */
    public boolean loading;
    public ProgressDialog progressDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        promoAdData = (PromoAdData) args.getSerializable("promo_ad_data");
        webView = new WebView(context);
        webView.getSettings().setMediaPlaybackRequiresUserGesture(args.getBoolean("param_media_playback_require_gesture"));
        webView.getSettings().setJavaScriptEnabled(true);
        // The page's script reaches addToWatchlist as Android.addToWatchlist(contentId, contentType).
        webView.addJavascriptInterface(this, "Android");
        progressDialog = new ProgressDialog(context);
        progressDialog.setCancelable(true);
        progressDialog.setOnCancelListener(new CancelListener(this));
        // Links open in this view, not in a browser.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                loading = true;
                if (isAdded() && !progressDialog.isShowing()) {
                    progressDialog.show();
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                loading = false;
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        });
        String url = args.getString("param_url");
        if (url != null) {
            webView.loadUrl(url);
        }
        return webView;
    }

    /**
     * The page's favourite button: asks whether the content is in the watchlist already, and adds
     * it when it is not (FavouriteCallback).
     */
    @JavascriptInterface
    public void addToWatchlist(String contentId, String contentType) {
        FavouriteCheckRequest.FavouriteCheckParams params = new FavouriteCheckRequest.FavouriteCheckParams(contentId, contentType);
        ApiManager.getInstance().performRequest(new FavouriteCheckRequest(params, new FavouriteCallback(this, contentId, contentType)));
    }

    @Override
    public boolean handleBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }
}
