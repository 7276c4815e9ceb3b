/*
 * Holds the banner host so BannerSliderAdapter can forward a banner click to its onBannerClicked
 * method.
 */
package app.ui.carousel;

public class BannerClickHandler implements BannerSliderAdapter.BannerClickListener
{
    public final BannerHost carouselAdapter;

    public BannerClickHandler(BannerHost carouselAdapter)
    {
        this.carouselAdapter = carouselAdapter;
    }
}
