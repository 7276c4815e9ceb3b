/*
 * Turns a reminder broadcast into a notification that opens MainActivity in a fresh task with
 * autoplay extras, and records the reminder in analytics.
 */
package com.obtevik.obtevik.recievers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import app.analytics.AnalyticsTracker;
import com.brimevo.obtevik.utils.AppUtils;

import com.obtevik.obtevik.ui.activities.MainActivity;

/**
 * BroadcastReceiver reciving reminder notifications.
 */
public class ReminderReceiver extends BroadcastReceiver {

    public static final String TAG = ReminderReceiver.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {

        Bundle bundle = intent.getExtras();

        // A broadcast with no extras or with a missing or empty "_id" is dropped with no
        // notification and no tracking.
        if (bundle == null || bundle.getString("_id") == null || bundle.getString("_id").length() < 1) {
            return;
        }

        // The note text is used both as the notification body and as the auto_rem_message extra.
        String reminder = bundle.getString("note");
        String title = bundle.getString("title");
        String _id = bundle.getString("_id");

        Intent launchIntent = new Intent(context, MainActivity.class);
        // NEW_TASK together with CLEAR_TASK means tapping the notification replaces any existing
        // task stack with a single MainActivity.
        launchIntent.setFlags( Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK );
        launchIntent.putExtra("content_type", bundle.getString("content_type"));
        launchIntent.putExtra("title", title);
        launchIntent.putExtra("_id", _id);
        // The action is always "autoplay", whatever the broadcast contained.
        launchIntent.putExtra("action", "autoplay");
        launchIntent.putExtra("auto_rem_message", reminder);
        AnalyticsTracker.trackNotification("recieved auto reminder", title);
        AppUtils.showNotification(context, title, reminder, launchIntent);
    }
}
