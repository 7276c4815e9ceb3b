package ad.vast.tracking;

import androidx.annotation.NonNull;

/**
 * Completes a retried chain and reports the earlier wrapper error instead of the ad if the request
 * was cancelled in the meantime.
 */
public final class ChainedLoadCallback implements HostUrl.LoadCallback {
    public final ChainStep step;
    public final AdError error;

    public ChainedLoadCallback(ChainStep step, AdError error) {
        this.step = step;
        this.error = error;
    }

    public final void onAd(@NonNull Ad ad) {
        if (step.outer.cancelled) {
            step.callback.onError(error);
        } else {
            step.callback.onAd(ad);
        }
    }

    public final void onError(@NonNull AdError withError) {
        step.callback.onError(withError);
    }
}
