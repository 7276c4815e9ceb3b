/*
 * Checks the Cast options the provider builds: the bundled receiver id when no setting is stored,
 * an id stored in AppConfig replacing it on the next call, and ExpandedControlsActivity as the
 * expanded controller. It also checks how the image picker chooses among a movie's images by the
 * requested type.
 */
package com.obtevik.obtevik.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.net.Uri;

import org.robolectric.RuntimeEnvironment;

import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.framework.CastOptions;
import com.google.android.gms.common.images.WebImage;
import com.obtevik.obtevik.ui.activities.ExpandedControlsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.msisdn.AppConfig;

/** The Cast framework's setup: receiver id from the settings or the bundled one, and the lock-screen image. */
@RunWith(RobolectricTestRunner.class)
public class CastOptionsProviderTest {

    @Test
    public void receiverIdFromSettingsElseBundled() {
        Context context = RuntimeEnvironment.getApplication();
        CastOptionsProvider provider = new CastOptionsProvider();

        // Nothing is stored under the receiver key yet, so the bundled id is used.
        CastOptions bundled = provider.getCastOptions(context);
        assertEquals("CC1AD845", bundled.getReceiverApplicationId());
        assertEquals(ExpandedControlsActivity.class.getName(),
                bundled.getCastMediaOptions().getExpandedControllerActivityClassName());

        AppConfig.getInstance().putString("pref_chrome_cast_reciever_id", "ABCD1234");
        // The same provider returns the new id, so the options are built again on each call rather
        // than kept.
        assertEquals("ABCD1234", provider.getCastOptions(context).getReceiverApplicationId());
    }

    @Test
    public void imagePickerChoosesByType() {
        CastOptionsProvider.MediaImagePicker picker = new CastOptionsProvider.MediaImagePicker();
        MediaMetadata metadata = new MediaMetadata(MediaMetadata.MEDIA_TYPE_MOVIE);
        // With no images, the picker returns null for a type.
        assertNull(picker.onPickImage(metadata, 0));

        WebImage first = new WebImage(Uri.parse("http://127.0.0.1/a.jpg"));
        WebImage second = new WebImage(Uri.parse("http://127.0.0.1/b.jpg"));
        metadata.addImage(first);
        // Type 1 falls back to the first image while it is the only one.
        assertSame(first, picker.onPickImage(metadata, 1));
        metadata.addImage(second);
        assertSame(first, picker.onPickImage(metadata, 0));
        // With two images, type 1 takes the second and other types take the first.
        assertSame(second, picker.onPickImage(metadata, 1));
        assertSame(first, picker.onPickImage(metadata, 2));
    }
}
