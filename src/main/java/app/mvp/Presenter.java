package app.mvp;

/**
 * A screen presenter, told when a sign-in session has started.
 */
public interface Presenter {
    void onSessionStarted();
}
