/*
 * Runs DeviceUtils checks under two Robolectric device configurations chosen by qualifiers: an
 * upright phone at xxhdpi and a landscape xlarge tablet at mdpi. The qualifiers alone decide the
 * orientation, tablet and density results. The phone test also runs the two controls tasks
 * directly on a fresh view.
 */
package app.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.obtevik.obtevik.ApplicationController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = ApplicationController.class)
public class DeviceUtilsTest {

    @Test
    @Config(qualifiers = "w411dp-h891dp-port-xxhdpi")
    public void phoneHeldUpright() {
        assertTrue(DeviceUtils.isPortrait(ApplicationController.appContext));
        assertFalse(DeviceUtils.isTablet(ApplicationController.appContext));
        assertEquals("xxhdpi", DeviceUtils.getDensityBucket(ApplicationController.appContext));

        View view = new View(ApplicationController.appContext);
        // The task is run directly instead of posted, so the visibility changes at once: hide sets
        // GONE and show sets VISIBLE.
        new DeviceUtils.HideControlsTask(view).run();
        assertEquals(View.GONE, view.getVisibility());
        new DeviceUtils.ShowControlsTask(view).run();
        assertEquals(View.VISIBLE, view.getVisibility());
    }

    @Test
    @Config(qualifiers = "w1280dp-h800dp-xlarge-land-mdpi")
    public void tabletLyingDown() {
        assertFalse(DeviceUtils.isPortrait(ApplicationController.appContext));
        assertTrue(DeviceUtils.isTablet(ApplicationController.appContext));
        assertEquals("mdpi", DeviceUtils.getDensityBucket(ApplicationController.appContext));
    }
}
