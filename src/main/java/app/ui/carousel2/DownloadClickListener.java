/*
 * Handles taps on the download button of a card detail holder. When the configured download status
 * is not "success" (case ignored), the tap is only logged. Otherwise the button is disabled and
 * the download starts at once, unless the card is adult content and the user has not yet
 * confirmed. In that case a warning dialog is shown first.
 */
package app.ui.carousel2;

import android.view.View;

import com.mmtv.manoramamax.android.R;

import api.SdkState;
import app.login.DateUtils;
import app.msisdn.AppConfig;
import app.msisdn.DialogUtils;

public class DownloadClickListener implements View.OnClickListener {
    public final CardDetailBriefHolder fragment;

    public DownloadClickListener(CardDetailBriefHolder fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if (!AppConfig.getInstance().getDownloadStatus().equalsIgnoreCase("success")) {
            CardDetailBriefHolder.logClick(fragment, "detail screen", "Download click");
            return;
        }
        // Disabled before the dialog. Going back in the dialog re-enables it.
        fragment.downloadButton.setEnabled(false);
        // Both conditions must hold for the warning. Non-adult content, or an already verified
        // user, goes straight to startDownload.
        if (DateUtils.isAdultContent(fragment.cardData) && !AppConfig.getInstance().isAdultVerified()) {
            DialogUtils.showCancelableConfirmDialog(fragment.context,
                    fragment.context.getString(R.string.txt_adult_warning),
                    "",
                    false,
                    SdkState.getContext().getString(R.string.go_back),
                    SdkState.getContext().getString(R.string.confirm),
                    new DialogUtils.ButtonListener() {
                        @Override
                        public void onPositiveClick() {
                            // The flag is set before the download starts, so later taps on any
                            // adult card skip this dialog.
                            AppConfig.getInstance().setAdultVerified(true);
                            fragment.startDownload();

                        }

                        @Override
                        public void onNegativeClick() {
                            fragment.downloadButton.setEnabled(true);
                        }
                    });
        } else {
            fragment.startDownload();

        }
    }
}
