/*
 * A Picasso transformation that cuts a fixed rectangle out of the loaded bitmap. It is keyed by
 * the caller's cache key, so differently cropped results of one image are cached separately.
 */
package app.preview.thumbnail;

import android.graphics.Bitmap;

import com.squareup.picasso.Transformation;

public class CropTransformation implements Transformation {
    public int x, y, width, height;
    public String cacheKey = "";

    public CropTransformation(int x, int y, int width, int height, String key) {
        this.y = y;
        this.x = x;
        this.width = width;
        this.height = height;
        this.cacheKey = key;
    }

    @Override
    public Bitmap transform(Bitmap source) {
        // A zero or negative size gives null. A rectangle running past an edge also gives null:
        // for example, x=100 with width=100 on a bitmap 150 pixels wide, since 200 > 150.
        if (this.width > 0 && this.height > 0) {
            // Returns null when the crop would run past the right or bottom edge.
            if (x + width > source.getWidth() || y + height > source.getHeight()) {
                return null;
            } else {
                Bitmap result = Bitmap.createBitmap(source, x, y, width, height);
                if (result != source) {
                    source.recycle();
                }
                return result;
            }
        } else {
            return null;
        }
    }

    @Override
    public String key() {
        return this.cacheKey;
    }
}
