/*
 * Builds a text slide from the render_type_text layout, putting the description into a TextView
 * and any stored bitmap into the image view. A logo image is shown only for urls that carry the
 * vflogo overlay query.
 */
package c.k.f.slider;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mmtv.manoramamax.android.R;
import com.squareup.picasso.Picasso;

import c.k.f.slider.adapter.SliderPagerAdapter;

public class TextSliderView extends BaseSlider {

    public TextSliderView(Context context)
    {
        super(context);
    }

    @Override
    public View createView() {
        View v = LayoutInflater.from(context).inflate(R.layout.render_type_text,null);
        ImageView target = (ImageView)v.findViewById(R.id.daimajia_slider_image);
        TextView description = (TextView) v.findViewById(R.id.description);
        ImageView logoView =  (ImageView)v.findViewById(R.id.logo_onboarding);
        v.setOnClickListener(new SliderClickListener(this, this));
        // Only the image view is null-checked; the description and logo views are used directly,
        // so the layout must contain them or this method throws NullPointerException.
        if (bitmap != null && target != null) {
            target.setImageBitmap(bitmap);
        }
        if (target != null) {
            if (adapterSource != null) {
                SliderPagerAdapter slider =  (SliderPagerAdapter)adapterSource;
            }
            Picasso.get();
        }
        logoView.setVisibility(View.GONE);
        description.setText(this.description);
        // The logo starts hidden and is shown only when url contains "?overlay=vflogo", so
        // "a.jpg?overlay=vflogo" shows it, while "a.jpg" or an empty url leaves it gone.
        if(!TextUtils.isEmpty(this.url) && this.url.contains("?overlay=vflogo"))
        {
            logoView.setVisibility(View.VISIBLE);
        }
        return v;
    }
}
