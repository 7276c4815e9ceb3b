package app.sso;

import android.util.Log;

import io.reactivex.observers.DisposableObserver;
import okhttp3.ResponseBody;

/**
 * The sign-in service's answer to revoking the signed-out user's token. The user is signed out on
 * this device whatever it answers, so the answer is only logged.
 */
public class RevokeTokenObserver extends DisposableObserver<ResponseBody> {
    private static final String TAG = "RevokeTokenObserver";

    @Override
    public void onNext(ResponseBody body) {
        Log.i(TAG, "token revoked");
    }

    @Override
    public void onError(Throwable e) {
        Log.w(TAG, "token not revoked: " + e);
    }

    @Override
    public void onComplete() {
    }
}
