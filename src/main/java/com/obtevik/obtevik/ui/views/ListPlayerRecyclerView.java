package com.obtevik.obtevik.ui.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

import com.obtevik.model.CardData;

import java.util.List;

/**
 * The card list of a big-item carousel row; it keeps the row's cards beside its adapter.
 */
public class ListPlayerRecyclerView extends RecyclerView {

    public List<CardData> cards;

    public ListPlayerRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setListCardData(List<CardData> cards) {
        this.cards = cards;
    }
}
