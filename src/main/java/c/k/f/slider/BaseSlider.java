/*
 * Holds the state of one slide: context, url, description, optional bitmap, click listener,
 * adapter source and extras, with scaleType set to Fit by default. Subclasses build the slide's
 * view in createView, which SliderPagerAdapter calls for each page it creates.
 */
package c.k.f.slider;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;

abstract public class BaseSlider {

    public Context context;
    public String url;
    public String description;
    public OnSliderClickListener clickListener;
    public AdapterSource adapterSource;
    public Bitmap bitmap;

    public interface AdapterSource {

    }

    public enum ScaleType {
        CenterCrop,
        CenterInside,
        Fit,
        FitCenterCrop
    }
    public Bundle extras;
    public ScaleType scaleType = ScaleType.Fit;



    public interface OnSliderClickListener {
    }

    public BaseSlider(Context context) {
        this.context = context;
    }

    abstract public View createView();

}
