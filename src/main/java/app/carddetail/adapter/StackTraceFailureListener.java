/*
 * A stateless listener that prints the stack trace of a failed Play services Task, shared through
 * one static instance.
 */
package app.carddetail.adapter;

import com.google.android.gms.tasks.OnFailureListener;

public final class StackTraceFailureListener implements OnFailureListener {
    public static final StackTraceFailureListener instance = new StackTraceFailureListener();

    @Override
    public final void onFailure(Exception exception) {
        String tag = LoginFragment.TAG;
        exception.printStackTrace();
    }
}
