/*
 * On each click, asks MainActivity's appUpdateManager to complete an update.
 */
package app.ui.callbacks;

import android.view.View;

import com.obtevik.obtevik.ui.activities.MainActivity;

public class UpdateClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public UpdateClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.appUpdateManager.completeUpdate();
    }
    
}
