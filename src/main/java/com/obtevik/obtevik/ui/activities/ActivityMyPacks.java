/*
 * Portrait screen that hosts a SubscribedPacksFragment in R.id.content and lets it handle back
 * presses before the activity closes.
 */
package com.obtevik.obtevik.ui.activities;

import android.content.pm.ActivityInfo;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.carddetail.adapter.BaseFragment;
import app.carddetail.adapter.SubscribedPacksFragment;
import app.ui.callbacks.CardNavigator;
import app.login.DateUtils;

import com.mmtv.manoramamax.android.R;

public class ActivityMyPacks extends CardNavigator {

    public BaseFragment myPacksFragment;
    public static final String TAG = ActivityMyPacks.class.getSimpleName();

    @Override
    public void setOrientation(int orientation) {
        this.setRequestedOrientation(orientation);
    }

    @Override
    public void onBackPressed() {
        // If the fragment consumes the back press nothing else happens; otherwise the activity
        // finishes and the default back handling still runs.
        if (myPacksFragment.handleBackPressed())
            return;
        finish();
        super.onBackPressed();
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
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); // force portrait mode

        DateUtils.applyScreenSettings(this);
        Bundle bundle = new Bundle();
        myPacksFragment = new SubscribedPacksFragment();
        // hostActivity and navigator are set before the transaction, so the fragment already has
        // them once it is attached.
        myPacksFragment.hostActivity = this;
        myPacksFragment.navigator = this;
        if (myPacksFragment != null) {
            myPacksFragment.hostActivity = this;
            try {
                FragmentManager fm = getSupportFragmentManager();
                FragmentTransaction ft = fm.beginTransaction();
                ft.add(R.id.content, myPacksFragment);
                // Added to the back stack, so the fragment manager can pop this transaction.
                ft.addToBackStack(null);
                ft.commit();
            } catch (Throwable e) {
                String message = "overlayFragment Throwable- " + e;
                e.printStackTrace();
            }

        }
    }
}
