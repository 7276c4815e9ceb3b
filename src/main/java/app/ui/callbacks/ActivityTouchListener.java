/*
 * Hides the main screen's player panel on any touch of the attached view, returning false so the
 * event is not consumed and the view still handles it.
 */
package app.ui.callbacks;

import android.view.MotionEvent;
import android.view.View;

import com.obtevik.obtevik.ui.activities.MainActivity;

public class ActivityTouchListener implements View.OnTouchListener {

    public final MainActivity activity;

    public ActivityTouchListener(MainActivity mainActivity) {
        activity = mainActivity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        activity.hidePlayerPanel();
        return false;
    }
}
