/*
 * Supplies slide views for a banner slider. Each call inflates a fresh layout, picks the banner
 * for the position, loads its image and routes a click back to the host. When infinite is set,
 * getCount reports Integer.MAX_VALUE and positions wrap onto the real banners by modulo realCount.
 * realCount must therefore be non-zero before any view is requested. Clicks go through the
 * listener, which must be a BannerClickHandler, to its host's onBannerClicked.
 */
package app.ui.carousel;

import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.login.ImageLoader;
import slider.SliderAdapterBase;

import com.mmtv.manoramamax.android.R;

import java.util.List;

public class BannerSliderAdapter
        extends SliderAdapterBase
{
    public Context context;
    /**
     * Number of real banners that positions wrap onto in infinite mode; this class never sets it.
     */
    public int realCount;
    /**
     * A null list makes getCount return zero, so the slider requests no views.
     */
    public List<BannerItem> banners;
    public boolean infinite = false;
    public BannerClickListener listener;  // To handle click events

    public BannerSliderAdapter(Context context, BannerClickListener listener)
    {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Inflates the slide view for the given position.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup container)
    {
        // No convertView reuse: a new layout is inflated on every call.
        ViewGroup imageViewGroup = (ViewGroup) LayoutInflater.from(context)
                .inflate(R.layout.view_ottapp_slider, container, false);

        ImageView background = (ImageView) imageViewGroup
                .findViewById(R.id.slider_image);
        ImageView playIcon = (ImageView)imageViewGroup.findViewById(R.id.banner_play_icon);
        // The play icon is hidden on every banner slide.
        playIcon.setVisibility(View.GONE);

        // Example: with realCount 3 and position 7 in infinite mode, itemIndex is 7 % 3 = 1.
        int itemIndex = (infinite) ? (position % realCount) : position;

        // An index past the list gives a null item, so no image is loaded and a click passes null
        // to the host.
        BannerItem bannerItem = (itemIndex >= banners.size())? null : banners.get(itemIndex);
        // An empty image URL leaves the background as inflated.
        if((bannerItem != null) && (!TextUtils.isEmpty(bannerItem.imageUrl)))
        {
            // Both orientations load the URL into the background, with the placeholder shown on
            // error.
            if(context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
            {
                ImageLoader.getInstance(context).loadImageWithError(bannerItem.imageUrl,
                        background,
                        R.drawable.banner_placeholder);
            }
            else
            {
                ImageLoader.getInstance(context).loadImageWithError(bannerItem.imageUrl,
                        background,
                        R.drawable.banner_placeholder);
            }
        }

        // The click handler captures this slide's item, and the cast below requires listener to be
        // a BannerClickHandler.
        background.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (listener != null)
                {
                    ((BannerClickHandler) listener).carouselAdapter.onBannerClicked(bannerItem);
                }
            }
        });

        return imageViewGroup;
    }

    @Override
    public int getCount()
    {
        if (banners == null) return 0;

        // Infinite mode reports Integer.MAX_VALUE so the pager can keep scrolling, and getView
        // maps each position back onto a real banner.
        return infinite ? Integer.MAX_VALUE : banners.size();
    }

    @Override
    public int getItemPosition(Object object) {
        return super.getItemPosition(object);
    }

    @Override
    public int getItemViewType(int indx)
    {
        // Every slide shares one view type.
        return 0;
    }

    /**
     * Has no methods; the click code depends on the listener being a BannerClickHandler.
     */
    public interface BannerClickListener
    {
    }
}
