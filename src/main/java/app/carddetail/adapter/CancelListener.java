package app.carddetail.adapter;

import android.content.DialogInterface;

/**
 * Cancel listener for a dialog owned by a WatchlistFragment. It only reads owner.loading.
 */
public class CancelListener implements DialogInterface.OnCancelListener {
    public final WatchlistFragment owner;
    @Override
    public void onCancel(DialogInterface dialog) {
        if (owner.loading) {

        }
    }

    public CancelListener(WatchlistFragment owner) {
        this.owner = owner;
    }
}
