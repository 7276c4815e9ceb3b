/*
 * Timer task that, when it runs, allows exit on back again and clears the main screen's back-press
 * count. It runs on the Timer's own thread.
 */
package app.ui.callbacks;

import com.obtevik.obtevik.ui.activities.MainActivity;

import java.util.TimerTask;

public class ResetFlagTask extends TimerTask {
    public final MainActivity activity;


    public ResetFlagTask(MainActivity activity) {
        this.activity = activity;
    }


    @Override
    public void run() {
        activity.canExitOnBack = true;
        activity.backPressCount = 0;
    }
}
