/*
 * Each click moves the holder's autoScrollViewPager one page forward, for example from page 2 to
 * page 3.
 */
package app.ui.carousel;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class ViewPagerNextClickListener implements View.OnClickListener {

    private final BannerHost.BannerHolder holder;

    public ViewPagerNextClickListener(BannerHost host, BannerHost.BannerHolder holder) {
        super();
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        ViewPager viewPager = holder.autoScrollViewPager;
        // No bound check is done here. A target past the last page is clamped by ViewPager to its
        // last item.
        viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
    }
}
