/*
 * Handles a tap on an episode's download control. A logged-out user is sent to LoginActivity for a
 * result with request code 10. A logged-in user gets a progress dialog, a timeout task, and a
 * ContentDownloader started with a DownloadCallback for the card.
 */
package app.ui.carousel;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.mmtv.manoramamax.android.R;
import com.obtevik.model.CardData;
import com.obtevik.obtevik.events.ContentDownloadEvent;
import com.obtevik.obtevik.ui.activities.LoginActivity;

import app.download.ContentDownloader;
import app.login.DateUtils;
import app.msisdn.DialogUtils;

public class DownloadClickListener implements View.OnClickListener {

    private final OfferPresenter owner;
    private final CardData cardData;
    private final OfferPresenter.EpisodeViewHolder viewHolder;

    @Override
    public void onClick(View v) {
        OfferPresenter owner = this.owner;
        CardData cardData = this.cardData;
        if (!DateUtils.isLoggedIn()) {
            Context context = owner.context;
            // With no context, a logged-out tap does nothing.
            if (context != null) {
                ((Activity) context).startActivityForResult(
                        LoginActivity.createIntent(context, true,
                                false, 0, null, null), 10);
            }
        } else {
            ContentDownloader downloader = new ContentDownloader(owner.context);
            ContentDownloadEvent contentDownloadEvent = new ContentDownloadEvent(cardData,
                    owner.seasonName, owner.relatedCard);
            owner.mainHandler.removeCallbacks(owner.downloadErrorTask);
            // Each tap removes and re-posts downloadErrorTask, so only one timeout is pending.
            // DownloadCallback removes it on completion, failure or cancellation, so it runs only
            // if none arrives within 25000 ms.
            owner.mainHandler.postDelayed(owner.downloadErrorTask, 25000);
            Context context = owner.context;
            DialogUtils.showProgressWithMessage(context,
                    "", context.getString(R.string.vf_download_init_download_message),
                    true, false, null);
            downloader.download(contentDownloadEvent, new DownloadCallback(owner, cardData, contentDownloadEvent));
        }
    }

    public DownloadClickListener(OfferPresenter owner,
                                 CardData cardData,
                                 OfferPresenter.EpisodeViewHolder viewHolder) {
        super();
        this.owner = owner;
        this.cardData = cardData;
        this.viewHolder = viewHolder;
    }
}
