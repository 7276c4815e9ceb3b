package com.obtevik.obtevik.ui.views;

import android.content.Context;
import android.content.IntentFilter;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

import com.obtevik.model.CardData;
import com.obtevik.obtevik.ApplicationController;

import java.util.List;

import app.ui.carousel3.PlayerBroadcastReceiver;
import app.ui.carousel3.PlayerFocusListener;

/**
 * The card list of a big-item carousel row; it keeps the row's cards beside its adapter. While it is
 * on screen it follows the app's playback broadcasts (PlayerBroadcastReceiver) and stops when it
 * loses focus (PlayerFocusListener). There is no inline renderer here: playback is the list's
 * playing state, which the mini player and a pause turn off.
 */
public class ListPlayerRecyclerView extends RecyclerView {

    public List<CardData> cards;
    public boolean paused;
    public boolean playing;
    public PlayerBroadcastReceiver playerReceiver;

    public ListPlayerRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnFocusChangeListener(new PlayerFocusListener(this));
    }

    public void setListCardData(List<CardData> cards) {
        this.cards = cards;
    }

    /** Plays the row's cards, unless the mini player is on or the row has none. */
    public void startPlayback() {
        playing = !ApplicationController.isMiniPlayerEnabled && cards != null && !cards.isEmpty();
    }

    public void stopPlayback() {
        playing = false;
    }

    /** With the mini player on the row stops; with it off the row plays again unless paused. */
    public void updateMiniPlayerState() {
        if (ApplicationController.isMiniPlayerEnabled) {
            stopPlayback();
        } else if (!paused) {
            startPlayback();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        IntentFilter filter = new IntentFilter();
        filter.addAction("pause_broadcast");
        filter.addAction("resume_broadcast");
        filter.addAction("mini_player_enabled_broadcast");
        filter.addAction("mini_player_disabled_broadcast");
        playerReceiver = new PlayerBroadcastReceiver(this);
        ApplicationController.getBroadcastManager().registerReceiver(playerReceiver, filter);
    }

    @Override
    protected void onDetachedFromWindow() {
        ApplicationController.getBroadcastManager().unregisterReceiver(playerReceiver);
        stopPlayback();
        super.onDetachedFromWindow();
    }
}
