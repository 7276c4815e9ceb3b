/*
 * Handles the dismiss button of the in-app message dialog. It reports a click dismissal to
 * Firebase when the message has an action, closes the dialog, and then shows the main coach mark.
 * The coach mark is skipped if preferences already mark it as seen or if another dialog is
 * showing.
 */
package app.ui.callbacks;

import android.view.View;

import app.carddetail.adapter.CoachMarkFragment;
import app.msisdn.AppConfig;

import com.google.firebase.inappmessaging.FirebaseInAppMessagingDisplayCallbacks;
import com.google.firebase.inappmessaging.model.InAppMessage;
import com.obtevik.obtevik.ApplicationController;
import com.obtevik.obtevik.ui.activities.MainActivity;

public final class InAppDismissListener implements View.OnClickListener {
    public final MainActivity activity;
    public final InAppMessage message;

    @Override
    public final void onClick(View v) {
        if (!(this.activity.inAppMessageCallbacks == null || this.message == null || this.message.getAction() == null)) {
            this.activity.inAppMessageCallbacks.messageDismissed(FirebaseInAppMessagingDisplayCallbacks.InAppMessagingDismissType.CLICK);
        }
        this.activity.inAppMessageDialog.cancel();
        // This is cleared just before the check below, so the flag that InAppMessageDisplay set
        // when the message appeared does not block the coach mark.
        this.activity.isCoachMarkShown = false;
        if (!((AppConfig.getInstance()).preferences.getBoolean("pref_main_coach_mark", false) || this.activity.isCoachMarkShown || ApplicationController.isDialogShowing)) {
            new CoachMarkFragment().show(this.activity.getSupportFragmentManager(), "Coach");
        }
    }

    public InAppDismissListener(MainActivity mainActivity, InAppMessage inAppMessage) {
        this.activity = mainActivity;
        this.message = inAppMessage;
    }
}
