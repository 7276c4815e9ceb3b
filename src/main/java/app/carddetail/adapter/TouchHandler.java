package app.carddetail.adapter;

import android.view.MotionEvent;
import android.view.View;

public class TouchHandler implements View.OnTouchListener {
    public final PlayerFragment owner;

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Every event, including down, move and up, toggles the controls, and returning true
        // consumes them all.
        owner.toggleControls();
        return true;
    }

    public TouchHandler(PlayerFragment owner) {
        this.owner = owner;
    }
}
