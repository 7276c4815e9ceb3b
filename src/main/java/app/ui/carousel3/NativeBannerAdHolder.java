package app.ui.carousel3;

import android.content.Context;
import android.view.View;

import com.obtevik.model.CarouselInfoData;

import java.util.List;

/**
 * An ad banner between rows. No ad network serves it here, so no ad ever fills the banner and the
 * row stays empty and hidden.
 */
public class NativeBannerAdHolder extends CarouselRowHolder {

    public final Context context;
    public final CarouselInfoData selectedCarousel;
    public final List<CarouselInfoData> carousels;
    public final String pageName;

    public NativeBannerAdHolder(Context context, View itemView, CarouselInfoData selectedCarousel,
                                List<CarouselInfoData> carousels, String pageName) {
        super(itemView);
        this.context = context;
        this.selectedCarousel = selectedCarousel;
        this.carousels = carousels;
        this.pageName = pageName;
    }

    @Override
    public void bindPosition(int position) {
        this.position = position;
        adBannerContainer.setVisibility(View.GONE);
    }
}
