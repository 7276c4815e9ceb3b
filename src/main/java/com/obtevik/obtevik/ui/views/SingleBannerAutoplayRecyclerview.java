package com.obtevik.obtevik.ui.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

import com.obtevik.model.CardData;
import com.obtevik.model.CarouselInfoData;

import java.util.List;

/**
 * The card list of a single-banner row; it keeps the row, its place in the carousel list and its
 * cards beside its adapter.
 */
public class SingleBannerAutoplayRecyclerview extends RecyclerView {

    public CarouselInfoData carouselData;
    public int carouselPosition;
    public List<CardData> cards;

    public SingleBannerAutoplayRecyclerview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCarouselData(CarouselInfoData carouselData) {
        this.carouselData = carouselData;
    }

    public void setCarouselPosition(int carouselPosition) {
        this.carouselPosition = carouselPosition;
    }

    public void setListCardData(List<CardData> cards) {
        this.cards = cards;
    }
}
