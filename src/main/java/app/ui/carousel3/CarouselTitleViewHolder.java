/*
 * Binds one carousel menu entry: it sets the title and shows the alternate-language title only
 * when ApplicationController reports a non-default language. If the carousel's images include an
 * "icon" entry for the xxhdpi profile, the icon becomes a drawable that switches between two
 * bitmaps built by DateUtils for the unselected and selected states; otherwise the carousel's
 * menuIcon resource is used. A tap on the row goes to CarouselItemClickListener with this holder
 * and its position.
 */
package app.ui.carousel3;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.view.View;

import app.login.DateUtils;

import com.obtevik.model.CardDataImagesItem;
import com.obtevik.model.CarouselInfoData;
import com.obtevik.obtevik.ApplicationController;

import java.util.List;

/**
 * View holder for a carousel menu item with a title and an icon.
 */
public class CarouselTitleViewHolder extends CarouselRowHolder {
    public static final int TYPE_ITEM = 0;

    public Context context;
    public List<CarouselInfoData> carouselList;
    public StateListDrawable iconSelector;

    /**
     * The list is kept by reference, so bindPosition reads whatever the list holds at bind time,
     * and each position passed to it must be a valid index into that list.
     */
    public CarouselTitleViewHolder(Context mContext, View itemView, List<CarouselInfoData> mItemList) {
        super(itemView);
        this.context = mContext;
        this.carouselList = mItemList;
    }

    @Override
    public void bindPosition(int position) {
        final CarouselInfoData carousel = this.carouselList.get(position);
        this.navTitle.setText(carousel.title);

        if(ApplicationController.nonDefaultLanguage){
            this.navAnotherLangTitle.setVisibility(View.VISIBLE);
            this.navAnotherLangTitle.setText(carousel.altTitle);
        }else{
            this.navAnotherLangTitle.setVisibility(View.GONE);
        }
        // First "icon" image in xxhdpi profile
        String nonSelectedImagePath = null;
        List<CardDataImagesItem> images = carousel.images;
        if (images != null && !images.isEmpty()) {
            String[] imageTypes = {"icon"};
            // The labelled break leaves both loops at the first match, so when several items
            // match, the earliest one in the list wins; imageTypes holds a single type, so the
            // outer loop runs once.
            search:
            for (String imageType : imageTypes) {
                for (CardDataImagesItem imageItem : images) {
                    if (imageType.equalsIgnoreCase(imageItem.type) && "xxhdpi".equalsIgnoreCase(imageItem.profile)) {
                        nonSelectedImagePath = imageItem.link;
                        break search;
                    }
                }
            }
        }
        // The found link only decides which branch runs, because the bitmaps are built by
        // DateUtils from the carousel itself; a null or empty link falls back to the resource
        // icon.
        if (!TextUtils.isEmpty(nonSelectedImagePath)) {
            iconSelector = new StateListDrawable();
            // The negated attribute matches the unselected state, so the first bitmap shows unless
            // the view is selected.
            iconSelector.addState(new int[]{-android.R.attr.state_selected},
                    new BitmapDrawable(context.getResources(), DateUtils.getCarouselIconBitmap(context, null, carousel, false)));
            iconSelector.addState(new int[]{android.R.attr.state_selected},
                    new BitmapDrawable(context.getResources(), DateUtils.getCarouselIconBitmap(context, null, carousel, true)));
            this.navImage.setImageDrawable(iconSelector);

        } else {

            this.navImage.setImageResource(carousel.menuIcon);
        }

        this.itemView.setOnClickListener(new CarouselItemClickListener(this, position));
    }
}
