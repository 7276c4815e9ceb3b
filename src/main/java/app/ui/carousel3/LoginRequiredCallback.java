/*
 * Dialog button listener that, on a positive click, starts the login screen for a result from the
 * owning PlayerFragment's context, passing its source name and details; a negative click does
 * nothing.
 */
package app.ui.carousel3;

import android.app.Activity;
import android.content.Context;

import app.msisdn.DialogUtils.ButtonListener;
import com.obtevik.obtevik.ui.activities.LoginActivity;

public class LoginRequiredCallback implements ButtonListener {
    public final PlayerFragment owner;

    public LoginRequiredCallback(PlayerFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onPositiveClick() {
        Context context = owner.context;
        // With no context nothing is started; the cast requires the context to be an Activity.
        if (context != null) {
            if (context != null) {
                ((Activity) context).startActivityForResult(LoginActivity.createIntent(context,
                        true, false, 0, owner.sourceName, owner.sourceDetails),
                        10);
            }
        }
    }

    @Override
    public void onNegativeClick() {
    }
}
