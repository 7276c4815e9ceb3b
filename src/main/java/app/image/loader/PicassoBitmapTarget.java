package app.image.loader;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import app.content.cards.SelectionHolder;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.lang.ref.WeakReference;

/**
 * Shared Picasso target that forwards every load result to the callback assigned last. Picasso
 * keeps targets only weakly, so the static field is what keeps this one reachable while a load is
 * running.
 */
public class PicassoBitmapTarget implements Target {

    public static PicassoBitmapTarget instance;
    public WeakReference<BitmapCallback> callback;

    public interface BitmapCallback {
        void onBitmapReady(Bitmap bitmap);
    }

    /**
     * Throws once an instance exists. Callers use getInstance().
     */
    public PicassoBitmapTarget() {
        //Prevent creating a second instance
        if (instance != null) {
            throw new RuntimeException("Use getInstance() method to get the single instance of this class.");
        }
    }

    /**
     * Returns the single shared instance, creating it on first use.
     */
    public static PicassoBitmapTarget getInstance() {
        // This locks on SelectionHolder.class, so it shares that lock with any other code that
        // synchronizes on that class.
        synchronized (SelectionHolder.class) {
            if (instance == null) {
                instance = new PicassoBitmapTarget();
            }
        }
        return instance;
    }

    @Override
    public boolean equals(Object o) {
        return super.equals(o);
    }

    @Override
    public void finalize() throws Throwable {
        super.finalize();
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
        // Does nothing when no callback is set or its handler has already been collected.
        if (callback != null && callback.get() != null) {
            callback.get().onBitmapReady(bitmap);
        }
    }

    /**
     * This is called just before the request is submitted to the dispatcher, it will not be called again until the load has failed or succeeded.
     */
    @Override
    public void onPrepareLoad(Drawable placeHolderDrawable) {

    }

    @Override
    public void onBitmapFailed(Exception e, Drawable errorDrawable) {
        // A failed load reaches the same callback, with a null bitmap.
        if (callback != null && callback.get() != null) {
            callback.get().onBitmapReady(null);
        }
    }
}
