package app.ui.carousel;

import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.mmtv.manoramamax.android.R;
import com.obtevik.model.OTTApp;

import api.ApiUrls;
import app.media.util.MediaUtils;
import app.msisdn.DialogUtils;

/**
 * This is the button listener for putting in a dialog; it has an {@link OTTApp} object
 * and will open the app's link when the dialog's positive button is clicked
 */
public class AppOpenAction implements DialogUtils.ButtonListener {

    public final BannerHost activityHost;

    public final OTTApp app;

    public AppOpenAction(BannerHost featuredRail, OTTApp app) {
        this.activityHost = featuredRail;
        this.app = app;
    }

    @Override
    public void onNegativeClick() {
        // no action
    }

    @Override
    public void onPositiveClick() {
        String url = app.androidAppUrl;
        String installType = app.installType;
        // The install type "ottConfirm" (any case) replaces the store link with a confirm-download
        // URL built from the app name.
        if (installType != null && installType.equalsIgnoreCase("ottConfirm")) {
            url = ApiUrls.buildConfirmDownloadUrl(app.appName);
        }
        // With no URL, the positive click does nothing.
        if (null != url) {
            // When offline, a network-error toast is shown and no intent is fired.
            if (MediaUtils.isNetworkConnected(activityHost.context)) {
                Uri uri = Uri.parse(url);
                // ACTION_VIEW lets the system choose which app handles the URL.
                activityHost.context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
            } else {
                Toast.makeText(activityHost.context,
                        activityHost.context.getResources().getString(R.string.network_error),
                        Toast.LENGTH_SHORT).show();
            }
        }
    }

}
