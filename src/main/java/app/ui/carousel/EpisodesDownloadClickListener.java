/*
 * Handles a tap on an episode's download control. A signed-out user is sent to the login screen
 * for a result with request code 10. A signed-in user gets a progress dialog, a 25-second fallback
 * timer on the adapter's main handler, and a download started with a ContentDownloadEvent built
 * from the tapped episode, the adapter's season name and the adapter's own card data. The
 * ContentDownloadListener gets the same adapter, episode and event, so it can act on the outcome
 * of this exact request.
 */
package app.ui.carousel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.mmtv.manoramamax.android.R;
import com.obtevik.model.CardData;
import com.obtevik.obtevik.events.ContentDownloadEvent;
import com.obtevik.obtevik.ui.activities.LoginActivity;

import app.download.ContentDownloader;
import app.login.DateUtils;
import app.msisdn.DialogUtils;

/**
 * Starts a download of one episode, or sends the user to login when signed out.
 */
public class EpisodesDownloadClickListener implements View.OnClickListener {
    public final EpisodesAdapter owner;
    public final CardData data;
    public final EpisodesAdapter.EpisodeViewHolder viewHolder;

    public EpisodesDownloadClickListener(EpisodesAdapter owner, CardData data,
                                 EpisodesAdapter.EpisodeViewHolder viewHolder) {
        this.owner = owner;
        this.data = data;
        this.viewHolder = viewHolder;
    }

    @Override
    public void onClick(View v) {
        final EpisodesAdapter episodesAdapter = owner;
        final CardData cardData = data;
        if(!DateUtils.isLoggedIn()){
            Context context = episodesAdapter.context;
            // With no context nothing happens; the cast requires the adapter's context to be an
            // Activity, so the login result returns to it.
            if(null != context) {
                Intent intent = LoginActivity.createIntent(context, true, false, 0, null, null);
                ((Activity) context).startActivityForResult(intent, 10);
            }
        } else {
            final ContentDownloader downloadManger = new ContentDownloader(episodesAdapter.context);

            ContentDownloadEvent contentDownloadEvent = new ContentDownloadEvent(cardData, episodesAdapter.seasonName, episodesAdapter.cardData);
            // Removing the pending downloadErrorToast before posting means repeated taps keep only
            // one timer, restarted 25 seconds from the latest tap.
            episodesAdapter.mainHandler.removeCallbacks(episodesAdapter.downloadErrorToast);
            episodesAdapter.mainHandler.postDelayed(episodesAdapter.downloadErrorToast, 25000L);

            String msg = episodesAdapter.context.getString(R.string.vf_download_init_download_message);
            DialogUtils.showProgressWithMessage(episodesAdapter.context, "", msg, true, false, null);
            // The progress dialog is shown first, and the callback receives the same event passed
            // to download.
            downloadManger.download(contentDownloadEvent, new ContentDownloadListener(episodesAdapter, cardData, contentDownloadEvent));
        }
    }
}
