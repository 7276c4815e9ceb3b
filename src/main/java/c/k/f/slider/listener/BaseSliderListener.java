/*
 * Abstract page transformer that holds a SliderItem presenter, infinite and reverse flags, and a
 * map from each view to a list of float positions; it defines no transform of its own.
 */
package c.k.f.slider.listener;

import android.view.View;

import com.obtevik.obtevik.animationviewpager.ViewPagerEx;

import java.util.ArrayList;
import java.util.HashMap;

import c.k.f.slider.support.SliderItem;

public abstract class BaseSliderListener implements ViewPagerEx.PageTransformer {    public SliderItem presenter;
    public boolean infinite;
    public boolean reverse;
    public HashMap<View, ArrayList<Float>> viewPositions = new HashMap<>();

}
