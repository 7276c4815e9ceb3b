/*
 * Checks that the application Robolectric creates is the one instance that both
 * AndroidTVApplication and ApplicationController hand out. It also checks that the shared context
 * and screen width come from that instance, and that the two bitrate map names refer to one store.
 */
package com.brimevo.obtevik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.obtevik.obtevik.ApplicationController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = AndroidTVApplication.class)
public class ApplicationJoinTest {

    @Test
    public void bothProgramsSeeTheOneRunningApplication() {
        assertSame(RuntimeEnvironment.getApplication(), AndroidTVApplication.getInstance());
        assertSame(AndroidTVApplication.getInstance(), ApplicationController.getInstance());
        assertSame(RuntimeEnvironment.getApplication().getApplicationContext(), AndroidTVApplication.getAppContext());
        // The controller's screenWidth is expected to equal the display's width in pixels from the
        // application's resources.
        assertEquals(RuntimeEnvironment.getApplication().getResources().getDisplayMetrics().widthPixels,
                ApplicationController.getInstance().screenWidth);
        // the splash fills the caps under one name and the player reads them under another
        AndroidTVApplication.bitrateCaps.put("vod_hd_auto_max", 4000);
        // The value put under bitrateCaps is read back through bitrateLimits, so writes through
        // either name must stay visible through the other.
        assertEquals(4000, AndroidTVApplication.bitrateLimits.get("vod_hd_auto_max").intValue());
    }
}
