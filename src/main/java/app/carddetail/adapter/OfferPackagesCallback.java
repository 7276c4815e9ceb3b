package app.carddetail.adapter;

import android.graphics.Typeface;
import android.view.View;
import android.widget.ProgressBar;

import com.mmtv.manoramamax.android.R;
import com.obtevik.model.CardDataPackages;
import com.obtevik.model.OfferResponseData;

import api.ApiResponse;
import api.ResponseCallback;
import app.analytics.AnalyticsTracker;

/**
 * Handles the offer request of an OfferDescriptionFragment: the first pack of type "offer" is
 * shown (its name, description and duration) with its subscribe button (SubscribeClickListener);
 * code 216 shows the message for users off the network; with no offer to show (codes 219 and
 * 220, or no offer pack) the flow goes on as after an activated offer; a failure shows the error
 * dialog.
 */
public class OfferPackagesCallback implements ResponseCallback<OfferResponseData> {

    public final OfferDescriptionFragment fragment;

    public OfferPackagesCallback(OfferDescriptionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(ApiResponse<OfferResponseData> response) {
        if (!fragment.isAdded()) {
            return;
        }
        fragment.progressBar.setVisibility(ProgressBar.GONE);
        if (response == null || response.body == null) {
            AnalyticsTracker.trackFailure("server response or response body is null", "NA");
            OfferDescriptionFragment.showErrorDialog(fragment, null);
            return;
        }
        OfferResponseData body = response.body;
        if (!"SUCCESS".equalsIgnoreCase(body.status)) {
            AnalyticsTracker.trackFailure("code: " + body.code + " message: " + body.message + " status: " + body.status, String.valueOf(body.code));
            OfferDescriptionFragment.showErrorDialog(fragment, body.message);
            return;
        }
        if (body.code == 216) {
            fragment.showNonVodafoneMessage();
            return;
        }
        CardDataPackages offer = null;
        if (body.code != 219 && body.code != 220 && body.results != null) {
            for (CardDataPackages pack : body.results) {
                if ("offer".equalsIgnoreCase(pack.packageType)) {
                    offer = pack;
                    break;
                }
            }
        }
        if (offer == null) {
            fragment.dismissProgress();
            return;
        }
        fragment.titleView.setText(offer.displayName);
        fragment.titleView.setTypeface(fragment.typeface, Typeface.BOLD);
        fragment.descriptionView.setText(offer.bbDescription);
        fragment.descriptionView.setTypeface(fragment.typeface);
        fragment.noteView.setText(offer.duration);
        fragment.noteView.setTypeface(fragment.typeface, Typeface.ITALIC);
        fragment.titleView.setVisibility(View.VISIBLE);
        fragment.descriptionView.setVisibility(View.VISIBLE);
        fragment.noteView.setVisibility(View.VISIBLE);
        fragment.subscribeButton.setOnClickListener(new SubscribeClickListener(fragment, offer));
        fragment.subscribeButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void onFailure(Throwable t, int errorCode) {
        if (!fragment.isAdded()) {
            return;
        }
        fragment.progressBar.setVisibility(ProgressBar.GONE);
        // Code -300 is a network failure; any other failure gets the generic text.
        if (errorCode == -300) {
            OfferDescriptionFragment.showErrorDialog(fragment, fragment.context.getString(R.string.network_error));
        } else {
            AnalyticsTracker.trackFailure(t != null && t.getMessage() != null ? t.getMessage() : "NA", "NA");
            OfferDescriptionFragment.showErrorDialog(fragment, null);
        }
    }
}
