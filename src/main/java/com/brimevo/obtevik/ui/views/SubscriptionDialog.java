/*
 * Shows a dialog with no title, the content's title, the server's message and an OK button that
 * dismisses it. A dismiss listener set in the constructor finishes the activity passed in. Any
 * dismissal, whether by OK or otherwise, therefore also ends that activity.
 */
package com.brimevo.obtevik.ui.views;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.mmtv.manoramamax.android.R;
import com.obtevik.model.CardData;

/**
 * Tells the viewer that the content needs a subscription: its title and the server's message. The
 * player has nothing to play then, so closing the dialog closes the player.
 */
public class SubscriptionDialog extends Dialog {

    private final String message;
    private final CardData cardData;

    public SubscriptionDialog(final Activity activity, String message, CardData cardData) {
        super(activity);
        this.message = message;
        this.cardData = cardData;
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                activity.finish();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must come before setContentView. A window feature can't be requested once the
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_subscription);
        ((TextView) findViewById(R.id.subscription_title)).setText(cardData != null ? cardData.getTitle() : null);
        ((TextView) findViewById(R.id.subscription_message)).setText(message);
        View ok = findViewById(R.id.subscription_ok);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Focus goes to OK, so the remote's select key closes the dialog and the player straight
        // away.
        ok.requestFocus();
    }
}
