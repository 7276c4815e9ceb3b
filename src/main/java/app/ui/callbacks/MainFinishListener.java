/*
 * String-result callback that finishes the stored activity whenever it is called; the delivered
 * string is ignored, so any result closes the activity.
 */
package app.ui.callbacks;

import app.msisdn.DialogUtils;
import com.obtevik.obtevik.ui.activities.MainActivity;

public class MainFinishListener implements DialogUtils.StringCallback {
    public final MainActivity activity;

    public MainFinishListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(String resp) {
        activity.finish();
    }
}
