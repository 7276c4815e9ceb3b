package app.ui.carousel;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * Listen for the onClick event on previous button.
 * Go to the previous page once detected.
 */
public class PreviousPageClickListener implements View.OnClickListener {

    public final BannerHost.BannerHolder pagerHolder;

    /**
     * The carousel argument is not stored; only the holder's pager is used.
     */
    public PreviousPageClickListener(BannerHost carousel, BannerHost.BannerHolder pagerHolder) {
        this.pagerHolder = pagerHolder;
    }

    @Override
    public void onClick(View v) {
        ViewPager pager = pagerHolder.autoScrollViewPager;
        // On the first page this requests -1, which ViewPager clamps to 0.
        pager.setCurrentItem(pager.getCurrentItem() - 1);
    }
}
