/* Stand-in for the IAB Open Measurement SDK (com.iab.omid.library), which no registry serves: the public API members the app calls, keeping session state only; it measures and reports nothing. */
package com.iab.omid.library.app.adsession;

import android.view.View;

import com.iab.omid.library.app.Omid;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class AdSession {
    private static final List<AdSession> SESSIONS = new ArrayList<>();

    private final CreativeType creativeType;  // kept as the session was configured
    private WeakReference<View> adView = new WeakReference<>(null);
    private boolean started;
    private boolean finished;

    AdSession(CreativeType creativeType) {
        this.creativeType = creativeType;
    }

    public static AdSession createAdSession(AdSessionConfiguration configuration, AdSessionContext context) {
        if (!Omid.isActive()) {
            throw new IllegalStateException("Method called before OM SDK activation");
        }
        if (configuration == null) {
            throw new IllegalArgumentException("AdSessionConfiguration is null");
        }
        if (context == null) {
            throw new IllegalArgumentException("AdSessionContext is null");
        }
        return new AdSession(configuration.creativeType);
    }

    public void start() {
        if (started) {
            return;
        }
        started = true;
        SESSIONS.add(this);
    }

    public void registerAdView(View view) {
        if (view == null) {
            throw new IllegalArgumentException("AdView is null");
        }
        if (finished || adView.get() == view) {
            return;
        }
        adView = new WeakReference<>(view);
        // one view is measured by one session only
        for (AdSession other : SESSIONS) {
            if (other != this && other.adView.get() == view) {
                other.adView.clear();
            }
        }
    }

    public void finish() {
        if (finished) {
            return;
        }
        adView.clear();
        finished = true;
        SESSIONS.remove(this);
    }

    boolean isStarted() {
        return started;
    }

    boolean isFinished() {
        return finished;
    }
}
