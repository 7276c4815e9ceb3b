/*
 * Acts as the Firebase in-app messaging display for MainActivity and decides whether each message
 * is shown, based on its "status" data value and the user's subscription state. It marks the coach
 * mark as shown up front so the two don't compete, and most branches that reject the message reset
 * that mark. Messages are checked only while activity.isLoading is true, and every call clears
 * that flag, so only the first message after it is set reaches the checks.
 */
package app.ui.callbacks;

import android.text.TextUtils;

import app.msisdn.AppConfig;

import com.google.firebase.inappmessaging.FirebaseInAppMessagingDisplay;
import com.google.firebase.inappmessaging.FirebaseInAppMessagingDisplayCallbacks;
import com.google.firebase.inappmessaging.model.InAppMessage;
import com.obtevik.obtevik.ApplicationController;
import com.obtevik.obtevik.ui.activities.MainActivity;

public final class InAppMessageDisplay implements FirebaseInAppMessagingDisplay {
    public final MainActivity activity;

    @Override
    public final void displayMessage(InAppMessage inAppMessage, FirebaseInAppMessagingDisplayCallbacks inAppMessagingDisplayCallback) {
        this.activity.isCoachMarkShown = true;
        // This is stored so the click and dismiss listeners can report user actions back to
        // Firebase.
        this.activity.inAppMessageCallbacks = inAppMessagingDisplayCallback;
        // A message is checked only if it has an image URL and a non-empty status entry in its
        // custom data; otherwise nothing is shown.
        if (this.activity.isLoading && inAppMessage != null && inAppMessage.getImageData() != null && inAppMessage.getImageData().getImageUrl() != null && inAppMessage.getData() != null && inAppMessage.getData().containsKey("status") && !((String) inAppMessage.getData().get("status")).isEmpty() && inAppMessage.getData().get("status") != null) {
            // Promotion messages are shown whatever the user's subscription state.
            if (((String) inAppMessage.getData().get("status")).equals("promotion")) {
                this.activity.showInAppMessage(inAppMessage);
            } else if ((AppConfig.getInstance()).getSubscriptionStatus().equalsIgnoreCase("success") && !(AppConfig.getInstance()).isSubscribed() && ((String) inAppMessage.getData().get("status")).equals("unsubscribed")) {
                this.activity.showInAppMessage(inAppMessage);
            } else if ((AppConfig.getInstance()).isSubscribed() && ((String) inAppMessage.getData().get("status")).equals("subscribed")) {
                this.activity.showInAppMessage(inAppMessage);
            } else if ((AppConfig.getInstance()).getSubscriptionStatus().equalsIgnoreCase("success") && ((String) inAppMessage.getData().get("status")).equals("expired")) {
                if (!TextUtils.isEmpty(ApplicationController.showExpiredPromo) && ApplicationController.showExpiredPromo.equalsIgnoreCase("true")) {
                    this.activity.showInAppMessage(inAppMessage);
                } else {
                    this.activity.isCoachMarkShown = false;
                }
            } else if ((AppConfig.getInstance()).isSubscribed() && ((String) inAppMessage.getData().get("status")).equals("expiring")) {
                try {
                    // Example: a days value of "7" shows the message when elapsed_days is between
                    // 0 and 7 and the other elapsed entries are non-negative. A non-numeric days
                    // value throws, lands in the catch, and suppresses the message; with no days
                    // key nothing is shown.
                    if (inAppMessage.getData().containsKey("days") && !((String) inAppMessage.getData().get("days")).isEmpty()) {
                        int days = Integer.parseInt((String) inAppMessage.getData().get("days"));
                        if (ApplicationController.elapsedTime != null && ((Long) ApplicationController.elapsedTime.get("elapsed_days")).longValue() <= days && ((Long) ApplicationController.elapsedTime.get("elapsed_days")).longValue() >= 0 && ((Long) ApplicationController.elapsedTime.get("elapsed_hours")).longValue() >= 0 && ((Long) ApplicationController.elapsedTime.get("elapsed_minutes")).longValue() >= 0 && ((Long) ApplicationController.elapsedTime.get("elapsed_seconds")).longValue() >= 0) {
                            this.activity.showInAppMessage(inAppMessage);
                        } else {
                            this.activity.isCoachMarkShown = false;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    this.activity.isCoachMarkShown = false;
                }
            } else {
                // Any other status, or one whose subscription condition fails, is dropped.
                this.activity.isCoachMarkShown = false;
            }
        }
        // This is cleared on every call, so later messages are ignored until isLoading is set
        // again.
        this.activity.isLoading = false;
    }

    public InAppMessageDisplay(MainActivity mainActivity) {
        this.activity = mainActivity;
    }
}
