/*
 * Lets the activity's app bar be dragged only while activity.isBrowsing is true, by installing a
 * drag callback on its AppBarLayout.Behavior. It is posted to the app bar view, and it posts
 * itself again until a behavior is attached.
 */
package app.ui.callbacks;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.obtevik.obtevik.ui.activities.MainActivity;

public class AppBarDragRunnable implements Runnable {
    public final MainActivity activity;

    public AppBarDragRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.appBarLayout.getLayoutParams() != null) {
            final CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) activity.appBarLayout.getLayoutParams();
            final AppBarLayout.Behavior behavior = (AppBarLayout.Behavior) layoutParams.getBehavior();
            // When no behavior exists, a new one is installed here, but the local variable stays
            // null. The code below therefore reposts this runnable, and the next run reads the
            // newly set behavior and attaches the callback.
            if (behavior == null) {
                layoutParams.setBehavior(new AppBarLayout.Behavior());
            }
            if (behavior == null) {
                activity.appBarLayout.post(this);
                return;
            }
            behavior.setDragCallback(new AppBarLayout.Behavior.DragCallback() {
                @Override
                public boolean canDrag(AppBarLayout appBarLayout) {
                    // This is checked on every drag attempt, so changing isBrowsing takes effect
                    // without running this again.
                    return activity.isBrowsing;
                }
            });
        }
    }
}
