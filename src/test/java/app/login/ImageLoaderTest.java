package app.login;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ImageLoaderTest {

    /** However much memory the device has free, the memory cache stays within the app's heap. */
    @Test
    public void theMemoryCacheIsSizedFromTheAppsHeap() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityManager activityManager = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo free = new ActivityManager.MemoryInfo();
        free.availMem = 6L * 1024 * 1024 * 1024;
        shadowOf(activityManager).setMemoryInfo(free);
        int maxSize = new ImageLoader(activity).picasso.getSnapshot().maxSize;
        assertTrue(String.valueOf(maxSize), maxSize > 0 && maxSize < activityManager.getMemoryClass() * 1024 * 1024);
    }
}
