/*
 * Runnable that makes the EPG fragment's progress view visible; because it touches a view, it must
 * run on the UI thread.
 */
package app.carddetail.adapter;

import android.view.View;

public class ProgressVisibleRunnable implements Runnable
{
    public final EpgFragment owner;

    public ProgressVisibleRunnable(EpgFragment mEpgFragment) {
        owner = mEpgFragment;
    }

    @Override
    public void run()
    {
        owner.progressView.setVisibility(View.VISIBLE);
    }
}
