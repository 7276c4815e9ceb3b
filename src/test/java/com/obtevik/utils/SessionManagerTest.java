/*
 * Checks that SessionManager values survive a reset, being read back by a new instance, and how
 * durations are parsed into seconds and formatted.
 */
package com.obtevik.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.brimevo.obtevik.AndroidTVApplication;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = AndroidTVApplication.class)
public class SessionManagerTest {

    @Test
    public void whatTheSplashStoresIsReadByANewInstance() {
        SessionManager session = SessionManager.getInstance();
        // A fresh store has Dolby unconfigured and no saved bitrate.
        assertFalse(session.isDolbySupportConfigured());
        assertNull(session.getSavedBitrate());
        session.setClientKey("key-1");
        session.setClientKeyExpiry("2030-01-02T10:00:00");
        session.setDolbySupported(true);
        session.setSignInSignUpBgImage("http://127.0.0.1/bg.png");
        session.setLoggedIn(true);
        session.setQualityLevel(2);
        session.setSelectedLanguages(Arrays.asList("hindi", "tamil"));

        // Drops the singleton so getInstance builds a new one, and the asserts below show the
        // values come from storage, not from the old object's fields.
        SessionManager.reset();
        SessionManager fresh = SessionManager.getInstance();
        assertEquals("key-1", fresh.getClientKey());
        assertEquals("2030-01-02T10:00:00", fresh.getClientKeyExpiry());
        // a probed capability counts as configured, and is what the screens read as enabled
        assertTrue(fresh.isDolbySupportConfigured());
        assertTrue(fresh.isDolbyEnabled());
        // stored under the splash's name, read under the sign-in screens' name
        assertEquals("http://127.0.0.1/bg.png", fresh.getBackgroundImageUrl());
        assertTrue(fresh.isUserLoggedIn());
        // The quality level stored as 2 is read back as the saved bitrate.
        assertEquals(Integer.valueOf(2), fresh.getSavedBitrate());
        assertEquals(Arrays.asList("hindi", "tamil"), fresh.getSelectedLanguages());
    }

    @Test
    public void durationsAreReadAsSeconds() {
        // Hours, minutes and seconds: 1*3600 + 30*60 + 30 = 5430.
        assertEquals(5430, SessionManager.parseDurationSeconds("01:30:30"));
        // Two parts are minutes and seconds: 2*60 + 30 = 150; one part is plain seconds.
        assertEquals(150, SessionManager.parseDurationSeconds("02:30"));
        assertEquals(90, SessionManager.parseDurationSeconds("90"));
        // Text that does not parse, and null, both give 0.
        assertEquals(0, SessionManager.parseDurationSeconds("1h30"));
        assertEquals(0, SessionManager.parseDurationSeconds(null));
        // Integer division gives 5430 / 60 = 90, formatted as "90".
        assertEquals("90", SessionManager.formatDuration(5430 / 60));
    }
}
