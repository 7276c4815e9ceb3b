package com.obtevik.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.List;

/**
 * One carousel (row) of a menu: its name (the key its cards are fetched by), titles, layout and
 * view-all settings, images, and on the client its loaded cards and load state.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CarouselInfoData implements Serializable {
    public String name;
    public String title;
    public String altTitle;
    public String layoutType;
    public String showAll;
    public String showAllLayoutType;
    public boolean enableShowAll;
    public boolean showTitle;
    /** The carousel's background colour ("#RRGGBB") and its short description. */
    public String bgColor;
    public String shortDesc;
    public int pageSize;
    public String modified_on;
    public String texture;
    public List<CardDataImagesItem> images;

    //Custom, set by the app
    public List<CardData> listCarouselData;
    public List<CarouselInfoData> listNestedCarouselInfoData;
    public RequestState requestState = RequestState.NOT_LOADED;
    public int startIndex = 1;
    public int menuIcon;
    public GenreFilterData cachedFilterResponse;

    /**
     * The link of the carousel's "logo" image for the screen: xxhdpi on tablets, xhdpi on phones
     * held upright, hdpi on phones lying down; else the first logo; null without one.
     */
    public String getLogoUrl(boolean isTab, boolean isPortrait) {
        String profile = isTab ? "xxhdpi" : (isPortrait ? "xhdpi" : "hdpi");
        return findImage("logo", profile);
    }

    /**
     * The link of the carousel's "poster" image (xxhdpi preferred); null without one.
     */
    public String getPosterImageLink() {
        return findImage("poster", "xxhdpi");
    }

    private String findImage(String type, String profile) {
        if (images == null) {
            return null;
        }
        String first = null;
        for (CardDataImagesItem image : images) {
            if (image == null || !type.equalsIgnoreCase(image.type)) {
                continue;
            }
            if (profile.equalsIgnoreCase(image.profile)) {
                return image.link;
            }
            if (first == null) {
                first = image.link;
            }
        }
        return first;
    }
}
