/*
 * start reads the interval once and schedules the first report one interval later on the main
 * thread. Each run then reschedules itself, so reports go on until stop removes the pending run.
 * Call stop when playback ends, since the handler otherwise keeps running the loop.
 */
package com.brimevo.obtevik.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.obtevik.api.ApiManager;
import com.obtevik.model.BaseResponseData;
import com.obtevik.model.CardData;
import com.obtevik.utils.SessionManager;

import app.player.PlayerControl;
import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

/**
 * While a content plays, tells the server every status interval (the content's player config, in
 * seconds; 0 sends nothing) how far the viewer has got, so the watch position is kept even when the
 * player is not left normally.
 */
public class PlaybackNotifier {

    private final PlayerControl engine;
    private final Context context;
    private final CardData cardData;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Set by start and read by every run to reschedule itself.
     */
    private int intervalSeconds;

    private final Runnable notifier = new Runnable() {
        @Override
        public void run() {
            // While paused or during an ad no report is sent, but the loop still reschedules
            // below.
            if (engine.getPlayWhenReady() && !engine.isPlayingAd()) {
                // The position goes in whole seconds (83500 ms sends "83"). Live and program cards
                // report the type "live", others their own type. The reply is ignored, so a failed
                // report is dropped and the next tick sends a fresh position.
                ApiManager.getInstance().apiService.postPlayerEvents(SessionManager.getInstance().getClientKey(), cardData._id,
                        String.valueOf(engine.getCurrentPosition() / 1000), "playing",
                        cardData.isLive() || cardData.isProgram() ? "live" : cardData.getType())
                        .enqueue(new Callback<BaseResponseData>() {
                            @Override
                            public void onResponse(Response<BaseResponseData> response, Retrofit retrofit) {
                            }

                            @Override
                            public void onFailure(Throwable t) {
                            }
                        });
            }
            handler.postDelayed(this, intervalSeconds * 1000L);
        }
    };

    public PlaybackNotifier(PlayerControl engine, Context context, CardData cardData) {
        this.engine = engine;
        this.context = context;
        this.cardData = cardData;
    }

    public void start() {
        intervalSeconds = SessionManager.getInstance().getStatusInterval();
        if (intervalSeconds > 0 && cardData != null && cardData._id != null) {
            // The first report comes after one interval, not at once.
            handler.postDelayed(notifier, intervalSeconds * 1000L);
        }
    }

    public void stop() {
        // Only the pending run is removed; a request already enqueued still completes.
        handler.removeCallbacks(notifier);
    }
}
