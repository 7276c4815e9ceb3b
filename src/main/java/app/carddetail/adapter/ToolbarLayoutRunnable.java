/*
 * When run, registers a global-layout listener on the EPG fragment's root view that calls
 * onViewLaidOut. The listener stays registered, so it also fires on each later layout pass.
 */
package app.carddetail.adapter;

import android.view.ViewTreeObserver;

public class ToolbarLayoutRunnable implements Runnable {
    public final EpgFragment owner;

    public ToolbarLayoutRunnable(EpgFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        this.owner.rootView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        EpgFragment.onViewLaidOut(ToolbarLayoutRunnable.this.owner);
                    }
                });
    }
}
