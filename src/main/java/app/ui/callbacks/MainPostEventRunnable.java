/*
 * Runnable that posts a new MessageEvent on the shared ScopedBus instance each time it runs; the
 * activity passed in is not kept.
 */
package app.ui.callbacks;

import com.obtevik.obtevik.events.MessageEvent;
import com.obtevik.obtevik.events.ScopedBus;
import com.obtevik.obtevik.ui.activities.MainActivity;

public class MainPostEventRunnable implements Runnable {
    public MainPostEventRunnable(MainActivity activity) {
    }

    @Override
    public void run() {
        ScopedBus.getInstance().post(new MessageEvent());
    }
}
