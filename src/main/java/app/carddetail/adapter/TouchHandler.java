package app.carddetail.adapter;

import android.view.MotionEvent;
import android.view.View;

public class TouchHandler implements View.OnTouchListener {
    public final PlayerFragment owner;

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only the up event toggles the controls, and returning true
        // consumes them all.
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            owner.toggleControls();
        }
        return true;
    }

    public TouchHandler(PlayerFragment owner) {
        this.owner = owner;
    }
}
