package com.obtevik.obtevik.ui.views;

import android.content.Context;
import android.content.IntentFilter;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.obtevik.model.CardData;
import com.obtevik.model.CarouselInfoData;
import com.obtevik.obtevik.ApplicationController;

import java.util.List;

import app.player.PlayerControl;
import app.ui.carousel3.AutoplayFocusListener;
import app.ui.carousel3.SingleBannerPlaybackReceiver;

/**
 * The card list of a single-banner row; it keeps the row, its place in the carousel list and its
 * cards beside its adapter. While on screen it follows the app's playback broadcasts
 * (SingleBannerPlaybackReceiver) and stops when it loses focus (AutoplayFocusListener). There is no
 * inline renderer here (player stays unset): playback is the banner's playing state, which the mini
 * player turns off.
 */
public class SingleBannerAutoplayRecyclerview extends RecyclerView {

    public CarouselInfoData carouselData;
    public int carouselPosition;
    public List<CardData> cards;
    public String currentTab;
    public boolean isPaused;
    public boolean playing;
    public PlayerControl player;
    public ImageView muteButton;
    public SingleBannerPlaybackReceiver playbackReceiver;

    public SingleBannerAutoplayRecyclerview(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnFocusChangeListener(new AutoplayFocusListener(this));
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

    /** Plays the banner, unless the mini player is on or the row has no cards. */
    public void startPlayback() {
        playing = !ApplicationController.isMiniPlayerEnabled && cards != null && !cards.isEmpty();
    }

    public void stopPlayback() {
        playing = false;
    }

    @Override
    public void onFocusLost() {
        super.onFocusLost();
        stopPlayback();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        IntentFilter filter = new IntentFilter();
        filter.addAction("pause_broadcast");
        filter.addAction("resume_broadcast");
        filter.addAction("page_change_broadcast");
        filter.addAction("mini_player_enabled_broadcast");
        filter.addAction("mini_player_disabled_broadcast");
        playbackReceiver = new SingleBannerPlaybackReceiver(this);
        ApplicationController.getBroadcastManager().registerReceiver(playbackReceiver, filter);
    }

    @Override
    protected void onDetachedFromWindow() {
        ApplicationController.getBroadcastManager().unregisterReceiver(playbackReceiver);
        stopPlayback();
        super.onDetachedFromWindow();
    }
}
