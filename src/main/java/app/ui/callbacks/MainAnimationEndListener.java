/*
 * Animation listener that sets MainActivity's isResumed flag to true while the animation runs and
 * to false when it ends. At the end it also makes the ad container visible; repeats are ignored.
 */
package app.ui.callbacks;

import android.view.View;
import android.view.animation.Animation;

import com.obtevik.obtevik.ui.activities.MainActivity;

public class MainAnimationEndListener implements Animation.AnimationListener {
    private final MainActivity activity;

    public MainAnimationEndListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animation s) {
        activity.isResumed = false;
        activity.adContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationStart(Animation arg0) {
        activity.isResumed = true;

    }

    @Override
    public void onAnimationRepeat(Animation arg0) {

    }
}
