/*
 * Checks that creating SplashDeeplinkActivity hands off to SplashActivity and finishes itself;
 * only create() is driven, so both must happen during onCreate.
 */
package com.brimevo.obtevik.ui.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SplashDeeplinkActivityTest {
    @Test public void opensTheSplashScreenAndCloses() {
        SplashDeeplinkActivity activity = Robolectric.buildActivity(SplashDeeplinkActivity.class).create().get();
        // Robolectric records started intents instead of launching them; this takes the first one
        // recorded.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
