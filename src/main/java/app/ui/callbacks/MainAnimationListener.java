/*
 * Tracks an animation on the main screen. isResumed is true from the animation's start until its
 * end, and at the end the ad container is shown unless the content fragment is visible.
 */
package app.ui.callbacks;

import android.view.View;
import android.view.animation.Animation;

import com.obtevik.obtevik.ui.activities.MainActivity;

public class MainAnimationListener implements Animation.AnimationListener {
    public final MainActivity activity;

    public MainAnimationListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        activity.isResumed = true;

    }

    @Override
    public void onAnimationRepeat(Animation animation) {
        // Unused method
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        activity.isResumed = false;

        // If the content fragment is visible, adContainer keeps whatever visibility it had.
        if (!activity.contentFragment.isVisible()) {
            activity.adContainer.setVisibility(View.VISIBLE);

        }
    }
}
