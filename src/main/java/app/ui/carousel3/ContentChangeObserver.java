/*
 * Content observer that, on every change notification delivered through the given Handler, asks
 * the PlayerFragment to schedule hiding its controls.
 */
package app.ui.carousel3;

import android.database.ContentObserver;
import android.os.Handler;

public class ContentChangeObserver extends ContentObserver {
    public final PlayerFragment host;

    public ContentChangeObserver(PlayerFragment host, Handler handler) {
        super(handler);
        this.host = host;
    }

    @Override
    public void onChange(boolean selfChange) {
        super.onChange(selfChange);
        host.scheduleHideControls();
    }
}
