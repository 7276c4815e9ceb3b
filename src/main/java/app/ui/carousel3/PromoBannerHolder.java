package app.ui.carousel3;

import android.content.Context;
import android.view.View;

import com.obtevik.model.CarouselInfoData;

import java.util.List;

/** A promo banner row: shown like a single banner (its first card as one wide banner). */
public class PromoBannerHolder extends SingleBannerHolder {

    public final String sectionName;

    public PromoBannerHolder(Context context, View itemView, List<CarouselInfoData> carousels, String pageName, String sectionName) {
        super(context, itemView, carousels, pageName);
        this.sectionName = sectionName;
    }
}
