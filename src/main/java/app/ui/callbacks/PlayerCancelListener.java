/*
 * Cancel listener that closes PlayerViewWebActivity when its dialog is cancelled, but only while
 * the activity's finishOnDialogCancel flag is true; otherwise the activity stays open.
 */
package app.ui.callbacks;

import android.content.DialogInterface;

import com.obtevik.obtevik.ui.activities.PlayerViewWebActivity;

public class PlayerCancelListener implements DialogInterface.OnCancelListener {
    private final PlayerViewWebActivity activity;

    public PlayerCancelListener(PlayerViewWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        if (activity.finishOnDialogCancel) {
            activity.finish();
        }
    }
}
