/*
 * Hosts the settings screen. onCreate makes the toolbar the action bar and, on first creation
 * only, adds a SettingsFragment with this activity as its host and navigator. addFragment replaces
 * the container's content and records the change on the back stack; onBackPressed pops that stack
 * and finishes only once it is empty. Fragments drive the action bar and the screen orientation
 * through the CardNavigator overrides at the end.
 */
package com.obtevik.obtevik.ui.activities;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import app.carddetail.adapter.BaseFragment;
import app.carddetail.adapter.SettingsFragment;
import app.ui.callbacks.CardNavigator;

import com.mmtv.manoramamax.android.R;

/**
 * The app's settings (SettingsFragment) under an action bar; a section it opens (About) is added
 * over it, and back returns to the settings with the action bar shown again.
 */
public class SettingsActivity extends CardNavigator {

    public Toolbar toolbar;
    public BaseFragment settingsFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_settings);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(R.string.app_settings_title);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The up arrow goes through onBackPressed, so it closes a shown section before it closes
        // the screen.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // On re-creation the fragment manager restores the fragment itself, and adding again would
        // stack a second copy; settingsFragment stays null in that case.
        if (savedInstanceState == null) {
            settingsFragment = new SettingsFragment();
            settingsFragment.hostActivity = this;
            settingsFragment.navigator = this;
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.settings_container, settingsFragment)
                    .commit();
        }
    }

    /** Shows a section over the settings; back closes it. */
    public void addFragment(BaseFragment fragment) {
        // Set before the transaction, so the fragment has its host and navigator when its
        // lifecycle callbacks run.
        fragment.hostActivity = this;
        fragment.navigator = this;
        // Replace plus addToBackStack: popping the entry puts the settings fragment back in the
        // container.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.settings_container, fragment)
                .addToBackStack(null)
                .commit();
    }

    public void setActionBarVisible(boolean visible) {
        if (visible) {
            getSupportActionBar().show();
        } else {
            getSupportActionBar().hide();
        }
    }

    @Override
    public void onBackPressed() {
        // A section on the stack is removed at once, and the action bar is shown again because a
        // section may have hidden it; with an empty stack the activity finishes.
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getSupportFragmentManager().popBackStackImmediate();
            setActionBarVisible(true);
            return;
        }
        finish();
    }

    @Override
    public void setOrientation(int orientation) {
        setRequestedOrientation(orientation);
    }

    @Override
    public void showActionBar() {
        setActionBarVisible(true);
    }

    @Override
    public void hideActionBar() {
        setActionBarVisible(false);
    }
}
