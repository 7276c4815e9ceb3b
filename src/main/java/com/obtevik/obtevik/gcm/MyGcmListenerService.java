/*
 * Copies each push message's data map into a Bundle. The notification is then either posted at
 * once or, when there is an image URL, left to NotificationImageTask, which is started on the main
 * thread. sendImageNotification builds the notification, and its tap intent carries the whole
 * Bundle to MainActivity.
 */
package com.obtevik.obtevik.gcm;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.obtevik.obtevik.ui.activities.MainActivity;

import java.lang.ref.WeakReference;
import java.util.Map;

import app.image.loader.NotificationImageTask;

/**
 * Push notifications. A message's data ("title", "message", and what the home screen opens:
 * "_id", "page", ...) becomes a notification that opens the home screen with that data; one with
 * an "image" shows it once loaded (NotificationImageTask), or without it when it fails to load.
 */
public class MyGcmListenerService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Bundle extras = new Bundle();
        for (Map.Entry<String, String> entry : remoteMessage.getData().entrySet()) {
            extras.putString(entry.getKey(), entry.getValue());
        }
        String imageUrl = extras.getString("image");
        // An absent or empty image entry skips loading, and the notification is posted at once
        // without a picture.
        if (TextUtils.isEmpty(imageUrl)) {
            sendImageNotification(extras, null);
            return;
        }
        // onMessageReceived runs off the main thread, so the image task is posted to the main
        // looper; the task gets the service itself and a weak reference to it.
        new Handler(Looper.getMainLooper()).post(new NotificationImageTask(this, new WeakReference<Context>(this), imageUrl, extras));
    }

    public void sendImageNotification(Bundle extras, Bitmap bitmap) {
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) {
            return;
        }
        String channelId = "general";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // On Android 8.0 and later a notification needs a channel; creating one with an
            // existing id leaves that channel as it is, so this can run on every message.
            manager.createNotificationChannel(new NotificationChannel(channelId, "General", NotificationManager.IMPORTANCE_DEFAULT));
        }
        String title = extras.getString("title");
        String message = extras.getString("message");
        Intent intent = new Intent(this, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtras(extras);
        // Identical title and message give the same id, so a repeated push replaces the earlier
        // notification and its pending intent; e.g. a null title and the message Hi hash the text
        // nullHi.
        int id = (title + message).hashCode();
        // FLAG_UPDATE_CURRENT puts the newest extras into a matching pending intent;
        // FLAG_IMMUTABLE keeps its contents fixed once the intent is handed to the system.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, id, intent,
                PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, channelId)
                .setSmallIcon(getApplicationInfo().icon)
                .setContentTitle(title)
                .setContentText(message)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent);
        if (bitmap != null) {
            // A loaded image shows both as the large icon and as the expanded big-picture view.
            builder.setLargeIcon(bitmap).setStyle(new NotificationCompat.BigPictureStyle().bigPicture(bitmap));
        }
        manager.notify(id, builder.build());
    }
}
