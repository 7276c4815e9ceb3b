package app.carddetail.adapter;

import android.content.DialogInterface;

/**
 * Cancel listener for a dialog owned by a PromoFavouriteController. It only reads owner.loading.
 */
public class CancelListener implements DialogInterface.OnCancelListener {
    public final PromoFavouriteController owner;
    @Override
    public void onCancel(DialogInterface dialog) {
        if (owner.loading) {

        }
    }

    public CancelListener(PromoFavouriteController owner) {
        this.owner = owner;
    }
}
