/*
 * Checks that the single shared Picasso target forwards each load to the callback it reaches
 * through its WeakReference, and ignores loads that arrive before any callback is set.
 */
package app.image.loader;

import static org.junit.Assert.*;

import android.graphics.Bitmap;

import com.squareup.picasso.Picasso;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PicassoBitmapTargetTest {
    /**
     * The callback is kept in a field so the test holds a strong reference to it; the target holds
     * only a WeakReference.
     */
    final List<Bitmap> results = new ArrayList<>();
    final PicassoBitmapTarget.BitmapCallback callback = results::add;

    /** Picasso's calls on its one target reach the callback set last; a failed load arrives as null. */
    @Test public void handsEachLoadToTheCallbackAndAFailedOneAsNull() {
        PicassoBitmapTarget target = PicassoBitmapTarget.getInstance();
        assertSame(target, PicassoBitmapTarget.getInstance());
        Bitmap bitmap = Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888);
        // No callback is set yet, so this first load must be dropped. That is why results ends
        // with two entries, not three.
        target.onBitmapLoaded(bitmap, Picasso.LoadedFrom.DISK);
        target.callback = new WeakReference<>(callback);
        target.onBitmapLoaded(bitmap, Picasso.LoadedFrom.DISK);
        target.onBitmapFailed(new Exception("missing"), null);
        assertEquals(2, results.size());
        assertSame(bitmap, results.get(0));
        assertNull(results.get(1));
    }
}
