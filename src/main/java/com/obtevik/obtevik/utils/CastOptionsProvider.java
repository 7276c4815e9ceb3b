/*
 * Supplies the Cast framework's options: a media notification with play/pause and stop buttons,
 * expanded controls opened from the notification and the controller, a custom image picker, and a
 * receiver application id. The id comes from the AppConfig preference when it has a value, and
 * otherwise from the bundled string resource. Ending a session also stops the receiver app, and
 * the reconnection service is turned on.
 */
package com.obtevik.obtevik.utils;

import android.content.Context;
import android.text.TextUtils;

import app.msisdn.AppConfig;

import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.framework.CastOptions;
import com.google.android.gms.cast.framework.OptionsProvider;
import com.google.android.gms.cast.framework.SessionProvider;
import com.google.android.gms.cast.framework.media.CastMediaOptions;
import com.google.android.gms.cast.framework.media.ImagePicker;
import com.google.android.gms.cast.framework.media.MediaIntentReceiver;
import com.google.android.gms.cast.framework.media.NotificationOptions;
import com.google.android.gms.common.images.WebImage;
import com.mmtv.manoramamax.android.R;
import com.obtevik.obtevik.ui.activities.ExpandedControlsActivity;

import java.util.ArrayList;
import java.util.List;

public class CastOptionsProvider implements OptionsProvider {

    @Override
    public CastOptions getCastOptions(Context context) {
        ArrayList<String> buttonActions = new ArrayList<>();
        buttonActions.add(MediaIntentReceiver.ACTION_TOGGLE_PLAYBACK);
        buttonActions.add(MediaIntentReceiver.ACTION_STOP_CASTING);
        // The int array chooses which actions appear in the compact notification view; indices 0
        // and 1 cover both buttons, toggle playback and stop casting.
        NotificationOptions notificationOptions = new NotificationOptions.Builder()
                .setActions(buttonActions, new int[]{0,1}) //First two actions
                .setTargetActivityClassName(ExpandedControlsActivity.class.getName()).build();

        CastMediaOptions mediaOptions = new CastMediaOptions.Builder()
                .setNotificationOptions(notificationOptions)
                .setImagePicker(new MediaImagePicker())
                .setExpandedControllerActivityClassName(ExpandedControlsActivity.class.getName())
                .build();

        // A receiver id stored in preferences overrides the bundled one
        String receiverId = AppConfig.getInstance().getString("pref_chrome_cast_reciever_id");
        // TextUtils.isEmpty treats a null preference and an empty one alike, so either falls back
        // to the resource.
        if (TextUtils.isEmpty(receiverId)) {
            receiverId = context.getString(R.string.chrome_cast_reciever_id);
        }

        return new CastOptions.Builder()
                .setReceiverApplicationId(receiverId)
                .setStopReceiverApplicationWhenEndingSession(true)
                .setCastMediaOptions(mediaOptions)
                .setEnableReconnectionService(true)
                .build();
    }

    @Override
    public List<SessionProvider> getAdditionalSessionProviders(Context context) {
        return null;
    }

    /**
     * Picks artwork for the requested type. It returns null when there is no metadata or no image,
     * and the only image when there is exactly one. When there are several, type 1 gets the second
     * image and every other type gets the first.
     */
    public static class MediaImagePicker extends ImagePicker {
        @Override
        public WebImage onPickImage(MediaMetadata mediaMetadata, int type) {
            if ((mediaMetadata == null) || !mediaMetadata.hasImages()) {
                return null;
            }
            List<WebImage> images = mediaMetadata.getImages();
            if (images.size() == 1) {
                return images.get(0);
            } else {
                if (type == 0) {
                    return images.get(0);
                } else if (type == 1) {
                    return images.get(1);
                } else {
                    return images.get(0);
                }
            }
        }
    }

}
