/*
 * Task success listener built with an OfferFragment that it does not keep; its callback takes no
 * action.
 */
package app.login;

import com.google.android.gms.tasks.OnSuccessListener;

public class ProfileSuccessListener implements OnSuccessListener<Void> {
    public ProfileSuccessListener(OfferFragment offerFragment) {
    }

    @Override
    public void onSuccess(Void aVoid) {
    }
}
