package app.carddetail.adapter;

import com.mmtv.manoramamax.android.R;
import com.obtevik.model.PropertiesData;

import api.ApiResponse;
import api.ResponseCallback;

/**
 * Handles the device config reply for a LoginFragment: with the config in, home opens; a missing or
 * failed reply is shown as an auth error, which ends the screen when OK is tapped.
 */
public class ConfigCallback implements ResponseCallback<PropertiesData> {
    public final LoginFragment fragment;

    public ConfigCallback(LoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(ApiResponse<PropertiesData> response) {
        if (!fragment.isAdded()) {
            return;
        }
        if (response == null || response.body == null || !"SUCCESS".equalsIgnoreCase(response.body.status)) {
            fragment.showAuthError(null);
            return;
        }
        fragment.launchHome();
    }

    @Override
    public void onFailure(Throwable t, int errorCode) {
        if (!fragment.isAdded()) {
            return;
        }
        fragment.showAuthError(errorCode == -300 ? fragment.context.getString(R.string.network_error) : null);
    }
}
