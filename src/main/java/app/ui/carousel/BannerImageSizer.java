/*
 * Sizes and fills a language banner once its row has a width. When run, it reads the row's
 * measured width, gives the flag image and its tint overlay a height of 2/9 of that width, and
 * then loads the language's image into the flag with a placeholder drawable.
 */
package app.ui.carousel;

import app.login.ImageLoader;

import com.mmtv.manoramamax.android.R;

public class BannerImageSizer implements Runnable {
    public final PreferredLanguageAdapter.PreferredLanguageHolder holder;
    public final PreferredLanguageAdapter adapter;
    public final int position;

    public BannerImageSizer(PreferredLanguageAdapter adapter, PreferredLanguageAdapter.PreferredLanguageHolder holder, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void run() {

        int width = holder.itemView.getMeasuredWidth();
        // A zero width means the row is not measured yet, so nothing is sized or loaded. For
        // example, a 900-pixel row gets a 200-pixel banner.
        if (width > 0) {
            int height = (width * 2) / 9;
            holder.flagImage.getLayoutParams().height = height;
            holder.tintView.getLayoutParams().height = height;
            ImageLoader.getInstance(holder.flagImage.getContext())
                    .loadImageWithError(this.adapter.languages.get(position).getImage(),
                            holder.flagImage,
                            R.drawable.language_banner_placeholder);
        }
    }
}
