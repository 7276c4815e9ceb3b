/*
 * Handles a tap on the in-app message dialog shown by MainActivity. It reports the click to
 * Firebase, routes the user by the message's action URL, and closes the dialog on both exit paths.
 * A URL whose mode query parameter is "subscribe" opens the premium page or the subscribe page,
 * depending on subscription status; otherwise the URL's path segments pick a content card or a
 * tab.
 */
package app.ui.callbacks;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.analytics.Analytics;
import app.content.cards.SelectionHolder;
import app.msisdn.AppConfig;

import com.google.firebase.inappmessaging.model.InAppMessage;
import com.obtevik.obtevik.subscribe.SubscriptionWebActivity;
import com.obtevik.obtevik.ui.activities.MainActivity;

import java.util.ArrayList;
import java.util.List;

public final class InAppClickListener implements View.OnClickListener {
    public final MainActivity activity;
    public final InAppMessage message;

    @Override
    public final void onClick(View v) {
        List<String> appDeepLinkSegmentList = new ArrayList<>();
        // This is set before any early return, so the activity records the click even when the
        // message has no usable action.
        this.activity.inAppMessageClicked = true;
        if (!(this.activity.inAppMessageCallbacks == null || this.message == null || this.message.getAction() == null)) {
            this.activity.inAppMessageCallbacks.messageClicked(this.message.getAction());
        }
        if (this.message == null || this.message.getAction() == null || this.message.getAction().getActionUrl() == null) {
            this.activity.inAppMessageDialog.cancel();
            return;
        }
        Uri appDeepLink = Uri.parse(this.message.getAction().getActionUrl());
        // The mode check ignores case. Example: a URL ending in ?mode=Subscribe takes this branch.
        if (appDeepLink.getQueryParameterNames().contains("mode") && !appDeepLink.getQueryParameter("mode").isEmpty() && appDeepLink.getQueryParameter("mode").equalsIgnoreCase("subscribe")) {
            // A subscription status of success sends the user to the premium web page, and any
            // other status opens the subscribe flow, each with its own analytics event.
            if (AppConfig.getInstance().getSubscriptionStatus().equalsIgnoreCase("success")) {
                Intent premiumIntent = new Intent(this.activity.context, SubscriptionWebActivity.class);
                premiumIntent.putExtra("isFromPremium", true);
                Analytics.getInstance().trackPremiumClick(null, "home", "in_app_messaging");
                this.activity.startActivity(premiumIntent);
            } else {
                Analytics.getInstance().trackSubscribeIntent(null, "home", "in_app_messaging");
                this.activity.openSubscribePage("home", "in_app_messaging");
            }
        } else {
            if (appDeepLink.getPathSegments() != null) {
                appDeepLinkSegmentList = appDeepLink.getPathSegments();
            }
            // With three or more path segments, the third is treated as a content ID and selected
            // through SelectionHolder. Example: the path /a/b/123 selects "123".
            if (appDeepLinkSegmentList != null && appDeepLinkSegmentList.size() > 2) {
                String referralId = appDeepLinkSegmentList.get(2);
                new SelectionHolder().select(referralId, false, new MainActivityCardCallback(this.activity));
            } else if (appDeepLinkSegmentList != null && appDeepLinkSegmentList.size() == 1) {
                this.activity.selectTabByTitle(appDeepLinkSegmentList.get(0));
            }
        }
        this.activity.inAppMessageDialog.cancel();
    }

    public InAppClickListener(MainActivity mainActivity, InAppMessage inAppMessage) {
        this.activity = mainActivity;
        this.message = inAppMessage;
    }
}
