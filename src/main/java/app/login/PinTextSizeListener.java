/*
 * Sets the PIN view's text paint size from each animation frame and redraws it, so the animator
 * must yield Float values or the cast fails.
 */
package app.login;

import android.animation.ValueAnimator;

import com.obtevik.obtevik.utils.PinEntryEditText;

public class PinTextSizeListener implements ValueAnimator.AnimatorUpdateListener {
    public final PinEntryEditText pinView;

    public PinTextSizeListener(PinEntryEditText pinView) {
        this.pinView = pinView;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        this.pinView.textPaint.setTextSize(((Float) animation.getAnimatedValue()).floatValue());
        this.pinView.invalidate();
    }
}
