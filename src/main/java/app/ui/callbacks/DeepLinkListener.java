/*
 * Handles the Branch session-init result for the login screen. When initialisation succeeds and
 * the returned parameters carry a non-null deepLinkUrl, that value is parsed as a Uri and passed
 * to LoginActivity.handleDeepLink with the stored activity.
 */
package app.ui.callbacks;

import android.net.Uri;

import com.obtevik.obtevik.ui.activities.LoginActivity;

import io.branch.referral.Branch;
import io.branch.referral.BranchError;

import org.json.JSONException;
import org.json.JSONObject;

public class DeepLinkListener implements Branch.BranchReferralInitListener {
    public final LoginActivity activity;
    public DeepLinkListener(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    @Override
    public void onInitFinished(JSONObject jSONObject, BranchError error) {
        // Any Branch error ends the callback before the parameters are read.
        if (error == null) {
            jSONObject.toString();
        } else {
            return;
        }
        try {
            if (jSONObject.has("deepLinkUrl")) {
                if (jSONObject.get("deepLinkUrl") != null) {
                    String deepLinkPath = jSONObject.get("deepLinkUrl").toString();
                    LoginActivity.handleDeepLink(this.activity, Uri.parse(deepLinkPath));
                }
            }
        } catch (JSONException e) {
            // A JSON read failure is only logged, and no deep link is handled.
            e.printStackTrace();
        }
    }
    
}
