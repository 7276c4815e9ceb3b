/*
 * Paints the touched view with the highlight colour on ACTION_DOWN and makes it transparent on
 * every other action, including moves, so the highlight clears as soon as the finger moves or
 * lifts.
 */
package app.player.controls;

import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;

import com.mmtv.manoramamax.android.R;

import java.util.Objects;

/**
 * Highlights the touched view while it is pressed.
 */
public final class TouchHighlightListener implements View.OnTouchListener {
    public final MediaControllerView player;

    public TouchHighlightListener(MediaControllerView player) {
        this.player = player;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        MediaControllerView player = this.player;
        Objects.requireNonNull(player);
        if (event.getAction() != MotionEvent.ACTION_DOWN) {
            view.setBackgroundColor(Color.TRANSPARENT);
        } else {
            view.setBackgroundColor(player.context.getResources().getColor(R.color.red_highlight_color));
        }
        // Returning false leaves the event unconsumed, so the view's own click handling still
        // runs.
        return false;
    }
}
