/*
 * Passes the loaded bitmap from the shared Picasso target to the task's service, which sends the
 * notification built from the task's extras.
 */
package app.image.loader;

import android.graphics.Bitmap;

public class BitmapReadyHandler implements PicassoBitmapTarget.BitmapCallback {

    public final NotificationImageTask task;

    public BitmapReadyHandler(NotificationImageTask task) {
        this.task = task;
    }

    @Override
    public void onBitmapReady(Bitmap bitmap) {
        task.service.sendImageNotification(task.extras, bitmap);
    }
}
