/*
 * Dialog listener for SMS-based activation. Confirming starts the SMS retriever, shows a progress
 * dialog and sends the activation text to the given number, with the send result delivered to a
 * receiver on the activity. Cancelling shows the cancel message. Both paths log an analytics
 * event.
 */
package app.offer;

import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentFilter;
import android.telephony.SmsManager;

import app.delete.DeleteGuard;
import app.login.SmsRetrieverHelper;
import app.media.util.MediaUtils;
import app.msisdn.DialogUtils;

import com.obtevik.obtevik.ApplicationController;
import com.obtevik.obtevik.subscribe.SubscriptionWebActivity;

import java.lang.ref.WeakReference;

public class SmsActivation implements DialogUtils.ButtonListener {

    public final SubscriptionWebActivity activity;
    public final String cancelMessage;
    public final String phoneNumber;
    public final String smsText;

    public SmsActivation(SubscriptionWebActivity activity, String cancelMessage, String phoneNumber, String smsText) {
        this.activity = activity;
        this.cancelMessage = cancelMessage;
        this.phoneNumber = phoneNumber;
        this.smsText = smsText;
    }

    @Override
    public void onPositiveClick() {
        // The retriever is stored on the activity and the activity becomes its listener, so
        // incoming replies are handled there.
        activity.smsRetrieverHelper = SmsRetrieverHelper.getInstanceWithFlag(activity.context, true);
        activity.smsRetrieverHelper.startSmsRetriever(ApplicationController.applicationContext);
        activity.smsRetrieverHelper.setListener(activity);
        DialogUtils.showProgressWithMessage(activity, "", "Please wait while we process your request...", true, false, null);
        activity.smsSentReceiver = activity.new SmsSentReceiver(phoneNumber, activity.analyticsLabel, new WeakReference<>(activity));
        // The receiver is registered before sending so that the SMS_SENT broadcast fired through
        // sentPI reaches it.
        activity.registerReceiver(activity.smsSentReceiver, new IntentFilter("SMS_SENT"));
        // The PendingIntent carries the same SMS_SENT action the receiver filters on, so the
        // system's send result is routed to that receiver.
        PendingIntent sentPI = PendingIntent.getBroadcast(activity.context, 0, new Intent("SMS_SENT"), PendingIntent.FLAG_IMMUTABLE);
        // A fresh DeleteGuard is placed on the activity before the message goes out.
        activity.deleteGuard = new DeleteGuard();
        SmsManager.getDefault().sendTextMessage(phoneNumber, null, smsText, sentPI, null);
        MediaUtils.fetchBaseResponse(
                "subscription",
                "sent activation sms",
                activity.analyticsLabel, String.valueOf(1));
    }

    @Override
    public void onNegativeClick() {
        DialogUtils.showToast(cancelMessage);
        MediaUtils.fetchBaseResponse(
                "subscription",
                "cancelled activation",
                activity.analyticsLabel, String.valueOf(1));
    }

}
