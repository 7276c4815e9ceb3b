/*
 * Animation listener for MainActivity: isResumed is true while the animation runs and false once
 * it ends. At the end the ad container is set to GONE, so it takes no layout space.
 */
package app.ui.callbacks;

import android.view.View;
import android.view.animation.Animation;

import com.obtevik.obtevik.ui.activities.MainActivity;

public class MainAnimationHideListener implements Animation.AnimationListener {
    private final MainActivity activity;

    public MainAnimationHideListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animation s) {
        activity.isResumed = false;
        activity.adContainer.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationStart(Animation arg0) {
        activity.isResumed = true;

    }

    @Override
    public void onAnimationRepeat(Animation arg0) {

    }
}
