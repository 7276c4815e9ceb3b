/*
 * Task failure listener built with an OfferFragment that it does not keep; its callback ignores
 * the exception.
 */
package app.login;

import com.google.android.gms.tasks.OnFailureListener;

public class ProfileFailureListener implements OnFailureListener {
    public ProfileFailureListener(OfferFragment offerFragment) {
    }

    @Override
    public void onFailure(Exception e) {
    }
}
