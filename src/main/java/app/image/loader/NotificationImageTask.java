/*
 * Loads a notification image with Picasso into the single shared target, and the service then
 * sends the notification with the stored extras. Each execute makes a new handler and keeps it in
 * a static field and, weakly, in the shared target. The target reports only to that handler, so
 * only the most recently executed task receives a result.
 */
package app.image.loader;

import android.content.Context;
import android.os.Bundle;

import app.login.AsyncTaskBase;

import com.obtevik.obtevik.gcm.MyGcmListenerService;
import com.squareup.picasso.Picasso;

import java.lang.ref.WeakReference;

public class NotificationImageTask extends AsyncTaskBase {

    public final String imageUrl;
    public final MyGcmListenerService service;
    public final Bundle extras;

    /** Keeps the latest handler strongly reachable while the shared target holds it weakly. */
    private static BitmapReadyHandler pendingHandler;

    public NotificationImageTask(MyGcmListenerService service, WeakReference mExecutionComponentReference, String imageUrl, Bundle extras) {
        super(mExecutionComponentReference);
        this.service = service;
        this.imageUrl = imageUrl;
        this.extras = extras;
    }

    @Override
    public void execute(Object executionComponent) {
        final Context context = (Context) executionComponent;
        Picasso picasso = Picasso.get();
        BitmapReadyHandler handler = new BitmapReadyHandler(this);
        pendingHandler = handler;
        // The callback is set before the load starts because Picasso can deliver a memory-cached
        // bitmap synchronously inside into().
        PicassoBitmapTarget.getInstance().callback = new WeakReference<>(handler);
        picasso.load(imageUrl).into(PicassoBitmapTarget.getInstance());

    }
}
