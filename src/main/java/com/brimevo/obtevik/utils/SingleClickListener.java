package com.brimevo.obtevik.utils;

import android.os.SystemClock;
import android.view.View;

/**
 * A click listener that lets one click through and drops the clicks that follow it within a
 * second, so a button pressed twice on the remote sends its request once.
 */
public abstract class SingleClickListener implements View.OnClickListener {

    private static final long MIN_INTERVAL_MS = 1000;

    private long lastClickTime = -1;

    public abstract void onSingleClick(View v);

    @Override
    public final void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        if (lastClickTime >= 0 && now - lastClickTime < MIN_INTERVAL_MS) {
            return;
        }
        lastClickTime = now;
        onSingleClick(v);
    }
}
