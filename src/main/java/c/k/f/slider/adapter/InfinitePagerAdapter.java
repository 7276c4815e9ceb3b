/*
 * Wraps a SliderPagerAdapter so a pager can keep scrolling. It reports Integer.MAX_VALUE pages and
 * maps each position onto the real slides with position modulo the real count. Update,
 * view-matching and state calls go straight to the wrapped adapter.
 */
package c.k.f.slider.adapter;

import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.Objects;

public class InfinitePagerAdapter extends PagerAdapter {
    public SliderPagerAdapter slider;
    public InfinitePagerAdapter(SliderPagerAdapter slider)
    {
        this.slider = slider;
    }


    /**
     * Read from the wrapped adapter on every call, so slides added to its list are counted at
     * once.
     */
    public int getRealCount() {
        return slider.getCount();
    }

    @Override
    public int getCount() {
        // Reports a very large count, so the pager keeps asking for positions past the real range.
        return Integer.MAX_VALUE;
    }

    @Override
    public void startUpdate(ViewGroup container) {
        slider.startUpdate(container);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // With no slides this returns null instead of dividing by zero in the modulo below.
        if (getRealCount() == 0) {
            return null;
        }
        // For example, with 3 slides, positions 0, 3 and 6 all show slide 0, and position 7 shows
        // slide 1.
        int realPosition = position % getRealCount();
        return slider.instantiateItem(container, realPosition);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (getRealCount() == 0) {
            return;
        }
        int realPosition = position % getRealCount();
        Objects.requireNonNull(slider);
        // Removes the view directly from the container, as the wrapped adapter does for its own
        // pages.
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return slider.isViewFromObject(view, o);
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        slider.finishUpdate(container);
    }

    @Override
    public void restoreState(Parcelable bundle, ClassLoader classLoader) {
        slider.restoreState(bundle, classLoader);
    }

    @Override
    public Parcelable saveState() {
        return slider.saveState();
    }
}
