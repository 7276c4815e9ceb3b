/*
 * Returns true for every touch, so the view consumes all touches and its own touch handling never
 * runs.
 */
package app.carddetail.adapter;

import android.view.MotionEvent;
import android.view.View;

public class TouchConsumer implements View.OnTouchListener {

    public TouchConsumer(CarouselCallbackHost carouselCallbackHost) {
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        return true;
    }
}
