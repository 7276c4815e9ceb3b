/*
 * Resets the banner pager's auto-scroll interval on every page selection, using the configured
 * carousel interval in seconds or 2000 ms when none is set.
 */
package app.ui.carousel;

import androidx.viewpager.widget.ViewPager;

import app.msisdn.AppConfig;

public class BannerPageListener implements ViewPager.OnPageChangeListener {

    public final BannerHost.BannerHolder bannerHolder;

    public BannerPageListener(BannerHost host, BannerHost.BannerHolder bannerHolder) {
        this.bannerHolder = bannerHolder;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        double contentDuration = 2000;
        if (AppConfig.getInstance().getCarouselInterval() != null) {
            // A configured "5" becomes 5000 ms. A non-numeric value makes parseInt throw.
            contentDuration = Integer.parseInt(AppConfig.getInstance().getCarouselInterval()) * 1000;
        }
        bannerHolder.autoScrollViewPager.setInterval((int) contentDuration);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
