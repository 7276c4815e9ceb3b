/*
 * Passes each VastError to the manager's error listener as it is reported, and drops it while no
 * listener is set.
 */
package ads.pulse.session;

import ad.vast.tracking.ErrorListener;
import ad.vast.tracking.VastError;

public final class ForwardingListener implements ErrorListener {
    public final PulseManager owner;

    public ForwardingListener(PulseManager manager) {
        this.owner = manager;
    }

    public final void onError(VastError vastError) {
        if (this.owner.listener != null) {
            this.owner.listener.onError(vastError);
        }

    }
}
