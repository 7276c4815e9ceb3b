/*
 * Completion listener used through its single INSTANCE. When any task finishes, whether it
 * succeeded or failed, it calls activate() on the application's remote config object without
 * inspecting the task.
 */
package app.carddetail.adapter;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.obtevik.obtevik.ApplicationController;

public final class ActivateOnCompleteListener implements OnCompleteListener {
    public static final ActivateOnCompleteListener INSTANCE = new ActivateOnCompleteListener();

    @Override
    public final void onComplete(Task task) {
        String tag = LoginFragment.TAG;
        ApplicationController.getRemoteConfig().activate();
    }
}
