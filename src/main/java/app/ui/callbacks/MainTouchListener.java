/*
 * Hides the player panel on every touch and returns false, so the event still reaches the view's
 * other handling.
 */
package app.ui.callbacks;

import android.view.MotionEvent;
import android.view.View;

import com.obtevik.obtevik.ui.activities.MainActivity;

public class MainTouchListener implements View.OnTouchListener {
    public final MainActivity activity;

    public MainTouchListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        activity.hidePlayerPanel();
        return false;
    }
}
