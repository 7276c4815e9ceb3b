/*
 * Picasso target for one preview thumbnail. A loaded bitmap is written as a full-quality JPEG
 * under the given name in the app's files directory and reported to the owning controller through
 * markImageSaved. A failed load or a failed write resets the controller and its download
 * listener's preview.
 */
package app.preview.thumbnail;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import app.carddetail.adapter.DownloadProgressListener;

import com.obtevik.obtevik.ApplicationController;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ThumbnailBitmapTarget implements Target {
    public final ThumbnailPreviewController owner;
    public final String fileName;

    public ThumbnailBitmapTarget(ThumbnailPreviewController owner, String fileName) {
        this.owner = owner;
        this.fileName = fileName;
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
        // The flag is set before writing, so a pending ThumbnailRetryRunnable that checks it skips
        // its download even if the write then fails.
        owner.imageLoaded = true;
        File file = new File(ApplicationController.appContext.getFilesDir() + "/" + this.fileName);
        String absolutePath = file.getAbsolutePath();
        try {
            // An existing file is kept, and the stream overwrites it, so a repeat load under the
            // same name replaces the image.
            file.createNewFile();
            FileOutputStream ostream = new FileOutputStream(file);
            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, ostream);
                ostream.flush();
            } finally {
                ostream.close();
            }
            owner.markImageSaved(fileName);
        } catch (IOException e) {
            e.getLocalizedMessage();
            owner.reset();
            ((DownloadProgressListener) owner.downloadListener).resetPreview();
        } catch (Exception e) {
            e.getLocalizedMessage();
            owner.reset();
            ((DownloadProgressListener) owner.downloadListener).resetPreview();
        }
    }

    @Override
    public void onBitmapFailed(Exception e, Drawable errorDrawable) {
        owner.reset();
        ((DownloadProgressListener) owner.downloadListener).resetPreview();
    }

    @Override
    public void onPrepareLoad(Drawable placeHolderDrawable) {

    }
}
