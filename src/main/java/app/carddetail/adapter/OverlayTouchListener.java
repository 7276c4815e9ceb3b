/*
 * Any touch on the view hides the adapter's overlay and returns true, so the listener consumes the
 * event.
 */
package app.carddetail.adapter;

import android.view.MotionEvent;
import android.view.View;

public class OverlayTouchListener implements View.OnTouchListener {

    public final EpgAdapter host;

    public OverlayTouchListener(EpgAdapter host) {
        this.host = host;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        host.overlayView.setVisibility(View.INVISIBLE);
        return true;
    }
}
