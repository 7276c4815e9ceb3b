package com.obtevik.obtevik.ui.activities;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;

import app.content.cards.SelectionHolder;
import app.ui.callbacks.CardNavigator;
import app.login.DateUtils;

import com.mmtv.manoramamax.android.R;
import com.obtevik.model.CardData;

public class ActivityRelatedVODList extends CardNavigator {

    @Override
    public void setOrientation(int orientation) {
        this.setRequestedOrientation(orientation);
    }

    @Override
    public void onBackPressed() {
        throw null;
    }

    @Override
    public void showActionBar() {

    }

    @Override
    public void hideActionBar() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_related_vodlist);
        // Starts in portrait; setOrientation can switch it later.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); // force portrait mode

        DateUtils.applyScreenSettings(this);

        Intent intent = getIntent();
        Bundle bundle = new Bundle();
        CardData cardData;
        // The intent may be null or lack the extra; card data is read only when both checks pass.
        if (intent != null && intent.hasExtra("selectedVODCardData")) {
            cardData = (CardData) intent.getSerializableExtra("selectedVODCardData");
        }
        SelectionHolder.selection = SelectionHolder.selection;
        // The flag is copied only when the extra is present. If the extra holds a non-boolean
        // value, false is stored.
        if (intent != null && intent.hasExtra("from_view_carousel")) {
            bundle.putBoolean("from_view_carousel", intent.getBooleanExtra("from_view_carousel", false));
        }
        throw null;
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
