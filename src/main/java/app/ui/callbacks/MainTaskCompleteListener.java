/*
 * Completion listener for a Task with no result value; it keeps no activity reference and does
 * nothing when the task finishes.
 */
package app.ui.callbacks;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.obtevik.obtevik.ui.activities.MainActivity;

public class MainTaskCompleteListener implements OnCompleteListener<Void> {
    public MainTaskCompleteListener(MainActivity activity) {
    }

    @Override
    public void onComplete(Task<Void> task) {
    }
}
