/*
 * Handles a tap on a comment section's adult-warning button. It disables the button first. If
 * DateUtils.isAdultContent holds for the card and AppConfig has no stored confirmation, it shows a
 * cancelable confirm dialog; otherwise it calls holder.proceed() at once. Confirming stores the
 * flag and then proceeds, so later taps skip the dialog for as long as AppConfig keeps the flag
 * set.
 */
package app.ui.carousel3;

import android.view.View;

import com.mmtv.manoramamax.android.R;

import api.SdkState;
import app.login.DateUtils;
import app.msisdn.AppConfig;
import app.msisdn.DialogUtils;

public class AdultWarningClickListener implements View.OnClickListener {
    public final CommentSectionHolder holder;

    public AdultWarningClickListener(CommentSectionHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // The button is disabled on every click and is re-enabled here only when the user
        // chooses go back in the dialog.
        holder.adultWarningButton.setEnabled(false);

        if (DateUtils.isAdultContent(holder.cardData) && !AppConfig.getInstance().isAdultConfirmed()) {
            DialogUtils.showCancelableConfirmDialog(holder.context, holder.context.getString(R.string.txt_adult_warning), "", false,
                    SdkState.getContext().getString(R.string.go_back),
                    SdkState.getContext().getString(R.string.confirm), new DialogUtils.ButtonListener() {
                        @Override
                        public void onPositiveClick() {
                            // The flag is set before proceed(), so any exception or navigation
                            // inside proceed() still leaves the confirmation recorded.
                            AppConfig.getInstance().setAdultConfirmed(true);
                            holder.proceed();
                        }

                        @Override
                        public void onNegativeClick() {
                            holder.adultWarningButton.setEnabled(true);
                        }
                    });
        } else {
            holder.proceed();
        }
    }
}
