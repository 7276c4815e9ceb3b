package com.obtevik.subscribe;

import android.app.Activity;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import app.msisdn.DialogUtils;

/**
 * A subscription screen (the payment page, SubscriptionWebActivity, is one): the content it
 * subscribes to and whether cancelling its progress closes it.
 */
public class SubscriptionView extends AppCompatActivity {

    /** The id of the content or bundle being subscribed to. */
    public String contentData;
    public boolean finishOnCancel;

    /**
     * Ends the subscription: the progress closes and the screen closes, answering RESULT_OK with
     * the mode it was completed in.
     */
    public static void completeSubscription(SubscriptionView view, int mode) {
        DialogUtils.dismissProgress();
        Intent result = new Intent();
        result.putExtra("mode", mode);
        view.setResult(Activity.RESULT_OK, result);
        view.finish();
    }
}
