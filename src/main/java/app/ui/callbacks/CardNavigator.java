package app.ui.callbacks;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.mmtv.manoramamax.android.R;
import com.obtevik.model.CardData;
import com.obtevik.obtevik.events.ContentDownloadEvent;
import com.obtevik.obtevik.events.MessageEvent;
import com.obtevik.obtevik.events.ScopedBus;


import app.carddetail.adapter.BaseFragment;
import io.github.inflationx.viewpump.ViewPumpContextWrapper;

/**
 * Base activity for card screens. It registers with the event bus in onStart and unregisters in
 * onDestroy, while subclasses handle orientation and the action bar.
 */
public abstract class CardNavigator extends AppCompatActivity {
    public static final String TAG = CardNavigator.class.getSimpleName();

    public abstract void setOrientation(int i);

    public abstract void showActionBar();

    public abstract void hideActionBar();

    @Override
    public void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.Companion.wrap(newBase));
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both branches lock portrait, so tablets and phones behave the same.
        if (getResources().getBoolean(R.bool.isTablet)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }




    @Override
    public void onDestroy() {
        // Pairs with the registration made in onStart.
        ScopedBus.getInstance().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    public void onEventMainThread(ContentDownloadEvent event) {
        if (event != null && event.cardData == null) {
        }
    }

    public void onEventMainThread(MessageEvent event) {

    }

    /** Shows the fragment on this screen; the screens that host fragments do it their own way. */
    public void showFragment(BaseFragment fragment) {
    }

    public void hideFragment(BaseFragment fragment) {
    }

    /** Puts the player panel in a state (the mini player's states); screens without one ignore it. */
    public void setPlayerState(int state) {
    }

    public void onFragmentAttached(final BaseFragment fragment) {

    }

    public void onFragmentDetached(final BaseFragment fragment) {

    }


    @Override
    public void onStart() {
        // super.onStart and the registration share one try block, so a failure in either is only
        // logged and the activity keeps running.
        try {
            super.onStart();
            ScopedBus.getInstance().register(this);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }


    /** Opens a card as a tap on it does. */
    public void openCard(CardData card) {
        handleCardAction(new Bundle(), card);
    }

    /** Opens what a card leads to (its details, its list, its playback). */
    public void handleCardAction(Bundle b, final CardData cardData) {
        String message = "showDetailsFragment()" + b;
    }
}
