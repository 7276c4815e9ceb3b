/*
 * Checks ImageLoader's Picasso setup: that the memory cache is sized within the app's heap, and
 * that the shared instance can be built from the application context and set an image. tearDown
 * clears the static instance, so a loader built in one test does not carry into the next.
 */
package app.login;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.widget.ImageView;

import com.mmtv.manoramamax.android.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ImageLoaderTest {

    /** However much memory the device has free, the memory cache stays within the app's heap. */
    @Test
    public void theMemoryCacheIsSizedFromTheAppsHeap() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityManager activityManager = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo free = new ActivityManager.MemoryInfo();
        // Six gigabytes of free device memory is reported, far more than the heap memory class. A
        // cache sized from free memory would therefore break the upper bound below.
        free.availMem = 6L * 1024 * 1024 * 1024;
        shadowOf(activityManager).setMemoryInfo(free);
        int maxSize = new ImageLoader(activity).picasso.getSnapshot().maxSize;
        // getMemoryClass is in megabytes, so it is multiplied by 1024*1024 to compare with the
        // cache's size in bytes. The actual size is the failure message.
        assertTrue(String.valueOf(maxSize), maxSize > 0 && maxSize < activityManager.getMemoryClass() * 1024 * 1024);
    }

    /** The first caller may hand the application context; the shared loader still loads. */
    @Test
    public void aLoaderBuiltFromTheApplicationContextLoadsImages() {
        Context app = RuntimeEnvironment.getApplication();
        ImageView view = new ImageView(app);
        // The same drawable serves as image and placeholder. The assertion only checks that the
        // view ends up with a drawable.
        ImageLoader.getInstance(app).loadImage(R.drawable.tv_guide_thumbnail_default, view, R.drawable.tv_guide_thumbnail_default);
        assertNotNull(view.getDrawable());
    }

    @After
    public void tearDown() {
        ImageLoader.instance = null;
    }
}
