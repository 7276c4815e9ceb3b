/*
 * Takes a session requirements response and writes the result into the SsoLoginManager singleton:
 * the server time becomes sessionToken, and the requiredFields list sets clientIdVerified and
 * clientHashVerified. A null response or null inner response leaves the singleton untouched;
 * errors and completion are ignored.
 */
package app.login.listeners;

import app.model.requirements.RequirementsModel;
import app.sso.auth.SsoLoginManager;
import io.reactivex.observers.DisposableObserver;

public class SessionResponseObserver extends DisposableObserver {

    @Override
    public void onNext(Object value) {
        RequirementsModel sessionResponse = (RequirementsModel) value;
        if (sessionResponse != null && sessionResponse.response != null) {
            // serverTime is narrowed with intValue before widening to long, so the stored token is
            // an int-range decimal string; 42 becomes "42".
            long sessionToken = sessionResponse.response.serverTime.intValue();
            SsoLoginManager.getInstance().sessionToken = String.valueOf(sessionToken);
            if (sessionResponse.response.requiredFields != null) {
                // With fewer than two entries, each entry is checked by substring. ["email"] gives
                // id true and hash false, and ["mobile"] the reverse. An entry containing both
                // words ends with the mobile result, since that check runs second. An empty list
                // leaves both flags unchanged.
                if (sessionResponse.response.requiredFields.size() < 2) {
                    for (String str : sessionResponse.response.requiredFields) {
                        if (str.trim().contains("email")) {
                            SsoLoginManager.getInstance().clientIdVerified = true;
                            SsoLoginManager.getInstance().clientHashVerified = false;
                        }
                        if (str.trim().contains("mobile")) {
                            SsoLoginManager.getInstance().clientHashVerified = true;
                            SsoLoginManager.getInstance().clientIdVerified = false;
                        }
                    }
                } else {
                    // Two or more required fields set both flags true, whatever their text.
                    SsoLoginManager.getInstance().clientIdVerified = true;
                    SsoLoginManager.getInstance().clientHashVerified = true;
                }
            } else {
                // A missing requiredFields list clears both flags.
                SsoLoginManager.getInstance().clientIdVerified = false;
                SsoLoginManager.getInstance().clientHashVerified = false;
            }
        }
    }

    @Override
    public void onError(Throwable e) {
    }

    @Override
    public void onComplete() {
    }
}
