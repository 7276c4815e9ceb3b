/*
 * Portrait screen that passes the card chosen elsewhere and an optional carousel flag from its
 * Intent to a BrowseListFragment, adds it to R.id.content and routes back presses to it first.
 */
package com.obtevik.obtevik.ui.activities;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;

import app.carddetail.adapter.BaseFragment;
import app.carddetail.adapter.BrowseListFragment;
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

    public BaseFragment relatedListFragment;

    @Override
    public void onBackPressed() {
        // The null check covers a back press before onCreate has built the fragment; the activity
        // then simply finishes.
        if (relatedListFragment != null && relatedListFragment.handleBackPressed())
            return;
        finish();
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
        // Stays null without the extra, and the null is still stored under the same key, so the
        // fragment always finds the key.
        CardData cardData = null;
        if (intent != null && intent.hasExtra("selectedVODCardData")) {
            cardData = (CardData) intent.getSerializableExtra("selectedVODCardData");
        }
        SelectionHolder.selection = SelectionHolder.selection;
        // The flag is copied only when the Intent has it; otherwise the bundle has no entry for
        // it.
        if (intent != null && intent.hasExtra("from_view_carousel")) {
            bundle.putBoolean("from_view_carousel", intent.getBooleanExtra("from_view_carousel", false));
        }
        // The card's related list, or with from_view_carousel the selected carousel's cards.
        bundle.putSerializable("selectedVODCardData", cardData);
        relatedListFragment = BrowseListFragment.newInstance(bundle);
        relatedListFragment.hostActivity = this;
        relatedListFragment.navigator = this;
        // Added without a back stack entry, so the finish in onBackPressed closes the whole
        // screen.
        getSupportFragmentManager().beginTransaction().add(R.id.content, relatedListFragment).commit();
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
