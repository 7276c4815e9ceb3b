/*
 * Pager adapter over the slides list. Each page is built by its slide's createView, added to the
 * container and returned as its own key, and destroy removes it again. The Context argument is not
 * stored.
 */
package c.k.f.slider.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;

import c.k.f.slider.BaseSlider;

public class SliderPagerAdapter extends PagerAdapter implements BaseSlider.AdapterSource {

    public  ArrayList<BaseSlider> slides;
    public SliderPagerAdapter(Context context)
    {
        slides = new  ArrayList<BaseSlider>();
    }

    @Override
    public Object instantiateItem(ViewGroup viewGroup, int position) {
        // The position must index into slides; any other value throws IndexOutOfBoundsException.
        BaseSlider slider = slides.get(position);
        View view = slider.createView();
        viewGroup.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }


    @Override
    public int getCount() {
        return slides.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    /**
     * POSITION_NONE makes the pager treat every page as changed after notifyDataSetChanged, so all
     * pages are rebuilt.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
