/*
 * Loads images into views and targets through one configured Picasso. The constructor builds that
 * Picasso, and getInstance keeps a loader in a static field. Each load method first makes sure
 * that field is set, then chains its own request options: fitting or fixed resizing, crop mode,
 * placeholder and error drawables, and a view or callback target. Every display request also skips
 * the fade-in animation; only prefetchImage leaves the defaults.
 */
package app.login;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.ImageView;

import com.squareup.picasso.LruCache;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.lang.ref.WeakReference;
import java.util.concurrent.Executors;

/**
 * Wraps one Picasso with a cached thread pool and an LRU memory cache sized from the app's heap.
 * Every request carries the tag "picasso_load_image", so Picasso can pause or cancel them as a
 * group. RGB_565 uses 2 bytes per pixel instead of 4 for ARGB_8888.
 */
public class ImageLoader {
    /**
     * A weak reference does not stop the context from being collected, so get() can return null
     * later. The else branches below rebuild a loader from this value.
     */
    public WeakReference<Context> contextRef;
    public Picasso picasso;

    /**
     * Shared loader created by getInstance, or by any load method that finds it unset. It keeps
     * the context of whichever call created it.
     */
    public static ImageLoader instance;

    /**
     * Any context will do, such as an Activity or the application context. A setup failure is
     * printed and leaves picasso null.
     */
    public ImageLoader(Context context) {
        contextRef = new WeakReference<>(context);
        try {
            Picasso.Builder builder = new Picasso.Builder(contextRef.get());
            // A cached pool starts threads on demand and reuses idle ones, so this executor puts
            // no fixed cap on concurrent loads.
            builder.executor(Executors.newCachedThreadPool());

            ActivityManager activityManager = (ActivityManager) contextRef.get().getSystemService(Context.ACTIVITY_SERVICE);
            // 60% of the app's heap (its memory class, in megabytes) for the memory cache
            double availableMem = 60.0 * activityManager.getMemoryClass() * 1024 * 1024 / 100.0;
            // The arithmetic runs in double because 60.0 leads the expression, so it cannot
            // overflow int before the cast. For a memory class of 256: 60 × 256 × 1048576 / 100 =
            // 161061273.6, which is truncated to 161061273 bytes.
            int memCache = (int) availableMem;

            // The LRU cache is bounded by that byte count. The listener only prints the stack
            // trace of a failed load and passes nothing back to the caller.
            picasso = builder.memoryCache(new LruCache(memCache))
                    .listener(new Picasso.Listener() {
                        @Override
                        public void onImageLoadFailed(Picasso picasso, Uri uri, Exception exception) {
                            exception.printStackTrace();
                        }
                    })
                    .build();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The first call creates the loader. Every later call returns that loader and ignores its own
     * context argument.
     */
    public static ImageLoader getInstance(Context context) {
        if (instance == null)
            instance = new ImageLoader(context);
        return instance;
    }

    /**
     * Downloads the URL into Picasso's caches without showing it, so a later load of the same URL
     * can be answered from cache. The branch below only decides whether the static field must be
     * filled first; in both branches the request goes through this object's picasso.
     */
    public void prefetchImage(String url) {
        if (instance != null)
            picasso.load(url).fetch();
        else {
            // Builds a new loader from this object's context only to fill the static field. That
            // loader's picasso is not the one used for this request.
            instance = new ImageLoader(contextRef.get());
            picasso.load(url).fetch();
        }
    }

    /**
     * Loads a drawable resource id. fit() waits until the ImageView has been measured, then scales
     * the image to its bounds; the placeholder is shown meanwhile.
     */
    public void loadImage(int resource, final ImageView imageView, int placeHolderResId) {

        if (instance != null)
            picasso.load(resource)
                    .tag("picasso_load_image")
                    .fit()
                    .noFade()
                    .placeholder(placeHolderResId)
                    .config(Bitmap.Config.RGB_565)
                    .into(imageView);
        else {
            instance = new ImageLoader(contextRef.get());
            picasso.load(resource)
                    .tag("picasso_load_image")
                    .fit()
                    .noFade()
                    .placeholder(placeHolderResId)
                    .config(Bitmap.Config.RGB_565)
                    .into(imageView);
        }
    }

    /**
     * Scales the resource to width × height instead of to the view's measured size. No crop mode
     * is chained, and the placeholder also serves as the error image.
     */
    public void loadResizedImage(int resource, final ImageView imageView, int placeHolderResId, int width, int height) {

        if (instance != null)
            picasso.load(resource)
                    .tag("picasso_load_image")
                    .resize(width, height)
                    .noFade()
                    .error(placeHolderResId)
                    .config(Bitmap.Config.RGB_565)
                    .placeholder(placeHolderResId)
                    .into(imageView);
        else {
            instance = new ImageLoader(contextRef.get());
            picasso.load(resource)
                    .tag("picasso_load_image")
                    .resize(width, height)
                    .noFade()
                    .error(placeHolderResId)
                    .config(Bitmap.Config.RGB_565)
                    .placeholder(placeHolderResId)
                    .into(imageView);
        }
    }

    /**
     * The plainest URL load: no fit, resize, placeholder or error drawable, so the image is
     * decoded at its source size.
     */
    public void loadImage(String url, final ImageView imageView) {

        if (instance != null)
            picasso.load(url)
                    .tag("picasso_load_image")
                    .noFade()
                    .config(Bitmap.Config.RGB_565)
                    .into(imageView);
        else {
            instance = new ImageLoader(contextRef.get());
            picasso.load(url)
                    .tag("picasso_load_image")
                    .noFade()
                    .config(Bitmap.Config.RGB_565)
                    .into(imageView);

        }

    }

    /**
     * URL counterpart of the resource loadImage, with errorResId shown both while loading and
     * after a failure.
     */
    public void loadImageWithError(String url, final ImageView imageView, int errorResId) {

        if (instance != null)
            picasso.load(url)
                    .tag("picasso_load_image")
                    .fit()
                    .noFade()
                    .error(errorResId)
                    .config(Bitmap.Config.RGB_565)
                    .placeholder(errorResId)
                    .into(imageView);
        else {
            instance = new ImageLoader(contextRef.get());
            picasso.load(url)
                    .tag("picasso_load_image")
                    .fit()
                    .noFade()
                    .error(errorResId)
                    .config(Bitmap.Config.RGB_565)
                    .placeholder(errorResId)
                    .into(imageView);
        }
    }

    /**
     * URL counterpart of loadResizedImage; errorResId serves as both placeholder and error image.
     */
    public void loadResizedImageWithError(String url, final ImageView imageView, int errorResId, int width, int height) {

        if (instance != null)
            picasso.load(url)
                    .tag("picasso_load_image")
                    .resize(width, height)
                    .noFade()
                    .error(errorResId)
                    .config(Bitmap.Config.RGB_565)
                    .placeholder(errorResId)
                    .into(imageView);
        else {
            instance = new ImageLoader(contextRef.get());
            picasso.load(url)
                    .tag("picasso_load_image")
                    .resize(width, height)
                    .noFade()
                    .error(errorResId)
                    .config(Bitmap.Config.RGB_565)
                    .placeholder(errorResId)
                    .into(imageView);
        }
    }

    /**
     * Hands the decoded bitmap to the Target's callbacks rather than to a view. Sizing and any
     * placeholder handling are therefore left to the target.
     */
    public void loadIntoTarget(String url, final Target target) {

        if (instance != null)
            picasso.load(url)
                    .tag("picasso_load_image")
                    .noFade()
                    .config(Bitmap.Config.RGB_565)
                    .priority(Picasso.Priority.HIGH)
                    .into(target);
        else {
            instance = new ImageLoader(contextRef.get());
            picasso.load(url)
                    .tag("picasso_load_image")
                    .noFade()
                    .config(Bitmap.Config.RGB_565)
                    .priority(Picasso.Priority.HIGH)
                    .into(target);
        }
    }

    /**
     * Scales so the image covers width × height, keeping its aspect ratio, and trims the overflow.
     * Picasso requires the resize call before centerCrop.
     */
    public void loadCenterCropImage(String url, ImageView imageView, int placeHolderResId,
                                    int width, int height) {
        if (instance != null)
            picasso.load(url)
                    .tag("picasso_load_image")
                    .resize(width, height)
                    .noFade()
                    .centerCrop()
                    .error(placeHolderResId)
                    .config(Bitmap.Config.RGB_565)
                    .placeholder(placeHolderResId)
                    .into(imageView);
        else {
            instance = new ImageLoader(contextRef.get());
            picasso.load(url)
                    .tag("picasso_load_image")
                    .resize(width, height)
                    .noFade()
                    .centerCrop()
                    .error(placeHolderResId)
                    .config(Bitmap.Config.RGB_565)
                    .placeholder(placeHolderResId)
                    .into(imageView);
        }
    }

    /**
     * Scales so the whole image fits within width × height, keeping its aspect ratio, so one side
     * may come out smaller than requested.
     */
    public void loadCenterInsideImage(String url, ImageView imageView, int placeHolderResId,
                                      int width, int height) {
        if (instance != null)
            picasso.load(url)
                    .tag("picasso_load_image")
                    .resize(width, height)
                    .noFade()
                    .centerInside()
                    .error(placeHolderResId)
                    .config(Bitmap.Config.RGB_565)
                    .placeholder(placeHolderResId)
                    .into(imageView);
        else {
            instance = new ImageLoader(contextRef.get());
            picasso.load(url)
                    .tag("picasso_load_image")
                    .resize(width, height)
                    .noFade()
                    .centerInside()
                    .error(placeHolderResId)
                    .config(Bitmap.Config.RGB_565)
                    .placeholder(placeHolderResId)
                    .into(imageView);
        }
    }

}
