/*
 * Receives the SSO login result for a card detail holder. A non-empty customer id is passed with
 * the login type and device id to the host MainActivity to enqueue a download. A missing id or an
 * error shows a long toast.
 */
package app.ui.carousel2;

import android.text.TextUtils;
import android.widget.Toast;

import com.obtevik.obtevik.ui.activities.MainActivity;

import sso.model.SsoLoginListener;

public class LoginCallback implements SsoLoginListener {
    public final CardDetailBriefHolder fragment;

    public LoginCallback(CardDetailBriefHolder fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTokenReceived(String customerId, String deviceId, String loginType) {
        // The holder's context must be a MainActivity, or the cast throws ClassCastException.
        if (customerId != null && !TextUtils.isEmpty(customerId)) {
            ((MainActivity) fragment.context).enqueueDownloadTask(customerId, loginType, deviceId);
        } else {
            Toast.makeText(fragment.context, "Unable to fetch access token", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onError(String msg) {
        Toast.makeText(fragment.context, "Error message:: " + msg, Toast.LENGTH_LONG).show();
    }
}
