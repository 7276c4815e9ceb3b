package app.login;

import java.lang.ref.WeakReference;

/**
 * A task that is posted to a handler with one argument: when it runs, it hands the argument to
 * execute. An argument given as a WeakReference is handed on as what it refers to, and the task
 * does nothing once that is gone.
 */
public abstract class AsyncTaskBase implements Runnable {

    public final Object arg;

    public AsyncTaskBase(Object arg) {
        this.arg = arg;
    }

    @Override
    public void run() {
        Object value = arg;
        if (value instanceof WeakReference) {
            value = ((WeakReference<?>) value).get();
            if (value == null) {
                return;
            }
        }
        execute(value);
    }

    public abstract void execute(Object arg);
}
