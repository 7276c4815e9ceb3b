package app.carddetail.adapter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * The page FullscreenWebViewActivity shows: the bundle's param_url in a web view that plays media
 * with or without a gesture as param_media_playback_require_gesture says. Back goes back in the
 * page's history first.
 */
public class WatchlistFragment extends BaseFragment {

    public WebView webView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        webView = new WebView(context);
        webView.getSettings().setMediaPlaybackRequiresUserGesture(args.getBoolean("param_media_playback_require_gesture"));
        // Links open in this view, not in a browser.
        webView.setWebViewClient(new WebViewClient());
        String url = args.getString("param_url");
        if (url != null) {
            webView.loadUrl(url);
        }
        return webView;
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
