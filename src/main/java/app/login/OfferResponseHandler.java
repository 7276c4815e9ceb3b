/*
 * Handles the response to an OfferResponseData request on behalf of a MobileNumberFragment and
 * picks what the user sees next. Failures, missing bodies and non-success statuses are tracked in
 * analytics and shown as errors. A success is routed first by its code, then by ui.action, then by
 * the returned package list. Each route ends in one of these outcomes: marking the user subscribed
 * and proceeding, opening a subscription web page, showing a toast or dialog, or showing an offer
 * fragment through the fragment's navigator. The handler reads the fragment's fields directly and
 * writes the subscribed flag on the AppConfig singleton.
 */
package app.login;

import android.text.TextUtils;

import api.ApiResponse;
import api.ResponseCallback;
import app.analytics.AnalyticsTracker;
import app.carddetail.adapter.OfferDescriptionFragment;
import app.carddetail.adapter.OfferFragment;
import app.msisdn.AppConfig;
import app.msisdn.DialogUtils;
import app.ui.callbacks.CardNavigator;
import app.util.StringUtils;

import com.mmtv.manoramamax.android.R;
import com.obtevik.model.CardDataPackages;
import com.obtevik.model.CardDataPackagesUI;
import com.obtevik.model.OfferResponseData;
import com.obtevik.obtevik.subscribe.SubscriptionWebActivity;

import java.util.List;

/**
 * Both callbacks hide the fragment's progress before anything else, so every outcome ends the
 * loading state.
 */
public class OfferResponseHandler implements ResponseCallback<OfferResponseData> {
    /**
     * Supplies the context, activity, navigator and duringBrowse flag used for routing, and
     * receives the proceed and showError calls.
     */
    public final MobileNumberFragment fragment;

    public OfferResponseHandler(MobileNumberFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFailure(Throwable exc, int loaderId) {
        StringUtils.buildThrowableMessage("Failed: ", exc);
        fragment.hideProgress();
        // A loader id of -300 sends the network_error string to both analytics and the user. Any
        // other id tracks the exception message, or "NA" when the throwable or its message is
        // null, while the user sees the generic error.
        if (loaderId == -300) {
            AnalyticsTracker.trackFailure((fragment.context.getString(R.string.network_error)), "NA");
            MobileNumberFragment.showError(fragment, fragment.context.getString(R.string.network_error));
        } else {
            String excMsg = (exc==null || exc.getMessage()==null)?"NA":exc.getMessage();
            AnalyticsTracker.trackFailure(excMsg, "NA");
            MobileNumberFragment.showError(fragment, AppConfig.getInstance().getGenericErrorMessage());
        }
    }

    @Override
    public void onResponse(ApiResponse<OfferResponseData> response) {
        fragment.hideProgress();
        if (response == null || response.body == null) {
            MobileNumberFragment.showError(fragment, AppConfig.getInstance().getGenericErrorMessage());
            AnalyticsTracker.trackFailure("server response or response body is null", "NA");
            return;
        }
        // equalsIgnoreCase is called on the literal, so a null status fails this test instead of
        // throwing. Past this return the status is known to be SUCCESS.
        if (!"SUCCESS".equalsIgnoreCase(response.body.status)) {
            MobileNumberFragment.showError(fragment, response.body.message);
            AnalyticsTracker.trackFailure("code: " + response.body.code + " message: " + response.body.message + " status: " + response.body.status, String.valueOf(response.body.code));
            return;
        }
        // Code 216 gets a dedicated message on the fragment and skips every other route.
        if ("SUCCESS".equalsIgnoreCase(response.body.status) && response.body.code == 216) {
            MobileNumberFragment.showVodafoneMessage(fragment);
            return;
        }
        if("SUCCESS".equalsIgnoreCase(response.body.status)){
            // Codes 219 and 220 bypass ui.action and the package list: the user is marked
            // subscribed and proceeds.
            if(response.body.code == 219 || response.body.code == 220){
                AppConfig.getInstance().setSubscribed(true);
                fragment.proceed();
                return;
            }

            CardDataPackagesUI ui = response.body.ui;
            // A non-null action settles the outcome by itself, and the method returns after the
            // switch even for an unknown action. The checks further down run only when ui or its
            // action is null.
            if(ui!=null && ui.action!=null){
                switch (response.body.ui.action){
                    case "showToast":
                        // An empty message only skips the toast; the user is still marked
                        // subscribed and moved on.
                        if(!TextUtils.isEmpty(response.body.message)) {
                            DialogUtils.showToast(response.body.message);
                        }
                        AppConfig.getInstance().setSubscribed(true);
                        fragment.proceed();
                        break;
                    case "htmlOfferPage":
                        if (!TextUtils.isEmpty(response.body.ui.redirect)) {
                            // The mode is 12 for a sign-in asked for while browsing the home and 11
                            // otherwise; the request code is always 100. An empty redirect does nothing.
                            int requestCode = fragment.duringBrowse ? 12 : 11;
                            fragment.startActivityForResult(SubscriptionWebActivity.createIntent(fragment.getActivity(), response.body.ui.redirect, requestCode), 100);
                            // Outside browsing, the host activity is finished right after the web
                            // page is launched; during browsing it stays open.
                            if (!fragment.duringBrowse) {
                            fragment.getActivity().finish();
                            }
                        }
                        break;
                    case "showMessage":
                        // Marking subscribed and proceeding happen only inside the alert's
                        // callback. An empty message shows no alert and leaves the user on this
                        // screen.
                        if(!TextUtils.isEmpty(response.body.message)) {
                            DialogUtils.showAlertWithCallback(fragment.context, response.body.message, "",fragment.context.getString(R.string.dialog_ok), new DialogUtils.StringCallback() {
                                @Override
                                public void onResult(String s) {
                                    AppConfig.getInstance().setSubscribed(true);
                                    fragment.proceed();
                                }
                            });
                        }
                        break;
                    case "nativeSubPage":
                        // Both native pages open without arguments. With no navigator nothing
                        // happens, and the user stays on this screen with progress hidden.
                        if (fragment.navigator != null) {
                            fragment.navigator.showFragment(OfferFragment.newInstance(null));
                        }
                        break;
                    case "nativeOfferPage":
                        if (fragment.navigator != null) {
                            fragment.navigator.showFragment(OfferDescriptionFragment.newInstance(null));
                        }
                        break;
                    case "launchHomePage":
                        AppConfig.getInstance().setSubscribed(true);
                        fragment.proceed();
                        break;
                    default:
                        MobileNumberFragment.showError(fragment, AppConfig.getInstance().getGenericErrorMessage());
                        break;
                }
                return;
            }
            if(response.body.code == 219 ||
                    response.body.code == 220) {
                AppConfig.getInstance().setSubscribed(true);
                fragment.proceed();
                return;
            }
            List<CardDataPackages> offerCardList = response.body.results;
            // A null or empty package list counts as nothing to offer, so the user is marked
            // subscribed and proceeds.
            if (offerCardList == null || offerCardList.isEmpty()) {
                AppConfig.getInstance().setSubscribed(true);
                fragment.proceed();
                return;
            }
            // A subscribed package proceeds at once; the first "offer" package stops the search
            boolean hasOffers=false;
            // Order matters. For results [offer, subscribed], the loop stops at the first element,
            // never reaches the subscribed package, and shows the offer description page.
            for (CardDataPackages card : response.body.results) {
                if (card.subscribed) {
                    AppConfig.getInstance().setSubscribed(true);
                    fragment.proceed();
                    return;
                }
                if ("offer".equalsIgnoreCase(card.packageType)) {
                    hasOffers=true;
                    break;
                }
            }
            // Without offers, OfferFragment is shown unless AppConfig says to skip offers. In that
            // case the user proceeds without being marked subscribed.
            if (hasOffers) {
                if (fragment.navigator != null) {
                    fragment.navigator.showFragment(OfferDescriptionFragment.newInstance(null));
                }
            }else{
                if (!AppConfig.getInstance().shouldSkipOffer()) {
                    if (fragment.navigator != null) {
                        fragment.navigator.showFragment(OfferFragment.newInstance(null));
                    }
                    return;
                }else {
                    fragment.proceed();
                    return;
                }

            }

        }
    }


}
