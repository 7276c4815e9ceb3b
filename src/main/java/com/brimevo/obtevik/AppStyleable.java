package com.brimevo.obtevik;

import com.mmtv.manoramamax.android.R;

/**
 * The styleable attribute sets the app's custom views read, by view.
 */
public final class AppStyleable {

    private AppStyleable() {
    }

    public static final class Styleable {
        /** ThumbnailView and AdmarkerView: their title text (index 0). */
        public static final int[] ThumbnailView = R.styleable.ThumbnailView;

        private Styleable() {
        }
    }
}
