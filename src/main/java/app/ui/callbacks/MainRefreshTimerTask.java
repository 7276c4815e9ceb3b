/*
 * Timer task that moves its work onto MainActivity's handler, so the fragment check and the view
 * changes run on that handler's thread rather than the timer's. Once the main or alternate search
 * fragment is attached, it reloads the search fragment with currentTitle. It then cancels and
 * clears refreshTimer, so the refresh does not run again.
 */
package app.ui.callbacks;

import com.obtevik.obtevik.ui.activities.MainActivity;

import java.util.TimerTask;

public class MainRefreshTimerTask extends TimerTask {

    private final MainActivity activity;

    public MainRefreshTimerTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.handler.post(new Runnable() {
            @Override
            public void run() {
                String sTitle = activity.currentTitle;
                if (((activity.activeFragment != null && activity.activeFragment.isAdded()))
                        || (activity.altSearchFragment != null && activity.altSearchFragment.isAdded())) {
                    activity.showSearchFragment(activity.currentTitle, true);
                    if (activity.refreshTimer != null) {
                        activity.refreshTimer.cancel();
                        activity.refreshTimer = null;
                    }
                }
            }
        });
    }
}
