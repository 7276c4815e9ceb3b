/*
 * Reacts to a download that DownloadClickListener started for one card of an OfferPresenter.
 * Completion and failure cancel the presenter's pending downloadErrorTask and dismiss the progress
 * dialog on the main thread. Updates refresh the presenter's list. A not-subscribed failure
 * reloads the content details through OfferResponseCallback instead of showing a toast.
 */
package app.ui.carousel;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.mmtv.manoramamax.android.R;
import com.obtevik.model.CardData;
import com.obtevik.obtevik.events.ContentDownloadEvent;

import api.ApiManager;

import app.download.ContentDownloader;
import app.msisdn.DialogUtils;
import app.network.request3.ApiRequest;

public class DownloadCallback implements ContentDownloader.DownloadListener {

    final OfferPresenter owner;
    final CardData cardData;

    @Override
    public void onDownloadComplete() {
        // owner.context is cast to Activity, so the presenter must hold an Activity context. A
        // finishing activity ignores the result.
        if (((Activity) owner.context).isFinishing()) {
            return;
        }
        if (owner.mainHandler != null) {
            // Removing downloadErrorTask cancels the 25-second timeout armed on the click, so the
            // timeout does not fire after a real result.
            owner.mainHandler.removeCallbacks(owner.downloadErrorTask);
            // Posting to a main-looper Handler keeps dialog and adapter work on the UI thread,
            // whichever thread delivers the callback.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    // The dialog is dismissed and the list refreshed only while the presenter has
                    // cards and a card was supplied.
                    if (owner.cards != null && cardData != null) {
                        DialogUtils.dismissProgress();
                        owner.notifyDataSetChanged();
                    }
                }
            });
        }
    }

    @Override
    public void onDownloadUpdate() {
        if (((Activity) owner.context).isFinishing()) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (owner.cards != null && cardData != null) {
                    owner.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public void onDownloadCancelled() {
        // Cancellation skips the finishing check and the main-thread post, and acts directly on
        // the timeout and the dialog.
        owner.mainHandler.removeCallbacks(owner.downloadErrorTask);
        DialogUtils.dismissProgress();
    }

    @Override
    public void onFailure(final String msg) {
        if (((Activity) owner.context).isFinishing()) {
            return;
        }
        if (owner.mainHandler != null) {
            owner.mainHandler.removeCallbacks(owner.downloadErrorTask);
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    DialogUtils.dismissProgress();
                    String msgToShow = msg;
                    // An empty message falls back to a generic download-error string. The raw msg,
                    // not the fallback, is compared with ERR_USER_NOT_SUBSCRIBED.
                    if (TextUtils.isEmpty(msgToShow)) {
                        msgToShow = owner.context.getString(R.string.vf_download_error_while_download);
                    }
                    if ("ERR_USER_NOT_SUBSCRIBED".equalsIgnoreCase(msg)) {
                        // Reload the content details for a user without subscription
                        if (cardData != null) {
                            // Sends a contentDetail request for this card's id.
                            // OfferResponseCallback receives the result for the same presenter.
                            ApiRequest.Params params = new ApiRequest.Params(5, "contentDetail", cardData._id);
                            ApiRequest request = new ApiRequest(params, new OfferResponseCallback(owner));
                            ApiManager.getInstance().performRequest(request);
                        }
                    } else {
                        DialogUtils.showToast(msgToShow);
                    }
                }
            });
        }
    }

    public DownloadCallback(OfferPresenter owner, CardData cardData, ContentDownloadEvent contentDownloadEvent) {
        super();
        this.owner = owner;
        this.cardData = cardData;
    }
}
