/*
 * Plays a live card from the home's rows and checks the page value inside the ad tag that
 * VideoPlaybackActivity builds. The test extends StreamStubTest and uses its server field and
 * waitFor. The home is started with TvHome.connect and TvHome.start, and the playback intent is
 * taken from the card click. The card in that intent gets a VAST web tag. The player is then built
 * by hand from the changed intent, with the ActivityManager reporting it as the top activity.
 */
package com.brimevo.obtevik.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.brimevo.obtevik.utils.AppUtils;
import com.obtevik.model.CardData;
import com.obtevik.model.ContentAdConfig;
import com.obtevik.model.ContentVast;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.Collections;

/** A card played from the home's rows: the player's ad tag names the home as the page. */
@Config(qualifiers = "w960dp-h540dp-land-television")
public class HomeAdTagTest extends StreamStubTest {

    @Test
    public void aRowCardPlaysWithTheHomeAsTheAdTagsPage() throws Exception {
        // These static AppUtils flags outlive a single test. Clearing them keeps values left by an
        // earlier test in the same JVM out of this run.
        AppUtils.fromHome = false;
        AppUtils.fromDetails = false;
        TvHome.connect(server);
        MainActivity home = TvHome.start();
        TvHome.card(home, 2).performClick();
        // Robolectric records a started activity instead of launching it. The intent is taken here
        // and replayed below.
        Intent intent = shadowOf(home).getNextStartedActivity();
        CardData live = (CardData) intent.getSerializableExtra("CardData");
        assertEquals("l401", live._id);
        // the stub's cards carry no ad tag: this one is given one
        live.content.adConfig = new ContentAdConfig();
        live.content.adConfig.vast = new ContentVast();
        live.content.adConfig.vast.web = "https://ads.example.invalid/tag?output=vast&correlator=1";
        // The card is put back under the same key, so the player reads the version that has the ad
        // config.
        intent.putExtra("CardData", live);

        Context context = RuntimeEnvironment.getApplication();
        // The shadow ActivityManager gets a single task with the player on top. Any lookup of the
        // running tasks then finds the player in front.
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(context, VideoPlaybackActivity.class);
        shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
        VideoPlaybackActivity player = Robolectric.buildActivity(VideoPlaybackActivity.class, intent).setup().get();
        waitFor(player::isPlayerReady);
        // adTagUri is a private field, so it is read by reflection.
        Field adTag = VideoPlaybackActivity.class.getDeclaredField("adTagUri");
        adTag.setAccessible(true);
        // The pair is searched for in URL-encoded form (%26 is "&", %3D is "="), so "&page=home&"
        // must sit encoded inside a value of the tag. The tag itself is the failure message.
        assertTrue((String) adTag.get(player), ((String) adTag.get(player)).contains("%26page%3Dhome%26"));
    }
}
