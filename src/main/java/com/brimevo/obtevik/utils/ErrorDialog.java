/*
 * Keeps the message and button choices given at construction and lays them out once, in onCreate,
 * from the dialog_error layout.
 */
package com.brimevo.obtevik.utils;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.mmtv.manoramamax.android.R;

/**
 * A TV message dialog: the message and, when asked for, an OK button that takes the focus. OK
 * closes the dialog, and also finishes the activity when the dialog was made to.
 */
public class ErrorDialog extends Dialog {

    private final Activity activity;
    private final String message;
    private final boolean showOkButton;
    private final boolean finishActivityOnOk;

    public ErrorDialog(Activity activity, String message, boolean showOkButton) {
        // Cancelable, and OK only dismisses, leaving the activity running.
        this(activity, message, showOkButton, true, false);
    }

    public ErrorDialog(Activity activity, String message, boolean showOkButton, boolean cancelable, boolean finishActivityOnOk) {
        super(activity);
        this.activity = activity;
        this.message = message;
        this.showOkButton = showOkButton;
        this.finishActivityOnOk = finishActivityOnOk;
        setCancelable(cancelable);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView adds content, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_error);
        ((TextView) findViewById(R.id.error_message)).setText(message);
        Button ok = (Button) findViewById(R.id.error_ok);
        if (!showOkButton) {
            ok.setVisibility(View.GONE);
            // Returning here skips the listener and the focus request, so the dialog can then be
            // closed only by back (when cancelable) or by the caller's own dismiss.
            return;
        }
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing first takes the dialog's window down before its activity finishes.
                dismiss();
                if (finishActivityOnOk) {
                    activity.finish();
                }
            }
        });
        // Focus on OK lets the remote's select key close the dialog at once.
        ok.requestFocus();
    }
}
