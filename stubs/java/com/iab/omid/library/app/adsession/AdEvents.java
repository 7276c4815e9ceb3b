/* Stand-in for the IAB Open Measurement SDK (com.iab.omid.library), which no registry serves: the public API members the app calls, keeping session state only; it measures and reports nothing. */
package com.iab.omid.library.app.adsession;

import com.iab.omid.library.app.adsession.media.VastProperties;

public final class AdEvents {
    private final AdSession adSession;
    private boolean loaded;

    private AdEvents(AdSession adSession) {
        this.adSession = adSession;
    }

    public static AdEvents createAdEvents(AdSession adSession) {
        if (adSession == null) {
            throw new IllegalArgumentException("AdSession is null");
        }
        if (adSession.isFinished()) {
            throw new IllegalStateException("AdSession is finished");
        }
        return new AdEvents(adSession);
    }

    public void loaded(VastProperties vastProperties) {
        if (vastProperties == null) {
            throw new IllegalArgumentException("VastProperties is null");
        }
        if (!adSession.isStarted() || adSession.isFinished()) {
            throw new IllegalStateException("AdSession is not started or already finished");
        }
        if (loaded) {
            throw new IllegalStateException("Loaded event can only be sent once");
        }
        loaded = true;
    }
}
