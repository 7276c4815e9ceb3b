/*
 * When the dialog is cancelled, closes the live-score web view activity, but only if its
 * closeOnCancel flag is set; otherwise the activity stays open.
 */
package app.ui.callbacks;

import android.content.DialogInterface;

import com.obtevik.obtevik.ui.activities.LiveScoreWebView;

public class LiveScoreCancelListener implements DialogInterface.OnCancelListener {
    public final LiveScoreWebView view;

    public LiveScoreCancelListener(LiveScoreWebView liveScoreWebView) {
        this.view = liveScoreWebView;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        if (view.closeOnCancel) {
            view.finish();
        }
    }

}
