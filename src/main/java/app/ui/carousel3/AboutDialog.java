/*
 * Builds an "about" dialog whose body is a WebView loading a configurable page, titled with the
 * app name and version. The constructor logs the screen to several analytics trackers, inflates
 * the layout, wires the two nested client classes, starts the load and creates the dialog without
 * showing it, so showing it is left to the caller through the dialog field. AboutWebViewClient
 * switches the shared progress bar, error text and WebView visibility as the page starts, finishes
 * or fails. AboutChromeClient turns JavaScript alerts, confirms and prompts into native message
 * boxes.
 */
package app.ui.carousel3;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.analytics.Analytics;
import app.analytics.AnalyticsTracker;
import app.analytics.EventLogger;
import app.analytics.EventTracker;
import app.login.DateUtils;
import app.msisdn.AppConfig;

import com.mmtv.manoramamax.android.R;

import java.util.HashMap;

public class AboutDialog {

    /**
     * The context must be an Activity: the constructor casts it for activity tracking, and the
     * nested clients build their message boxes with it.
     */
    public final Context context;
    public androidx.appcompat.app.AlertDialog dialog;
    public WebView webView;
    public TextView errorView;
    public ProgressBar progressBar;

    public AboutDialog(Context context) {
        this.context = context;
        // With a null context every view field and the dialog stay null, so hideProgress and the
        // client callbacks need a non-null context.
        if (context == null) {
            return;
        }
        // Any exception, including a ClassCastException when the context is not an Activity, is
        // printed and swallowed, leaving dialog and any fields not yet assigned as null.
        try {
            EventTracker.logScreen("about");
            EventLogger.logEvent("browse about", new HashMap<>(), 1);
            AnalyticsTracker.sendScreenView("about");
            Analytics.getInstance().trackActivity((Activity) context, "about");
            final String versionName = DateUtils.getVersionName(context);

            androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(context, R.style.AppCompatAlertDialogStyle);
            View customView = LayoutInflater.from(context).inflate(R.layout.about_layout, null);

            webView = (WebView) customView.findViewById(R.id.webview);
            progressBar = (ProgressBar) customView.findViewById(R.id.customactionbar_progressBar);
            errorView = (TextView) customView.findViewById(R.id.textview_network_error);
            // Until the first page finishes, the error view doubles as a loading label and the
            // WebView stays hidden.
            errorView.setVisibility(View.VISIBLE);
            errorView.setText(context.getString(R.string.loading_txt));
            webView.setVisibility(View.GONE);

            webView.setVerticalScrollBarEnabled(false);
            webView.setHorizontalScrollBarEnabled(false);
            webView.setWebViewClient(new AboutWebViewClient());
            webView.setWebChromeClient(new AboutChromeClient());

            WebSettings setting = webView.getSettings();
            setting.setJavaScriptEnabled(true);
            setting.setJavaScriptCanOpenWindowsAutomatically(true);
            setting.setLoadsImagesAutomatically(true);

            // The default address is built from the domain resource, and a non-empty
            // "about_app_url" config value replaces it.
            String url = "http://" + context.getString(R.string.config_domain_name) + "/debug/about";
            if (!TextUtils.isEmpty(AppConfig.getConfig().getString("about_app_url"))) {
                url = AppConfig.getConfig().getString("about_app_url");
            }
            webView.loadUrl(url);

            TextView titleTxt = (TextView) customView.findViewById(R.id.about_title);
            TextView okBtn = (TextView) customView.findViewById(R.id.about_ok_txt);
            titleTxt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });

            // Example: with version name "3.2" and sub version "5", the title reads the app name,
            // a tab, then "3.2.5".
            titleTxt.setText(context.getString(R.string.app_name) + "\t" + versionName + "." + context.getString(R.string.app_sub_version));
            builder.setView(customView);
            // The OK listener is attached after create so that it cancels the dialog instance that
            // now exists.
            dialog = builder.create();
            okBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.cancel();
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * INVISIBLE rather than GONE keeps the bar's layout space.
     */
    public void hideProgress() {
        progressBar.setVisibility(View.INVISIBLE);
    }

    /**
     * Each handler shows a native box with the page's message and one OK button, cancels the
     * JavaScript result at once without waiting for the tap, and returns true so the WebView shows
     * no dialog of its own.
     */
    public class AboutChromeClient extends WebChromeClient {

        @Override
        public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
            new AlertDialog.Builder(context)
                    .setMessage(message).setNeutralButton("OK",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .show();
            // Cancelling here makes the script see the alert as dismissed immediately, while the
            // native box is still on screen.
            result.cancel();
            return true;
        }

        @Override
        public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
            new AlertDialog.Builder(context)
                    .setMessage(message).setNeutralButton("OK",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .show();
            // Because the result is cancelled, confirm() in the page always gets false.
            result.cancel();
            return true;
        }

        @Override
        public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, final JsPromptResult result) {
            new AlertDialog.Builder(context)
                    .setMessage(message).setNeutralButton("OK",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .show();
            // A cancelled prompt result hands the page no input, and defaultValue is never
            // displayed.
            result.cancel();
            return true;
        }
    }

    public class AboutWebViewClient extends WebViewClient {
        public boolean hasError = false;

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Once loading completes, the progress bar and the loading or error text are hidden
            // and the page is revealed.
            hideProgress();
            errorView.setVisibility(View.GONE);
            webView.setVisibility(View.VISIBLE);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // The bar reappears on every page start, including navigations inside the page.
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            hasError = true;
            // A load error cancels the whole dialog; the null check covers a constructor that
            // failed after loadUrl but before create.
            if (dialog != null) {
                dialog.cancel();
            }
            // The failure description replaces the loading text in the error view.
            errorView.setText(description);
            hideProgress();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return false;
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Any certificate error cancels that load rather than proceeding, and the progress bar
            // is hidden.
            handler.cancel();
            hideProgress();
        }
    }
}
