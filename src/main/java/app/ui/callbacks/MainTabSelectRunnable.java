/*
 * Selects a tab on MainActivity's tab indicator when the indicator exists. If the selection throws
 * IllegalStateException, the indicator is bound to viewPager and the selection is tried again.
 * With no viewPager the tab is left unchanged.
 */
package app.ui.callbacks;

import com.obtevik.obtevik.ui.activities.MainActivity;

public class MainTabSelectRunnable implements Runnable {
    private final MainActivity activity;
    private final int tabIndex;

    public MainTabSelectRunnable(MainActivity activity, int tabIndex) {
        this.activity = activity;
        this.tabIndex = tabIndex;
    }

    @Override
    public void run() {
        if (activity.tabIndicator != null) {
            try {
                activity.tabIndicator.setCurrentItem(tabIndex);
            } catch (IllegalStateException e) {
                if (activity.viewPager != null) {
                    activity.tabIndicator.setViewPager(activity.viewPager);
                    activity.tabIndicator.setCurrentItem(tabIndex);
                }
            }
        }
    }
}
