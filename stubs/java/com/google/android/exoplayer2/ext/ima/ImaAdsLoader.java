package com.google.android.exoplayer2.ext.ima;

import android.content.Context;

import com.google.ads.interactivemedia.v3.api.AdDisplayContainer;
import com.google.ads.interactivemedia.v3.api.AdEvent;
import com.google.ads.interactivemedia.v3.api.ImaSdkFactory;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.source.ads.AdPlaybackState;
import com.google.android.exoplayer2.source.ads.AdsLoader;
import com.google.android.exoplayer2.source.ads.AdsMediaSource;
import com.google.android.exoplayer2.ui.AdViewProvider;
import com.google.android.exoplayer2.upstream.DataSpec;

import java.io.IOException;

/**
 * Stand-in for ExoPlayer's IMA extension (extension-ima 2.14.2), which Maven Central does not serve.
 * It holds an IMA SDK ads loader and display container for the listeners and companion slots the
 * code hands them, but asks no ad server: each ad tag is answered with an empty ad schedule, so the
 * content plays as it does when the server sends no ads.
 */
public final class ImaAdsLoader implements AdsLoader {

    public static final class Builder {
        private final Context context;
        private AdEvent.AdEventListener adEventListener;

        public Builder(Context context) {
            this.context = context.getApplicationContext();
        }

        public Builder setAdEventListener(AdEvent.AdEventListener adEventListener) {
            this.adEventListener = adEventListener;
            return this;
        }

        public ImaAdsLoader build() {
            return new ImaAdsLoader(context, adEventListener);
        }
    }

    private final AdDisplayContainer adDisplayContainer;
    private final com.google.ads.interactivemedia.v3.api.AdsLoader adsLoader;
    /**
     * Kept but never called here, since no ad is ever loaded; ExoPlayer's ImaAdsLoader hands this
     * listener each IMA ad event.
     */
    private final AdEvent.AdEventListener adEventListener;
    private Player player;

    private ImaAdsLoader(Context context, AdEvent.AdEventListener adEventListener) {
        ImaSdkFactory sdkFactory = ImaSdkFactory.getInstance();
        this.adEventListener = adEventListener;
        adDisplayContainer = sdkFactory.createAdDisplayContainer();
        adsLoader = sdkFactory.createAdsLoader(context, sdkFactory.createImaSdkSettings(), adDisplayContainer);
    }

    public AdDisplayContainer getAdDisplayContainer() {
        return adDisplayContainer;
    }

    public com.google.ads.interactivemedia.v3.api.AdsLoader getAdsLoader() {
        return adsLoader;
    }

    @Override
    public void setPlayer(Player player) {
        this.player = player;
    }

    @Override
    public void release() {
        player = null;
        adsLoader.release();
    }

    @Override
    public void setSupportedContentTypes(int... contentTypes) {
    }

    @Override
    public void start(AdsMediaSource adsMediaSource, DataSpec adTagDataSpec, Object adsId,
                      AdViewProvider adViewProvider, EventListener eventListener) {
        eventListener.onAdPlaybackState(new AdPlaybackState(adsId));
    }

    @Override
    public void stop(AdsMediaSource adsMediaSource, EventListener eventListener) {
    }

    @Override
    public void handlePrepareComplete(AdsMediaSource adsMediaSource, int adGroupIndex, int adIndexInAdGroup) {
    }

    /**
     * Empty here, which is harmless because the empty schedule holds no ad to fail; ExoPlayer's
     * loader marks the failed ad in its playback state.
     */
    @Override
    public void handlePrepareError(AdsMediaSource adsMediaSource, int adGroupIndex, int adIndexInAdGroup,
                                   IOException exception) {
    }
}
