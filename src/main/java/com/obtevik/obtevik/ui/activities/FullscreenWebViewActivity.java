/*
 * Hosts a WatchlistFragment in full screen and passes it a URL and display flags. newIntent packs
 * these values into intent extras. onPostCreate reads the extras back, copies them under the same
 * keys into the fragment's arguments, and places the fragment in the fragment_webview container. A
 * back press goes to the fragment first and closes the activity only if the fragment does not
 * handle it. The action bar and orientation hooks inherited from CardNavigator do nothing here.
 */
package com.obtevik.obtevik.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.ui.callbacks.CardNavigator;
import app.carddetail.adapter.WatchlistFragment;

import com.mmtv.manoramamax.android.R;
import com.obtevik.model.PromoAdData;

import java.io.Serializable;

public class FullscreenWebViewActivity extends CardNavigator {

    public WatchlistFragment webViewFragment;

    /**
     * The extra keys used here must match the ones onPostCreate reads.
     */
    public static final Intent newIntent(Context context, PromoAdData promoAdData, boolean show_toolbar, boolean playAutoPlay, String deepLink, String partnerName) {
        Intent intent = new Intent(context, FullscreenWebViewActivity.class);
        // The promo data argument is not passed on.
        intent.putExtra("promo_ad_data", (Serializable) null);
        intent.putExtra("param_url", deepLink);
        intent.putExtra("show_toolbar", show_toolbar);
        intent.putExtra("param_media_playback_require_gesture", playAutoPlay);
        // The extra is set only for a non-null name, so a reader would find it absent instead of
        // null.
        if (partnerName != null) {
            intent.putExtra("partner_name", partnerName);
        }
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fullscreen_web_view);
    }

    /**
     * Runs after onCreate has called setContentView, so the fragment_webview container exists when
     * the transaction targets it.
     */
    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        try {
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fm.beginTransaction();
            int containerId = R.id.fragment_webview;
            Intent intent = getIntent();
            String deepLink = intent.getStringExtra("param_url");
            // For intents built by newIntent this extra holds null, so the fragment gets a null
            // promo argument.
            PromoAdData promoAdData = (PromoAdData) intent.getSerializableExtra("promo_ad_data");
            boolean show_toolbar = intent.getBooleanExtra("show_toolbar", false);
            boolean playAutoPlay =intent.getBooleanExtra("param_media_playback_require_gesture", false);

            WatchlistFragment fragment = new WatchlistFragment();
            Bundle arguments = new Bundle();
            arguments.putSerializable("promo_ad_data", promoAdData);
            arguments.putSerializable("param_url", deepLink);
            arguments.putBoolean("show_toolbar", show_toolbar);
            arguments.putBoolean("param_media_playback_require_gesture", playAutoPlay);
            fragment.setArguments(arguments);
            webViewFragment = fragment;
            fragmentTransaction.replace(containerId, webViewFragment);
            fragmentTransaction.addToBackStack(null);
            // Commits even after the state has been saved, but the transaction can then be lost if
            // the activity is restored.
            fragmentTransaction.commitAllowingStateLoss();
        }catch (Exception e) {
            e.printStackTrace();
            finish();
        }
    }

    /**
     * super is not called, so the back-stack entry added in onPostCreate is never popped. The
     * activity finishes as soon as the fragment declines the press, or at once if there is no
     * fragment.
     */
    @Override
    public void onBackPressed() {
        boolean webviewStateBack = false;
        if (webViewFragment != null) {
            webviewStateBack = webViewFragment.handleBackPressed();
        }

        if (!webviewStateBack) {
            finish();
        }
    }

    /**
     * Intentionally empty; this screen keeps its own layout when CardNavigator asks to hide or
     * show the action bar or change orientation.
     */
    @Override
    public void hideActionBar() {

    }

    @Override
    public void showActionBar() {

    }

    @Override
    public void setOrientation(int orientation) {

    }
}
