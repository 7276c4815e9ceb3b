/*
 * Receives the result of the pending dynamic-link lookup and hands the activity a deep link. That
 * is the link from the result when there is one, otherwise the launching intent's data.
 */
package app.ui.callbacks;

import android.net.Uri;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.dynamiclinks.PendingDynamicLinkData;
import com.obtevik.obtevik.ui.activities.UrlGatewayActivity;

public class UrlSuccessListener implements OnSuccessListener {
    public final UrlGatewayActivity activity;

    public UrlSuccessListener(UrlGatewayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object o) {
        // The listener is raw, so the result arrives as Object and is cast; a value of any other
        // type would throw ClassCastException.
        PendingDynamicLinkData pendingDynamicLinkData = (PendingDynamicLinkData) o;
        if (pendingDynamicLinkData != null) {
            Uri deepLink = Uri.parse((pendingDynamicLinkData.getLink().toString()));
            activity.handleDeepLink(deepLink);
        } else {
            activity.handleDeepLink(this.activity.getIntent().getData());
        }
    }
}
