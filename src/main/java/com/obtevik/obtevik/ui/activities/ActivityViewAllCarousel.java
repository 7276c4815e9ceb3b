/*
 * Portrait screen that shows a CarouselGridFragment in R.id.content, passing on the Intent's
 * optional menu_group_type, and gives that fragment first claim on back presses.
 */
package com.obtevik.obtevik.ui.activities;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;

import app.carddetail.adapter.BaseFragment;
import app.carddetail.adapter.CarouselGridFragment;
import app.content.cards.SelectionHolder;
import app.ui.callbacks.CardNavigator;

import com.mmtv.manoramamax.android.R;

public class ActivityViewAllCarousel extends CardNavigator {

    public Toolbar toolbar;
    public Context context;

    @Override
    public void setOrientation(int orientation) {
        this.setRequestedOrientation(orientation);
    }

    public BaseFragment viewAllFragment;

    @Override
    public void onBackPressed() {
        // Falls back to finish when the fragment is missing or leaves the press unhandled.
        if (viewAllFragment != null && viewAllFragment.handleBackPressed())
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
        setContentView(R.layout.activity_movie_list);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); // force portrait mode
        
        // The activity itself, kept for code that needs a Context.
        context = this;

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        // Zero insets let toolbar content reach both edges.
        toolbar.setContentInsetsAbsolute(0, 0);

        Bundle args = new Bundle();

        SelectionHolder.selection = SelectionHolder.selection;

        // Starts as "" but is only put into args when the extra exists, so without it the fragment
        // receives an empty Bundle.
        String menuGroupType = "";
        if (getIntent() != null && getIntent().hasExtra("menu_group_type")) {
            menuGroupType = getIntent().getStringExtra("menu_group_type");
            args.putString("menu_group_type", menuGroupType);
        }
        // The grid of SelectionHolder.selectedCarousel's cards, page by page.
        viewAllFragment = CarouselGridFragment.newInstance(args);
        viewAllFragment.hostActivity = this;
        viewAllFragment.navigator = this;
        // No back stack entry is added, so finishing closes the grid together with the screen.
        getSupportFragmentManager().beginTransaction().add(R.id.content, viewAllFragment).commit();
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
