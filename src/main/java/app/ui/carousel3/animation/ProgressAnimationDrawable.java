package app.ui.carousel3.animation;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * The download progress animation: an animated GIF read from a stream, played as the frames of an
 * AnimationDrawable (one frame each FRAME_MS of the GIF). A still image gives one frame; a stream
 * that holds no image throws.
 */
public class ProgressAnimationDrawable extends AnimationDrawable {

    public static final int FRAME_MS = 100;

    public ProgressAnimationDrawable(InputStream in) throws IOException {
        byte[] bytes = readAll(in);
        Movie movie = Movie.decodeByteArray(bytes, 0, bytes.length);
        if (movie != null && movie.width() > 0 && movie.height() > 0) {
            int duration = Math.max(movie.duration(), FRAME_MS);
            for (int time = 0; time < duration; time += FRAME_MS) {
                Bitmap frame = Bitmap.createBitmap(movie.width(), movie.height(), Bitmap.Config.ARGB_8888);
                movie.setTime(time);
                movie.draw(new Canvas(frame), 0, 0);
                addFrame(new BitmapDrawable(null, frame), FRAME_MS);
            }
            return;
        }
        Bitmap still = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        if (still == null) {
            throw new IOException("The stream holds no image");
        }
        addFrame(new BitmapDrawable(null, still), FRAME_MS);
    }

    static byte[] readAll(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }
}
