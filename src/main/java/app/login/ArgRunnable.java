package app.login;

/**
 * A task posted to a handler with the object it acts on and one argument: when it runs, it hands
 * both to apply.
 */
public abstract class ArgRunnable<T, A> implements Runnable {

    public final T target;
    public final A arg;

    public ArgRunnable(T target, A arg) {
        this.target = target;
        this.arg = arg;
    }

    @Override
    public void run() {
        apply(target, arg);
    }

    public abstract void apply(T target, A arg);
}
