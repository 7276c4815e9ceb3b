package com.obtevik.obtevik.subscribe;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.android.billingclient.api.Purchase;
import com.mmtv.manoramamax.android.R;
import com.obtevik.model.CardData;
import com.obtevik.subscribe.SubscriptionView;

import java.lang.ref.WeakReference;

import api.ApiManager;
import app.billing.BillingRepository;
import app.billing.viewmodel.BillingViewModel;
import app.carddetail.adapter.OfferDescriptionFragment;
import app.carddetail.adapter.OfferFragment;
import app.delete.DeleteGuard;
import app.login.SmsRetrieverHelper;
import app.media.util.MediaUtils;
import app.msisdn.AppConfig;
import app.msisdn.DialogUtils;
import app.msisdn.NetworkUtils;
import app.network.request2.ContentDetailsRequest;
import app.network.request2.GoogleReceiptValidationRequest;
import app.network.request3.ApiRequest;
import app.offer.OfferResponseHandler;
import app.offer.ReceiptResponseHandler;
import app.offer.SmsActivation;
import app.subscription.CardResponseCallback;
import app.subscription.SubscriptionCancelListener;
import c.k.f.billing.listener.BillingListener;
import c.k.f.billing.type.SubscriptionType;

/**
 * The payment page: the offer or subscription page the server names (its redirect URL), opened in
 * a WebView. Opened without a URL (for premium packs), it asks the server for the offers first
 * (OfferResponseHandler): a message, a redirect, or the native subscription or offer page. An
 * "sms:" link of the page activates a pack by SMS once the user agrees (SmsActivation); a Play
 * purchase is sent to the server for its receipt to be checked (ReceiptResponseHandler). The screen
 * that opens it waits for its result (request code 100); leaving the page answers RESULT_CANCELED.
 */
public class SubscriptionWebActivity extends SubscriptionView
        implements BillingListener, SmsRetrieverHelper.SmsListener {

    public WebView webView;
    public Context context;
    public BillingViewModel billingViewModel;
    /** The kind of SKU a verified purchase is acknowledged as. */
    public String purchase = SubscriptionType.SUBSCRIPTION.getValue();
    public SmsRetrieverHelper smsRetrieverHelper;
    public SmsSentReceiver smsSentReceiver;
    /** The page an SMS activation started from, for the analytics events. */
    public String analyticsLabel;
    public DeleteGuard deleteGuard;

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
        context = this;
        setContentView(R.layout.activity_subscription_web);
        webView = (WebView) findViewById(R.id.subscription_web_view);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url != null && url.startsWith("sms:")) {
                    askToActivateBySms(view.getUrl(), Uri.parse(url));
                    return true;
                }
                return false;
            }
        });
        billingViewModel = new ViewModelProvider(this,
                ViewModelProvider.AndroidViewModelFactory.getInstance(getApplication())).get(BillingViewModel.class);
        BillingRepository.Companion.getInstance(getApplication()).setSubscriptionView$tv_and_phone(this);
        String url = getIntent().getStringExtra("url");
        if (url != null) {
            webView.loadUrl(url);
        } else {
            // Nothing to show until the server names the page: cancelling the wait leaves.
            finishOnCancel = true;
            DialogUtils.showProgressWithMessage(this, "", getString(R.string.subscription_loading_offers), true, true,
                    new SubscriptionCancelListener(this));
            ApiManager.getInstance().performRequest(new ApiRequest(new OfferResponseHandler(this)));
        }
    }

    public void hideProgress() {
        DialogUtils.dismissProgress();
    }

    public void loadRedirectUrl(String url) {
        webView.setVisibility(View.VISIBLE);
        webView.loadUrl(url);
    }

    /** Shows the native subscription page (1, the packs) or offer page (2) in place of the web page. */
    public static void openNativePage(SubscriptionWebActivity activity, int page) {
        if (activity.isFinishing()) {
            return;
        }
        Fragment fragment = page == 2 ? OfferDescriptionFragment.newInstance(null) : OfferFragment.newInstance(null);
        activity.webView.setVisibility(View.GONE);
        activity.getSupportFragmentManager().beginTransaction()
                .replace(android.R.id.content, fragment).commitAllowingStateLoss();
    }

    /** An "sms:NUMBER?body=TEXT" link: the SMS is sent only after the user agrees. */
    public void askToActivateBySms(String pageUrl, Uri sms) {
        String part = sms.getEncodedSchemeSpecificPart();
        int query = part.indexOf('?');
        String number = Uri.decode(query < 0 ? part : part.substring(0, query));
        String text = query < 0 ? null : Uri.parse("sms://sms?" + part.substring(query + 1)).getQueryParameter("body");
        analyticsLabel = pageUrl;
        DialogUtils.showConfirmDialog(this, getString(R.string.subscription_sms_confirm, number), "",
                getString(R.string.subscription_sms_cancel), getString(R.string.subscription_sms_send),
                new SmsActivation(this, getString(R.string.subscription_sms_cancelled), number, text == null ? "" : text));
    }

    /** A purchase from Play: the server checks its receipt before anything is acknowledged. */
    @Override
    public void didReceivePurchase(Purchase purchase, int paymentState) {
        String sku = purchase.getSkus().isEmpty() ? "" : purchase.getSkus().get(0);
        GoogleReceiptValidationRequest.GoogleReceiptParams params = new GoogleReceiptValidationRequest.GoogleReceiptParams(
                AppConfig.getInstance().getClientKey(), purchase.getPackageName(), sku, purchase.getPurchaseToken(),
                purchase.getOrderId(), purchase.getSignature(), null, null, null,
                AppConfig.getInstance().getDeviceId());
        ApiManager.getInstance().performRequest(new GoogleReceiptValidationRequest(params, new ReceiptResponseHandler(this, sku)));
    }

    /**
     * The server's verdict on a purchase made here: a verified one refreshes the subscribed card's
     * user data (CardResponseCallback) before the page completes.
     */
    @Override
    public void didBuySubscription(boolean success) {
        int mode = getIntent().getIntExtra("mode", 0);
        if (success) {
            CardData card = NetworkUtils.getInstance().cardDataToSubscribe;
            if (card == null) {
                completeSubscription(this, mode);
                return;
            }
            contentData = card._id;
            DialogUtils.showProgress(this);
            ApiManager.getInstance().performRequest(new ContentDetailsRequest(new ContentDetailsRequest.ContentDetailsParams(
                    card._id, "mdpi", "coverposter", 10, "no-cache"), new CardResponseCallback(this, mode)));
        } else {
            DialogUtils.showToast(getString(R.string.subscription_not_verified));
        }
    }

    /** The operator's reply to the activation SMS: the page shows what the server now knows. */
    @Override
    public void onSmsCodeReceived(String smsCode) {
        hideProgress();
        webView.reload();
    }

    @Override
    public void onTimeout() {
        hideProgress();
        DialogUtils.showToast(getString(R.string.subscription_sms_no_reply));
    }

    @Override
    public void onDestroy() {
        if (smsSentReceiver != null) {
            try {
                unregisterReceiver(smsSentReceiver);
            } catch (IllegalArgumentException ignored) {
            }
            smsSentReceiver = null;
        }
        super.onDestroy();
    }

    /** Hears whether the activation SMS left the phone; a failed send ends the wait. */
    public class SmsSentReceiver extends BroadcastReceiver {
        public final String phoneNumber;
        public final String label;
        public final WeakReference<SubscriptionWebActivity> page;

        public SmsSentReceiver(String phoneNumber, String label, WeakReference<SubscriptionWebActivity> page) {
            this.phoneNumber = phoneNumber;
            this.label = label;
            this.page = page;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            SubscriptionWebActivity activity = page.get();
            if (activity == null || getResultCode() == Activity.RESULT_OK) {
                return;
            }
            activity.hideProgress();
            DialogUtils.showToast(activity.getString(R.string.subscription_sms_not_sent));
            MediaUtils.fetchBaseResponse("subscription", "activation sms not sent", label, String.valueOf(getResultCode()));
        }
    }
}
