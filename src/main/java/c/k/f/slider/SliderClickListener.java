/*
 * Click handler set on a slide's view that reads the slide's clickListener. When a listener is set
 * it must be a SliderLayout.SliderClickHandler, because the cast throws ClassCastException
 * otherwise. parentSlider is stored but not read here.
 */
package c.k.f.slider;

import android.view.View;

import com.obtevik.obtevik.animationviewpager.SliderLayout;

import java.util.Objects;

public class SliderClickListener implements View.OnClickListener {

    public final BaseSlider slider;

    public final BaseSlider parentSlider;

    public SliderClickListener(BaseSlider slider, BaseSlider parentSlider)
    {
        this.slider = slider;
        this.parentSlider = parentSlider;
    }

    @Override
    public void onClick(View view) {
        BaseSlider.OnSliderClickListener listener = slider.clickListener;
        if (listener != null) {
            Objects.requireNonNull((SliderLayout.SliderClickHandler) listener);
        }
    }
}
