package com.obtevik.subscribe;

import android.app.Activity;
import android.content.Intent;

import app.msisdn.DialogUtils;
import app.ui.callbacks.CardNavigator;

/**
 * A subscription screen (the payment page, SubscriptionWebActivity, is one): the content it
 * subscribes to and whether cancelling its progress closes it. It hosts the native offer and
 * subscription pages, which ask their screen to hold its orientation.
 */
public class SubscriptionView extends CardNavigator {

    /** The id of the content or bundle being subscribed to. */
    public String contentData;
    public boolean finishOnCancel;

    @Override
    public void setOrientation(int orientation) {
        setRequestedOrientation(orientation);
    }

    @Override
    public void showActionBar() {
    }

    @Override
    public void hideActionBar() {
    }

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
