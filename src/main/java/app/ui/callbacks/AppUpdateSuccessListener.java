/*
 * Receives the result of an app update query and, when an update is available, starts the Play
 * in-app update flow in immediate or flexible mode, as chosen at construction. The activity later
 * receives the outcome under activity.updateRequestCode; other availability values are ignored.
 */
package app.ui.callbacks;

import android.content.IntentSender;

import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.tasks.OnSuccessListener;
import com.obtevik.obtevik.ui.activities.MainActivity;

public class AppUpdateSuccessListener implements OnSuccessListener {
    public final MainActivity activity;
    public final boolean immediate;

    public AppUpdateSuccessListener(MainActivity activity, boolean immediate) {
        this.activity = activity;
        this.immediate = immediate;
    }

    @Override
    public void onSuccess(Object result) {
        // The listener is untyped, so the result is cast here; a success value of any other type
        // would throw ClassCastException.
        final AppUpdateInfo info = (AppUpdateInfo) result;
        // 2: update available; 1: immediate, 0: flexible update flow
        if (info.updateAvailability() == 2) {
            if (immediate) {
                try {
                    activity.appUpdateManager.startUpdateFlowForResult(info, 1, activity, activity.updateRequestCode);
                } catch (IntentSender.SendIntentException e) {
                    // A failure to launch the flow is only logged, with no retry or fallback.
                    e.printStackTrace();
                }
            } else {
                try {
                    activity.appUpdateManager.startUpdateFlowForResult(info, 0, activity, activity.updateRequestCode);
                } catch (IntentSender.SendIntentException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
