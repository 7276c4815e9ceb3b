/*
 * Checks that the rating label shown over the player's first frame hides once the duration given
 * by the stored properties has passed. The splash has to run first so the properties are fetched,
 * and the task list has to name the player as the top activity before the player is built.
 */
package com.brimevo.obtevik.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.mmtv.manoramamax.android.R;
import com.obtevik.utils.SessionManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.LocalDate;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

/** The content's rating over the player's first frame, for as long as the app's properties say. */
@Config(qualifiers = "w960dp-h540dp-land-television")
public class ContentRatingTest extends StreamStubTest {

    @Test
    public void theRatingShowsForTheDurationThePropertiesGive() throws Exception {
        TvHome.connect(server);
        SessionManager.getInstance().setClientKeyExpiry(LocalDate.now().plusDays(2) + "T10:00:00Z");
        // the splash stores the stub's properties (a content rating duration of 5 seconds)
        Robolectric.buildActivity(SplashActivity.class).setup();
        waitFor(() -> SessionManager.getInstance().isPropertiesFetched());

        Context context = RuntimeEnvironment.getApplication();
        // A running task whose top activity is the player, set on the shadowed ActivityManager
        // before the player starts, for any code that checks which screen is on top.
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(context, VideoPlaybackActivity.class);
        shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
        VideoPlaybackActivity player = Robolectric.buildActivity(VideoPlaybackActivity.class,
                VideoPlaybackActivity.createIntent(context, card("m102"), null, null, false, "carousel", "Movies")).setup().get();
        // Waits until the player reports ready, so the first-frame callback below finds a prepared
        // player.
        waitFor(player::isPlayerReady);
        // the renderer's first frame (no video renders here)
        player.playerStateListener.onRenderedFirstFrame(null);
        TextView rating = player.findViewById(R.id.parental_control);
        assertEquals(View.VISIBLE, rating.getVisibility());
        // The label for m102 reads Drama.
        assertEquals("Drama", rating.getText().toString());

        // Five seconds of main-looper time match the five-second duration in the properties, and
        // after that the label is gone.
        shadowOf(Looper.getMainLooper()).idleFor(5, TimeUnit.SECONDS);
        assertEquals(View.GONE, rating.getVisibility());
    }
}
