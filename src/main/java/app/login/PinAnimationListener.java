/*
 * Copies each animation frame's value into one slot of a PIN view's charOffsets, chosen by index,
 * and redraws the view; index must lie within that array.
 */
package app.login;

import android.animation.ValueAnimator;

import com.obtevik.obtevik.utils.PinEntryEditText;

public class PinAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    public final int index;
    public final PinEntryEditText pinView;

    public PinAnimationListener(PinEntryEditText pinView, int index) {
        this.pinView = pinView;
        this.index = index;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        this.pinView.charOffsets[this.index] = (Float) animation.getAnimatedValue();
        this.pinView.invalidate();
    }
}
