/*
 * Reacts to download progress for one episode card by refreshing the EpisodesAdapter and managing
 * its progress dialog and error toast. Completion, update and failure return early when the
 * adapter's context, which must be an Activity, is finishing. They post their UI work to the main
 * looper so it runs on the UI thread. Completion, cancellation and failure first remove the
 * adapter's pending downloadErrorToast from mainHandler. A not-subscribed failure requests content
 * details instead of showing a toast.
 */
package app.ui.carousel;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import api.ApiManager;
import app.network.request3.ApiRequest;
import app.download.ContentDownloader;
import app.msisdn.DialogUtils;

import com.mmtv.manoramamax.android.R;
import com.obtevik.model.CardData;
import com.obtevik.obtevik.events.ContentDownloadEvent;

/**
 * Download callbacks for one card in an EpisodesAdapter; the event passed to the constructor is
 * not kept.
 */
public class ContentDownloadListener implements ContentDownloader.DownloadListener
{
    public final CardData card;
    public final EpisodesAdapter fragment;

    public ContentDownloadListener(EpisodesAdapter downloadedFragment, CardData cardData, ContentDownloadEvent contentDownloadEvent)
    {
        this.fragment = downloadedFragment;
        this.card = cardData;
    }

    @Override
    public void onDownloadComplete()
    {
        // The cast requires the adapter's context to be an Activity.
        if(((Activity)fragment.context).isFinishing()) return;

        // With no mainHandler the completion is ignored, and neither the dialog nor the list is
        // updated.
        if (fragment.mainHandler != null)
        {
            fragment.mainHandler.removeCallbacks(fragment.downloadErrorToast);
            new Handler(Looper.getMainLooper()).post(new Runnable()
            {
                @Override
                public void run()
                {
                    // The refresh is skipped when the adapter has no episodes or no card is held.
                    if (fragment.episodes != null && card != null)
                    {
                        DialogUtils.dismissProgress();
                        fragment.notifyDataSetChanged();
                    }
                }
            });
        }
    }

    @Override
    public void onDownloadUpdate()
    {
        if(((Activity)fragment.context).isFinishing()) return;

        // Updates post a refresh whether or not mainHandler exists.
        new Handler(Looper.getMainLooper()).post(new Runnable()
        {
            @Override
            public void run()
            {
                if ((fragment.episodes != null) && (card != null))
                    fragment.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onDownloadCancelled()
    {
        // Runs on the calling thread and uses mainHandler directly, so mainHandler must be
        // non-null here.
        fragment.mainHandler.removeCallbacks(fragment.downloadErrorToast);
        DialogUtils.dismissProgress();
    }

    @Override
    public void onFailure(final String error) {
       if(((Activity)fragment.context).isFinishing()) return;

        // Without a mainHandler the failure is dropped, so no toast or detail request happens.
        if (fragment.mainHandler != null) {
            fragment.mainHandler.removeCallbacks(fragment.downloadErrorToast);
        } else {
            return;
        }

        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                DialogUtils.dismissProgress();
                String errorTitle = error;
                if (TextUtils.isEmpty(error)) {
                    // An empty error falls back to the generic download-error message.
                    errorTitle = fragment.context.getString(R.string.vf_download_error_while_download);
                }
                // The match ignores case, and a null error never matches.
                if ("ERR_USER_NOT_SUBSCRIBED".equalsIgnoreCase(error)) {
                    // Not subscribed: request the content details instead of showing the error
                    if (card != null) {
                        ApiRequest.Params params = new ApiRequest.Params(5, "contentDetail", card._id);
                        ApiRequest request = new ApiRequest(params, new EpisodesOfferResponseCallback(fragment));
                        ApiManager.getInstance().performRequest(request);
                    }
                } else {
                    DialogUtils.showToast(errorTitle);
                }
            }
        });
    }
}
