/*
 * Fills a carousel title row from the CarouselItem at a position: the title, an other-language
 * title when AppConfig enables it, and dark or light text colours picked by whether the item has a
 * background colour.
 */
package app.ui.carousel2;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import app.carddetail.adapter.model.CarouselItem;
import app.msisdn.AppConfig;
import app.ui.carousel3.CardDownloadCallback;
import app.util.StringUtils;

import com.mmtv.manoramamax.android.R;

import java.util.List;

public class CardTitleViewHolder extends BindableViewHolder {
    public final List<CarouselItem> items;
    public final TextView titleText;
    public final TextView otherLanguageText;
    public Context context;
    public final static int defaultOffset =0;

    public CardTitleViewHolder(Context context, List<CarouselItem> mDataset, View titleViewLayout, CardDownloadCallback.DownloadListener listener) {
        super(titleViewLayout);
        this.context = context;
        this.items =mDataset;
        titleText = (TextView) titleViewLayout.findViewById(R.id.carddetail_title_text);
        otherLanguageText = (TextView) titleViewLayout.findViewById(R.id.title_other_language);
    }

    @Override
    public void bind(int position) {
        CarouselItem movieCarouselItem = items.get(position);
        titleText.setText(movieCarouselItem.title);
        // Visibility is reset to GONE on every bind, so a recycled row never keeps the
        // other-language line when the setting is off.
        otherLanguageText.setVisibility(View.GONE);
        if (AppConfig.getInstance().isOtherLanguageEnabled()) {
            otherLanguageText.setVisibility(View.VISIBLE);
            otherLanguageText.setText(movieCarouselItem.otherLanguageTitle);
        }
        // A non-empty backgroundColor gives both texts the light colour, and null or empty gives
        // the dark one; the colour itself is not applied to the row here.
        if (movieCarouselItem.backgroundColor != null && !TextUtils.isEmpty(movieCarouselItem.backgroundColor)) {
            StringUtils.setTextColorRes(context, R.color.description_people_also_watch_text_light_color, titleText);
            StringUtils.setTextColorRes(context, R.color.description_people_also_watch_text_light_color, otherLanguageText);
        } else {
            StringUtils.setTextColorRes(context, R.color.description_people_also_watch_text_dark_color, titleText);
            StringUtils.setTextColorRes(context, R.color.description_people_also_watch_text_dark_color, otherLanguageText);
        }
    }
}
